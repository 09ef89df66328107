package unnamed;

/**
 * An axis-aligned box from lower to upper.
 */
public class BoundingBox {
    public final Vector2 lower = new Vector2();
    public final Vector2 upper = new Vector2();

    public final float getArea() {
        return (upper.x - lower.x) * (upper.y - lower.y);
    }

    /** Makes this the smallest box holding both a and b; this may be one of them. */
    public final void combine(BoundingBox a, BoundingBox b) {
        lower.x = Math.min(a.lower.x, b.lower.x);
        lower.y = Math.min(a.lower.y, b.lower.y);
        upper.x = Math.max(a.upper.x, b.upper.x);
        upper.y = Math.max(a.upper.y, b.upper.y);
    }

    /** Boxes that only touch count as overlapping. */
    public static boolean overlaps(BoundingBox a, BoundingBox b) {
        return b.lower.x <= a.upper.x && b.lower.y <= a.upper.y && a.lower.x <= b.upper.x && a.lower.y <= b.upper.y;
    }
}
