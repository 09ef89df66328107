/*
 * A Shape of type 7 that holds position, velocity and target vectors plus an active flag, speed,
 * turn rate and two timers.
 */
package unnamed;

public class SpriteState extends Shape
{
    public final Vector2 position;
    public final Vector2 velocity;
    public final Vector2 target;
    public boolean active;
    public float speed;
    public float turnRate;
    public float elapsed;
    public float timer;
    
    public SpriteState() {
        this.position = new Vector2();
        this.velocity = new Vector2();
        this.target = new Vector2();
        this.type = 7;
        // target starts as (1, 0), and the object starts inactive with both timers at zero. The
        // vectors are final, so callers change them in place, as RaceController does through
        // position.set.
        this.target.set(1.0f, 0.0f);
        this.active = false;
        this.elapsed = 0.0f;
        this.timer = 0.0f;
    }

    public Vector2 getPosition() {
        return this.position;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }
}
