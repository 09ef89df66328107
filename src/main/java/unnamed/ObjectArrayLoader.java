/*
 * Reads keyframes for the inherited channel after the base fields, building one Vector3 from every
 * three floats, and sets the channel duration from the keyframe count.
 */
package unnamed;

public class ObjectArrayLoader extends AnimationLoader
{

    public ObjectArrayLoader()
    {
    }

    @Override
    public void read(PacketReader reader)
    {
        super.read(reader);
        int count = reader.readShort();
        channel.keyframes = new Object[count];
        for(int i = 0; i < count; i++)
            channel.keyframes[i] = new Vector3(reader.readFloat(), reader.readFloat(), reader.readFloat());

        // Duration is the count divided by the channel stride, so 12 keyframes with stride 3 give
        // 4.
        channel.duration = count / channel.getStride();
    }

    @Override
    public void restore(AnimationState state)
    {
        channel.duration = state.time * timeScale;
    }
}
