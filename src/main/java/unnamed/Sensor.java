package unnamed;

/** The tilt sensor: the accelerometer's sideways reading, clamped to +/-5. */
public class Sensor {
    float tilt;

    public void setTilt(float tilt) {
        this.tilt = MathUtil.clamp(tilt, -5.0f, 5.0f);
    }

    public float value() {
        return this.tilt;
    }
}
