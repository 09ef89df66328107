package unnamed;

/**
 * One drawn piece of a car (body, wheel, shadow): a model of the given half width (scale) and
 * half length, placed by its transform.
 */
public class Part {
    public float scale;
    public float length;
    public Matrix4 transform = new Matrix4();

    public Part(float scale, float length) {
        this.scale = scale;
        this.length = length;
    }

    public Part(Part model) {
        this(model.scale, model.length);
    }

    public void setMatrix(Matrix4 matrix) {
        this.transform.set(matrix);
    }

    public void draw(RenderContext ctx) {
        ctx.draw(this);
    }
}
