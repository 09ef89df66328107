package unnamed;

/**
 * A computer car's type (the race data's car types): its model, top speed in km/h, the time in
 * seconds to reach 100 km/h, and the item settings Car.setConfig copies. Defaults match Car's own.
 */
public class RaceConfig {
    public int modelIndex;
    public float topSpeed;
    public float accelSeconds;
    public float speedFactor = 1.0f;
    public boolean allowBoost = true;
    public int baseSlot;
    public int baseRow;
    public int laneLimit = 2;
    public int spawnDelay = 1000;
    public int minInterval = 500;
    public int maxTime = 3000;
    public int trailLength = 4;

    public RaceConfig(int modelIndex, float topSpeed, float accelSeconds) {
        this.modelIndex = modelIndex;
        this.topSpeed = topSpeed;
        this.accelSeconds = accelSeconds;
    }
}
