package unnamed;

/**
 * One track's data: the centre-line path that closes into a lap, the grid's origin and cell size,
 * the grid codes (one computer car's type per code) and the map's actors.
 */
public class TrackData {
    public Vector3[] path;
    public float originX;
    public float originZ;
    public float cellSize;
    public byte[] codes;
    public Serializer[] actors;
    public boolean homing;

    public TrackData(Vector3[] path, float originX, float originZ, float cellSize, byte[] codes, Serializer[] actors, boolean homing) {
        this.path = path;
        this.originX = originX;
        this.originZ = originZ;
        this.cellSize = cellSize;
        this.codes = codes;
        this.actors = actors;
        this.homing = homing;
    }
}
