package unnamed;

/**
 * A 2D float vector. The physics code draws these from the GameContext pool and edits them in
 * place, so the mutators return this for chaining.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public Vector2 setZero() {
        x = 0.0f;
        y = 0.0f;
        return this;
    }

    public Vector2 add(Vector2 v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public Vector2 subtract(Vector2 v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public Vector2 scale(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Makes this a unit vector and returns its former length; a near-zero vector is left as is. */
    public float normalize() {
        float length = length();
        if (length < 1.1920929e-7f)
            return 0.0f;
        float inv = 1.0f / length;
        x *= inv;
        y *= inv;
        return length;
    }

    public static float dot(Vector2 a, Vector2 b) {
        return a.x * b.x + a.y * b.y;
    }

    public static float cross(Vector2 a, Vector2 b) {
        return a.x * b.y - a.y * b.x;
    }

    /** out = s x a, the velocity of point a on a body turning at angular speed s. */
    public static void crossToOut(float s, Vector2 a, Vector2 out) {
        float tempY = s * a.x;
        out.x = -s * a.y;
        out.y = tempY;
    }
}
