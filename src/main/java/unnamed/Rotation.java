package unnamed;

/**
 * A rotation held as its sine and cosine. RotationPool hands these out through the GameContext.
 */
public class Rotation {
    public float s;
    public float c = 1.0f;

    public Rotation set(float angle) {
        s = MathUtil.sin(angle);
        c = MathUtil.cos(angle);
        return this;
    }

    /** out = q * v. */
    public static void rotate(Rotation q, Vector2 v, Vector2 out) {
        float x = q.c * v.x - q.s * v.y;
        out.y = q.s * v.x + q.c * v.y;
        out.x = x;
    }

    /** The name SuspensionConstraint calls rotate by. */
    public static void rotateToOut(Rotation q, Vector2 v, Vector2 out) {
        rotate(q, v, out);
    }
}
