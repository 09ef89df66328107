package unnamed;

/** Plane geometry of the car on the road. */
public class Physics {
    /**
     * Signed distance of (px, pz) from the middle of the line from the left edge (lx, lz) to the
     * right edge (rx, rz): negative toward the left edge, positive toward the right.
     */
    public static float lateral(float px, float pz, float lx, float lz, float rx, float rz) {
        float dx = rx - lx;
        float dz = rz - lz;
        float len = (float) Math.sqrt(dx * dx + dz * dz);
        if (len == 0.0f) {
            return 0.0f;
        }
        return ((px - (lx + rx) * 0.5f) * dx + (pz - (lz + rz) * 0.5f) * dz) / len;
    }
}
