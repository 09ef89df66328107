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
    public Vector3 set(Vector3 v, float t) {
        return set(x + (v.x - x) * t, y + (v.y - y) * t, z + (v.z - z) * t);
    }

    public Vector3 add(Vector3 v) {
        return set(x + v.x, y + v.y, z + v.z);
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

    /**
     * Scales to unit length and returns the length it had; a zero vector is left as it is.
     */
    public float normalize() {
        float len = length();
        if (len > 0.0f) {
            scale(1.0f / len);
        }
        return len;
    }

    /** Sets this to a x b. */
    public Vector3 setCross(Vector3 a, Vector3 b) {
        return set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }
}
