package unnamed;

/** The touch radius of a script's vehicle: queries take width / 2 as the radius. */
public class TouchArea extends Shape {
    public float width;
    public float height;

    public TouchArea(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
