package unnamed;

/**
 * A sound driven like a tween: setProgress starts it looping at a volume, setDuration sets the
 * volume, setScale the rate and reset stops it; start plays it once.
 */
public abstract class AbstractTween {
    public abstract void setProgress(float volume);

    public abstract void start();

    public abstract void setDuration(float volume);

    public abstract void reset();

    public abstract void setScale(float rate);

    public abstract void reset2();

    /** The engine's sounds (GameEngine.getSound(n)) are played with play. */
    public void play() {
        start();
    }
}
