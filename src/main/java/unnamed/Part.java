package unnamed;

/**
 * One drawn piece of a car (body, wheel, shadow): a model of the given half width and half
 * length, placed by its transform.
 */
public class Part {
    public float halfWidth;
    public float halfLength;
    public Matrix4 transform = new Matrix4();

    public Part(float halfWidth, float halfLength) {
        this.halfWidth = halfWidth;
        this.halfLength = halfLength;
    }

    public Part(Part model) {
        this(model.halfWidth, model.halfLength);
    }

    public void setMatrix(Matrix4 matrix) {
        this.transform.set(matrix);
    }

    public void draw(RenderContext ctx) {
        ctx.draw(this);
    }
}
