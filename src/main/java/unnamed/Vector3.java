package unnamed;

/**
 * Mutable 3D vector; every operation changes this vector in place and returns it, so calls chain.
 */
public class Vector3 {
    public static final Vector3 UP = new Vector3(0.0f, 1.0f, 0.0f);

    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        set(v);
    }

    public Vector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3 set(Vector3 v) {
        return set(v.x, v.y, v.z);
    }

    /**
     * Moves this vector the fraction t of the way to v; a push stored here thus dies away over
     * the following updates.
     */
    public Vector3 lerp(Vector3 v, float t) {
        return set(x + (v.x - x) * t, y + (v.y - y) * t, z + (v.z - z) * t);
    }

    public Vector3 sub(Vector3 v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    public Vector3 scale(float s) {
        return set(x * s, y * s, z * s);
    }

    public Vector3 negate() {
        return set(-x, -y, -z);
    }

    public float dot(Vector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales to unit length; a zero vector is left as it is. */
    public Vector3 normalize() {
        float len = length();
        return len > 0.0f ? scale(1.0f / len) : this;
    }
}
