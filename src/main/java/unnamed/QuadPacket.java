/*
 * A RectPacket that reads four more floats after its rectangle.
 */
package unnamed;

public class QuadPacket extends RectPacket
{
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    
    @Override
    public void read(final PacketReader packetReader) {
        // Stream order: the base packet fields, then the rectangle, then x1, y1, x2 and y2.
        super.read(packetReader);
        this.x1 = packetReader.readFloat();
        this.y1 = packetReader.readFloat();
        this.x2 = packetReader.readFloat();
        this.y2 = packetReader.readFloat();
    }
}
