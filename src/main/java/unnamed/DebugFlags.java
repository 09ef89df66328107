package unnamed;

/**
 * Debug switches. enabled starts the race's engine sound (RaceController's engineSound, sound 33)
 * on its first frame and again on the first frame after a pause; off, the race runs silent.
 */
public class DebugFlags {
    public static boolean enabled = true;
}
