package unnamed;

import java.util.Random;

/**
 * Float math helpers beside MathUtil's fast paths.
 */
public class PlatformMathUtil {
    private static final Random random = new Random();

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /** Angle of the vector (x, y) from the x axis. */
    public static float angleOf(float x, float y) {
        return atan2(y, x);
    }

    public static float toDegrees(float radians) {
        return radians * 57.29578f;
    }

    public static float toRadians(float degrees) {
        return degrees * 0.017453292f;
    }

    /** A whole number from low to high, both included. */
    public static int random(int low, int high) {
        return low + random.nextInt(high - low + 1);
    }
}
