package unnamed;

/**
 * A record read from a packet; its base field is its id, a short.
 */
public class PacketBase
{
    public int id;

    public void read(PacketReader reader) {
        id = reader.readShort();
    }
}
