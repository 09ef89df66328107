// Stand-in for GL's glReadPixels (no GL here): reads the frame the renderer holds, RGBA ints whose rows start at the bottom, as GL keeps them.
package unnamed;

public class PixelReader {
    public int[] frame = new int[0];
    public int frameWidth;

    /** Writes width x height pixels from (x, y) into out from its position; outside the frame reads 0. */
    public void readPixels(int x, int y, int width, int height, int format, int type, IntBufferWrapper out) {
        for (int row = y; row < y + height; row++) {
            for (int col = x; col < x + width; col++) {
                int i = row * frameWidth + col;
                out.put(col < frameWidth && i < frame.length ? frame[i] : 0);
            }
        }
    }
}
