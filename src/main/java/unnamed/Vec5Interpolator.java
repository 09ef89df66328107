/*
 * Keyframe track whose values are Transform2D records. Each frame is read as five floats in the
 * order tx, ty, rotation, scaleX and scaleY, and values between frames are blended linearly.
 */
package unnamed;

public class Vec5Interpolator extends KeyFrameTrack {

    Transform2D scratch;

    public Vec5Interpolator() {
        scratch = new Transform2D();
        // addKeyFrame replaces all frames, so this identity frame at time 0 stays only until the
        // next addKeyFrame call.
        addKeyFrame(new Transform2D(), 0);
    }

    @Override
    public Object readKeyFrame(PacketReader reader, KeyFrame frame) {
        Transform2D trans = new Transform2D();
        trans.setTx(reader.readFloat());
        trans.setTy(reader.readFloat());
        trans.setRot(reader.readFloat());
        trans.setScaleX(reader.readFloat());
        trans.setScaleY(reader.readFloat());
        return trans;
    }

    @Override
    public Object interpolate(Object v1, Object v2, float factor, float duration) {
        Transform2D r1 = (Transform2D) v1;
        Transform2D r2 = (Transform2D) v2;
        // The blend weight is factor / duration. For tx 0 to 10 with factor 5 and duration 10, the
        // result is 5. tx and ty are truncated through the getters before blending. A duration of
        // 0 gives Infinity or NaN rather than an exception.
        scratch.setTx(r1.getTx() + (r2.getTx() - r1.getTx()) * factor / duration);
        scratch.setTy(r1.getTy()
            + ((r2.getTy() - r1.getTy()) * factor) / duration);
        scratch.setRot(r1.getRot()
            + ((r2.getRot() - r1.getRot()) * factor) / duration);
        scratch.setScaleX(r1.getScaleX()
            + ((r2.getScaleX() - r1.getScaleX()) * factor) / duration);
        scratch.setScaleY(r1.getScaleY()
            + ((r2.getScaleY() - r1.getScaleY()) * factor) / duration);
        // A copy is returned so later calls that reuse scratch do not change values already handed
        // out.
        return new Transform2D(scratch);
    }

    /**
     * 添加一个关键帧
     */
    @Override
    public void addKeyFrame(Object value, float time) {
        // Clearing first means the track never holds more than one frame after this call.
        keyFrames.removeAllElements();
        KeyFrame newFrame = new KeyFrame();
        newFrame.time = time;
        newFrame.value = value;
        keyFrames.addElement(newFrame);
    }

}
