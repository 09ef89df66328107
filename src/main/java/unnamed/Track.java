package unnamed;

/**
 * The race's route over its road surface, with one TrackSegment per path segment. The left and
 * right surfaces are side roads that a route may carry (none in this game).
 */
public class Track {
    Surface surface;
    Surface left;
    Surface right;
    public TrackSegment[] segments;

    public Track(Surface surface, Surface left, Surface right) {
        this.surface = surface;
        this.left = left;
        this.right = right;
        segments = new TrackSegment[surface.points.length];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new TrackSegment(i, surface.points[i].y, 0);
        }
    }

    public Surface getSurface() {
        return surface;
    }

    /** The road point at distance d along the route. */
    public Vector3 sample(float d) {
        return surface.pointAt(d);
    }

    /** The segment nearest to (x, z), with the point's lateral offset from it. */
    public TrackSegment findSegment(float x, float z) {
        int i = surface.nearest(x, z);
        return new TrackSegment(i, segments[i].height, surface.lateral(i, x, z));
    }

    /** Distance along the route of (x, z) projected onto segment index. */
    public float getDistance(int index, float x, float z) {
        float[] d = surface.distances;
        return d[index] + surface.along(index, x, z) * (d[index + 1] - d[index]);
    }
}
