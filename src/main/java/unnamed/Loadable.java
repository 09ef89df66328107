package unnamed;

/** Something read from a data packet. */
public interface Loadable {
    void read(PacketReader reader);
}
