package unnamed;

import java.util.Vector;

/**
 * A track of key frames in time order. Subclasses read and interpolate their own kind of value.
 */
public abstract class KeyFrameTrack
{
    public Vector keyFrames = new Vector();

    public abstract Object readKeyFrame(PacketReader reader, KeyFrame frame);

    // The value factor / duration of the way from v1 to v2.
    public abstract Object interpolate(Object v1, Object v2, float factor, float duration);

    public void addKeyFrame(Object value, float time) {
        KeyFrame newFrame = new KeyFrame();
        newFrame.time = time;
        newFrame.value = value;
        keyFrames.addElement(newFrame);
    }

    /** A short frame count, then each frame's time (a float) and its value. */
    public void read(PacketReader reader) {
        for (int i = reader.readShort(); i > 0; i--) {
            KeyFrame frame = new KeyFrame();
            frame.time = reader.readFloat();
            addKeyFrame(readKeyFrame(reader, frame), frame.time);
        }
    }
}
