package unnamed;

/**
 * Allocates the native buffers GL reads and moves them into GL buffer objects.
 */
public class GlBuffers {

    public static FloatBufferWrapper allocFloatBuffer(int count) {
        return new FloatBufferWrapper(count);
    }

    public static IntBufferWrapper allocIntBuffer(int count) {
        return new IntBufferWrapper(count);
    }

    /** Points the state's attribute at buffer name with size floats per vertex. */
    public static void bindAttribute(GlContext gl, int mode, ShaderState state, FloatBufferWrapper data, int name, int size) {
        gl.bindBuffer(name);
        gl.vertexAttribPointer(state.attributeIndex, size);
    }

    /** Uploads what has been written to data into buffer name. */
    public static void syncBuffer(GlContext gl, int mode, FloatBufferWrapper data, int name) {
        gl.bindBuffer(name);
        gl.bufferData(data, data.position(), mode);
    }
}
