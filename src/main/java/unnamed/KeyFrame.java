package unnamed;

/**
 * One key frame of a track: its time and its value.
 */
public class KeyFrame
{
    public float time;
    public Object value;
}
