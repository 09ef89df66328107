package unnamed;

/**
 * A batch of vertices drawn in one go. drawMode is the GL usage hint its buffers are uploaded with.
 */
public abstract class RenderBatch {
    public byte drawMode;

    protected RenderBatch(byte mode) {
        drawMode = mode;
    }

    public abstract void clear();

    public abstract void add(float x, float y, float z, float alpha, float red, float green, float blue);

    public abstract void bindState(RenderState state);

    public abstract void render(RenderState state);

    public abstract void release();

    public abstract int size();

    public abstract void reserve(int count);
}
