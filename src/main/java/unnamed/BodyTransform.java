package unnamed;

/**
 * A body's pose: position and rotation.
 */
public class BodyTransform {
    public final Vector2 position = new Vector2();
    public final Rotation rotation = new Rotation();

    public BodyTransform set(float x, float y, float angle) {
        position.set(x, y);
        rotation.set(angle);
        return this;
    }

    /** out = xf applied to the local point v; out must not be v. */
    public static void transformPoint(BodyTransform xf, Vector2 v, Vector2 out) {
        out.x = xf.rotation.c * v.x - xf.rotation.s * v.y + xf.position.x;
        out.y = xf.rotation.s * v.x + xf.rotation.c * v.y + xf.position.y;
    }
}
