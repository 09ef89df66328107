package unnamed;

/**
 * The spawn area a SpawnConfig creates, in screen units: position, size, grid, speed and angle
 * ranges, and the randomize and loop flags.
 */
public class SpawnComponent extends Shape
{
    public final Vector2 position = new Vector2();
    public final Vector2 size = new Vector2();
    // Columns in x, rows in y.
    public final Vector2 grid = new Vector2();
    public boolean randomize;
    public float minSpeed;
    public float maxSpeed;
    public boolean loop;
    public float minAngle;
    public float maxAngle;
}
