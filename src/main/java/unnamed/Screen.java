package unnamed;

/**
 * The display: its size in pixels and its scale from the game's 800 x 480 layout. The host sets
 * the size once its view is laid out.
 */
public class Screen
{
    public static final int LAYOUT_WIDTH = 800;
    public static final int LAYOUT_HEIGHT = 480;
    private static int width = LAYOUT_WIDTH;
    private static int height = LAYOUT_HEIGHT;

    public static void setSize(final int width, final int height) {
        Screen.width = width;
        Screen.height = height;
    }

    public static int width() {
        return width;
    }

    public static int height() {
        return height;
    }

    public static float getScaleX() {
        return width / (float)LAYOUT_WIDTH;
    }

    public static float getScaleY() {
        return height / (float)LAYOUT_HEIGHT;
    }
}
