package unnamed;

/**
 * Where the eye is this frame, set when the map switches camera.
 */
public class CameraPosition {
    static float x;
    static float y;
    static float z;

    public static void set(float px, float py, float pz) {
        x = px;
        y = py;
        z = pz;
    }

    public static float getX() {
        return x;
    }

    public static float getY() {
        return y;
    }

    public static float getZ() {
        return z;
    }
}
