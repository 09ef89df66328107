package unnamed;

/**
 * One segment of a track: its index, the road height at its start and, for a lookup, the
 * lateral offset of the looked-up point from the centre line.
 */
public class TrackSegment {
    public int index;
    public float height;
    public float lateral;

    public TrackSegment(int index, float height, float lateral) {
        this.index = index;
        this.height = height;
        this.lateral = lateral;
    }
}
