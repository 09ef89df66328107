package unnamed;

/**
 * A blast at a car, shown from the engine's explosion model for LIFE updates, then removed.
 */
public class Explosion extends Serializer {
    static final int LIFE = 20;
    public Serializer model;
    public Car car;
    public int age;

    public Explosion(Serializer model, Car car) {
        this.model = model;
        this.car = car;
    }

    @Override
    public void update(int tick) {
        model.setFrame(age);
        if (++age >= LIFE) {
            MapLoader.instance.remove(this);
        }
    }
}
