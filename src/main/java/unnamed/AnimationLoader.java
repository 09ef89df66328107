package unnamed;

/**
 * Reads an animation channel from a packet: the base fields are the time scale and the channel's
 * stride; subclasses read the key frames after them.
 */
public abstract class AnimationLoader
{
    public AnimationState channel = new AnimationState();
    public float timeScale = 1.0f;

    public void read(PacketReader reader) {
        timeScale = reader.readFloat();
        channel.stride = reader.readShort();
    }

    // Takes the channel's place in time from a saved state.
    public abstract void restore(AnimationState state);
}
