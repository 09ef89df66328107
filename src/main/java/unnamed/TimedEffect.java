package unnamed;

/**
 * An effect that runs for a time: a template from the engine that each race clones and steps.
 * enabled is shared by all timed effects; they draw only while it is set.
 */
public class TimedEffect extends Effect implements Cloneable {
    public static boolean enabled = false;
    public float duration;
    public float time;

    public TimedEffect(float duration) {
        this.duration = duration;
    }

    @Override
    public void reset() {
        time = 0;
    }

    /** Steps the effect by tick seconds, starting over when it has run its duration. */
    @Override
    public void update(float tick) {
        time += tick;
        if (time >= duration) {
            time -= duration;
        }
    }

    @Override
    public void draw(RenderContext r) {
        if (enabled) {
            r.draw(this);
        }
    }

    @Override
    public TimedEffect clone() {
        try {
            return (TimedEffect) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
