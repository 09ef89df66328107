package unnamed;

/**
 * Stand-in for the GL render context: keeps the current 2D translation and counts what is drawn.
 */
public class RenderContext {
    public float x;
    public float y;
    public int drawCount;

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void draw(Object item) {
        drawCount++;
    }
}
