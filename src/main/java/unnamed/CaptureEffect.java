package unnamed;

/**
 * The effect left where a pickup was taken: it stays at the pickup's place along the track and
 * rides at the capturing car's height.
 */
public class CaptureEffect extends Serializer {
    public float distance;
    public float lateral;
    public Car target;

    public CaptureEffect(float distance, float lateral) {
        this.distance = distance;
        this.lateral = lateral;
    }

    public void setTransform(Matrix4 m) {
        transform.set(m);
    }

    public void setTarget(Car car) {
        target = car;
    }
}
