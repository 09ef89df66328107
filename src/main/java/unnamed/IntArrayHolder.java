/*
 * Wraps an int array as a Target that modifiers read by index.
 */
package unnamed;

public class IntArrayHolder extends Target
{
    public int[] values;
    
    public IntArrayHolder(final int[] values) {
        super();
        this.values = values;
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public int getValue(final int index) {
        return this.values[index];
    }
}
