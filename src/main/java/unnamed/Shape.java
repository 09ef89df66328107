package unnamed;

/**
 * A component of a scene node, tagged with its type: the element type that made it or its own
 * (SpriteState 7, MotionData 8, VectorTrackData 11).
 */
public class Shape
{
    public int type;
    public boolean active;
    // The transform the component was created under.
    public Transform transform;
}
