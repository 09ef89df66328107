package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A direct float buffer in native order, as GL reads it.
 */
public class FloatBufferWrapper {
    public FloatBuffer buffer;

    public FloatBufferWrapper(int capacity) {
        buffer = ByteBuffer.allocateDirect(4 * capacity).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void put(float value) {
        buffer.put(value);
    }

    /** Appends what remains of other. */
    public void putAll(FloatBufferWrapper other) {
        buffer.put(other.buffer);
    }

    public void clear() {
        buffer.clear();
    }

    public void flip() {
        buffer.flip();
    }

    /** Drops the memory; the wrapper is not used again. */
    public void free() {
        buffer = null;
    }

    public int position() {
        return buffer.position();
    }

    public float get(int index) {
        return buffer.get(index);
    }
}
