/*
 * An append-only char buffer. append grows chars through ArrayUtil.grow and writes at length,
 * clear rewinds length, and toString builds a String from the used part.
 */
package unnamed;

public class StringBuilderLite
{
    /**
     * chars starts null, and ArrayUtil.grow provides the array on the first append.
     */
    char[] chars;
    int length;
    
    public StringBuilderLite append(final char ch) {
        this.ensureCapacity(this.length + 1);
        this.chars[this.length++] = ch;
        return this;
    }
    
    public StringBuilderLite append(final String str) {
        final int strLength = str.length();
        final int newLength = this.length + strLength;
        this.ensureCapacity(newLength);
        // Copies str into chars at the current end. A null str throws NullPointerException at
        // length().
        str.getChars(0, strLength, this.chars, this.length);
        this.length = newLength;
        return this;
    }
    
    /**
     * Keeps the buffer, so later appends reuse its capacity.
     */
    public void clear() {
        this.length = 0;
    }
    
    public void ensureCapacity(final int minLength) {
        this.chars = ArrayUtil.grow(this.chars, minLength);
    }
    
    @Override
    public String toString() {
        // An empty builder returns "" without reading chars, which may still be null.
        return this.length == 0 ? "" : new String(this.chars, 0, this.length);
    }
}
