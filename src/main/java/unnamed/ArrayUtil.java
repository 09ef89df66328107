package unnamed;

/**
 * Array growth for the reusable buffers.
 */
public class ArrayUtil {
    /**
     * Returns chars if it holds at least minLength, else a copy at least that long (doubling, from
     * 16), so repeated appends copy rarely. A null array counts as empty and is always replaced.
     */
    public static char[] grow(char[] chars, int minLength) {
        int length = chars == null ? 0 : chars.length;
        if (chars != null && length >= minLength)
            return chars;
        char[] grown = new char[Math.max(minLength, Math.max(16, 2 * length))];
        if (chars != null)
            System.arraycopy(chars, 0, grown, 0, length);
        return grown;
    }
}
