package unnamed;

/**
 * Maps screen points into a node's local space: moves the origin to (x, y), turns by -angle
 * degrees and divides by scale.
 */
public class ViewTransform {
    public float x;
    public float y;
    public float cos = 1.0f;
    public float sin;
    public float scale = 1.0f;

    /** Transforms point in place and returns it. */
    public static Vector2 apply(ViewTransform view, Vector2 point) {
        float dx = point.x - view.x, dy = point.y - view.y;
        return point.set((dx * view.cos + dy * view.sin) / view.scale, (dy * view.cos - dx * view.sin) / view.scale);
    }
}
