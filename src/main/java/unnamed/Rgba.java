/*
 * Mutable ARGB colour stored as four signed bytes, which can be packed into one int for
 * comparison.
 */
package unnamed;

public class Rgba {
    public byte alpha;
    public byte red;
    public byte green;
    public byte blue;

    public Rgba() {
    }

    public int toInt() {
        // The bytes are sign-extended, so each is masked to 0..255 before it is shifted in.
        return alpha << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    public boolean equalsColor(Rgba other) {
        return toInt() == other.toInt();
    }

    public void swapPairs() {
        // This swaps alpha with red and green with blue, not the byte order as a whole.
        byte tmp = alpha;
        alpha = red;
        red = tmp;
        tmp = green;
        green = blue;
        blue = tmp;
    }

    public void copyFrom(Rgba other) {
        alpha = other.alpha;
        red = other.red;
        green = other.green;
        blue = other.blue;
    }

    public void clear() {
        alpha = red = green = blue = 0;
    }
}
