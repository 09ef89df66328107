package unnamed;

/**
 * Moves its parent node along a path from start to end as its angle runs up to maxAngle, by the
 * mode and the step variable; the subclass reads its own settings.
 */
public abstract class TrackNode
{
    public int mode;
    public final Vector2 start = new Vector2();
    public final Vector2 end = new Vector2();
    public int stepVariable;
    public float angle;
    public float maxAngle = 360;

    public void readSettings(PacketReader reader) {
    }

    /**
     * The path is read relative to the parent, so it moves by the parent's offset; restart sets
     * the angle back to 0.
     */
    public void attach(Serializer parent, float parentOffsetX, float parentOffsetY, boolean restart) {
        start.x += parentOffsetX;
        start.y += parentOffsetY;
        end.x += parentOffsetX;
        end.y += parentOffsetY;
        if (restart)
            angle = 0;
    }

    public abstract void updateTarget(Serializer parent);
}
