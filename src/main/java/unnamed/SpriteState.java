package unnamed;

public class SpriteState extends Shape
{
    public final Vec2 position;
    public final Vec2 velocity;
    public final Vec2 target;
    public boolean active;
    public float speed;
    public float turnRate;
    public float elapsed;
    public float timer;
    
    /**
     * The type is set to 7, and the target starts as the unit x vector.
     */
    public SpriteState() {
        this.position = new Vec2();
        this.velocity = new Vec2();
        this.target = new Vec2();
        this.type = 7;
        this.target.set(1.0f, 0.0f);
        this.active = false;
        this.elapsed = 0.0f;
        this.timer = 0.0f;
    }
}
