package unnamed;

/**
 * Moves its parent node along a path from start to end as its angle runs up to maxAngle. The
 * packet gives the mode (a byte), start and end (four floats), the step variable (a short), then
 * the subclass's settings.
 */
public abstract class TrackNode
{
    public Serializer parent;
    public int mode;
    public final Vector2 start = new Vector2();
    public final Vector2 end = new Vector2();
    public int stepVariable;
    public float angle;
    public float maxAngle = 360;

    public void read(PacketReader reader) {
        mode = reader.readByte();
        start.set(reader.readFloat(), reader.readFloat());
        end.set(reader.readFloat(), reader.readFloat());
        stepVariable = reader.readShort();
        readSettings(reader);
    }

    public void readSettings(PacketReader reader) {
    }

    /**
     * The path is read relative to the parent, so it moves by the parent's offset; restart sets
     * the angle back to 0.
     */
    public void attach(Serializer parent, float parentOffsetX, float parentOffsetY, boolean restart) {
        this.parent = parent;
        start.x += parentOffsetX;
        start.y += parentOffsetY;
        end.x += parentOffsetX;
        end.y += parentOffsetY;
        if (restart)
            angle = 0;
    }

    // Each tick moves the parent until the angle passes maxAngle.
    public void update() {
        if (parent != null && angle <= maxAngle)
            updateTarget(parent);
    }

    public abstract void updateTarget(Serializer parent);
}
