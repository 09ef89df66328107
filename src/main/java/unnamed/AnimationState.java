package unnamed;

/**
 * One animation channel: its key frames, how many of them make one step (the stride), its
 * duration in steps and its current time.
 */
public class AnimationState
{
    public Object[] keyframes = new Object[0];
    public int stride = 1;
    public float duration;
    public float time;

    public int getStride() {
        return stride;
    }
}
