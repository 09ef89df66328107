package unnamed;

/**
 * Switches between plain Math calls and the faster paths of MathUtil.
 */
public class PhysicsSettings {
    public static boolean fastAbs = true;
    public static boolean fastFloor = true;
    public static boolean fastRound = false;
    public static boolean sinTableEnabled = true;
    public static boolean sinTableLerp = false;
    /** One sample every 0.00011 radians over a full turn. */
    public static final int sinTableLength = (int) Math.ceil(Math.PI * 2 / 0.00011f);
}
