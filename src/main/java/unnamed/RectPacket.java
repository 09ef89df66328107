/*
 * A packet that reads four rectangle floats after its base fields.
 */
package unnamed;

public class RectPacket extends PacketBase
{
    public float left;
    public float top;
    public float right;
    public float bottom;
    
    @Override
    public void read(final PacketReader packetReader) {
        // Stream order: base packet fields, then left, top, right and bottom.
        super.read(packetReader);
        this.left = packetReader.readFloat();
        this.top = packetReader.readFloat();
        this.right = packetReader.readFloat();
        this.bottom = packetReader.readFloat();
    }
}
