package unnamed;

/**
 * A car model (the race data's car models): body and wheel sizes, scale, wheelbase and the local
 * offsets of the body and the four wheels. Car reads the offsets in the order body, front left,
 * front right, rear left, rear right; the rear right x sets the distance of the track samples
 * ahead of and behind the car.
 */
public class CarConfig {
    public float bodyWidth;
    public float bodyLength;
    public float wheelSize;
    public float scale;
    public float wheelbase;
    public Vector3 bodyOffset;
    public Vector3 frontLeftOffset;
    public Vector3 frontRightOffset;
    public Vector3 rearLeftOffset;
    public Vector3 rearRightOffset;
    public Part bodyModel;
    public Part wheelModel;

    public CarConfig(float bodyWidth, float bodyLength, float wheelSize, float scale, float wheelbase,
            Vector3 body, Vector3 frontLeft, Vector3 frontRight, Vector3 rearLeft, Vector3 rearRight) {
        this.bodyWidth = bodyWidth;
        this.bodyLength = bodyLength;
        this.wheelSize = wheelSize;
        this.scale = scale;
        this.wheelbase = wheelbase;
        this.bodyOffset = body;
        this.frontLeftOffset = frontLeft;
        this.frontRightOffset = frontRight;
        this.rearLeftOffset = rearLeft;
        this.rearRightOffset = rearRight;
    }

    /** Builds the model parts once; every car of this model copies them. */
    public void load() {
        if (this.bodyModel == null) {
            this.bodyModel = new Part(this.bodyWidth, this.bodyLength);
            this.wheelModel = new Part(this.wheelSize, this.wheelSize);
        }
    }

    /** The body's shadow, laid on the ground under the car. */
    public Part getChassisPart() {
        return new Part(this.bodyModel);
    }

    public Part getWheelPart() {
        return new Part(this.wheelModel);
    }
}
