package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the GL context: hands out buffer names and keeps what is bound and uploaded, so the
 * code runs without a GPU.
 */
public class GlContext {
    private int nextName = 1;
    public int boundTexture;
    public int boundBuffer;
    /** Floats last uploaded to each buffer name. */
    public final HashMap<Integer, float[]> uploads = new HashMap<Integer, float[]>();
    /** Buffer name and component count pointed at by each attribute index. */
    public final HashMap<Integer, int[]> attributes = new HashMap<Integer, int[]>();

    /** Writes a new name at the buffer's position for each slot left. */
    public void genBuffers(IntBufferWrapper ids) {
        while (ids.buffer.hasRemaining())
            ids.put(nextName++);
    }

    public void bindTexture(int texture) {
        boundTexture = texture;
    }

    public void bindBuffer(int name) {
        boundBuffer = name;
    }

    /** Uploads the first count floats of data to the bound buffer. */
    public void bufferData(FloatBufferWrapper data, int count, int usage) {
        float[] copy = new float[count];
        for (int i = 0; i < count; i++)
            copy[i] = data.get(i);
        uploads.put(boundBuffer, copy);
    }

    public void vertexAttribPointer(int index, int size) {
        attributes.put(index, new int[] {boundBuffer, size});
    }
}
