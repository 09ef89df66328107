package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the game's data packets, big-endian like DataInputStream. A packet that ends early is a
 * broken data file, so the IOException is rethrown unchecked.
 */
public class PacketReader
{
    private final DataInputStream in;
    
    public PacketReader(final InputStream in) {
        this.in = new DataInputStream(in);
    }
    
    public boolean readBoolean() {
        try {
            return this.in.readBoolean();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    public byte readByte() {
        try {
            return this.in.readByte();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    public short readShort() {
        try {
            return this.in.readShort();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    public int readInt() {
        try {
            return this.in.readInt();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    public float readFloat() {
        try {
            return this.in.readFloat();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    /** A short count, then that many shorts; a negative count is a null array. */
    public short[] readShorts() {
        final short count = this.readShort();
        if (count < 0) {
            return null;
        }
        final short[] values = new short[count];
        for (int i = 0; i < count; ++i) {
            values[i] = this.readShort();
        }
        return values;
    }
    
    /** Modified UTF-8 with a short length, as DataOutputStream.writeUTF writes it. */
    public String readUtf8String() {
        try {
            return this.in.readUTF();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    
    /** A name: the same layout as readUtf8String. */
    public String readText() {
        return this.readUtf8String();
    }
}
