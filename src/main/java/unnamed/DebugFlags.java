package unnamed;

/** Debug switches. */
public class DebugFlags {
    public static boolean enabled = false;
}
