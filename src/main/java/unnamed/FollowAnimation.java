package unnamed;

/**
 * An animation that plays at a car, following it, one frame per update.
 */
public class FollowAnimation extends Serializer {
    public Serializer animation;
    public Car car;

    public FollowAnimation(Serializer animation, Car car) {
        this.animation = animation;
        this.car = car;
    }

    @Override
    public void update(int tick) {
        position.set(car.worldPos);
        animation.setFrame(++frame);
    }
}
