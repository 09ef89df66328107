package unnamed;

/**
 * Wraps the given array directly, without copying it.
 */
public class IntArrayHolder
{
    public int[] values;
    
    public IntArrayHolder(final int[] values) {
        super();
        this.values = values;
    }
}
