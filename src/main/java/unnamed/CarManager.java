package unnamed;

/**
 * Keeps the race's cars and steps what they leave on the road (Scene.entities) with them.
 */
public class CarManager {
    static CarManager instance = new CarManager();
    public Car[] cars = new Car[0];

    public static CarManager getInstance() {
        return instance;
    }

    public void register(Car[] cars) {
        this.cars = cars;
    }

    public void update(float dt) {
        Scene.update(dt);
    }
}
