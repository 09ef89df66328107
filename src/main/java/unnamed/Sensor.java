package unnamed;

/** The tilt sensor: the accelerometer's sideways reading, clamped to +/-5. */
public class Sensor {
    float tilt;

    public void setTilt(float tilt) {
        this.tilt = Math.max(-5.0f, Math.min(5.0f, tilt));
    }

    public float value() {
        return this.tilt;
    }
}
