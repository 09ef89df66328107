/*
 * Wraps a fixed-size int buffer: put writes at the position and advances it, get reads by absolute
 * index without moving it, and clear or setPosition set where writes go.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * A direct int buffer in native order, for GL ids and pixels.
 */
public class IntBufferWrapper {
    public final IntBuffer buffer;

    public IntBufferWrapper(int capacity) {
        // Four bytes per int, so capacity counts ints.
        buffer = ByteBuffer.allocateDirect(4 * capacity).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    public int get(int index) {
        return buffer.get(index);
    }

    public void put(int value) {
        buffer.put(value);
    }

    public void setPosition(int position) {
        buffer.position(position);
    }

    public void clear() {
        buffer.clear();
    }
}
