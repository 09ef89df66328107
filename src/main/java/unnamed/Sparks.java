package unnamed;

/** Sparks under a car that holds boost charges: puffs start at the car. */
public class Sparks extends Smoke {
    public Sparks(Texture texture, Car car) {
        super(texture, car);
    }

    @Override
    void source(Vector3 out) {
        out.set(this.car.worldPos);
    }
}
