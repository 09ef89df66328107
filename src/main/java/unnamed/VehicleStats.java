package unnamed;

/**
 * A vehicle's figures as its packet gives them: the range from min to max.
 */
public class VehicleStats
{
    public static class Range
    {
        public int min;
        public int max;
    }

    public final Range range = new Range();

    public void copyFrom(VehicleStats other) {
        range.min = other.range.min;
        range.max = other.range.max;
    }
}
