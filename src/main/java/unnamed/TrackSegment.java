package unnamed;

/**
 * One segment of a track: its index, the road height at its start (depth) and, for a lookup, the
 * lateral offset of the looked-up point from the centre line.
 */
public class TrackSegment {
    public int index;
    public float depth;
    public float lateral;

    public TrackSegment(int index, float depth, float lateral) {
        this.index = index;
        this.depth = depth;
        this.lateral = lateral;
    }
}
