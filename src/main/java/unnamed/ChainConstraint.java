package unnamed;

/**
 * The contact points between two bodies in local coordinates, as ChainSolver reads them. type 0
 * joins two points, 1 takes the normal and face point from the first body, 2 from the second.
 */
public class ChainConstraint {
    public final Point[] points = new Point[2];
    public final Vector2 localNormal = new Vector2();
    public final Vector2 localPoint = new Vector2();
    public int type;
    public int pointCount;

    public ChainConstraint() {
        for (int i = 0; i < points.length; i++)
            points[i] = new Point();
    }

    public static class Point {
        public final Vector2 localPoint = new Vector2();
    }
}
