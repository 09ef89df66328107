package unnamed;

/**
 * A sound: loop starts it looping at a volume, setVolume sets the volume, setRate the rate and
 * stop stops it; start plays it once.
 */
public abstract class AbstractSound {
    public abstract void loop(float volume);

    public abstract void start();

    public abstract void setVolume(float volume);

    public abstract void stop();

    public abstract void setRate(float rate);

    public abstract void reset2();

    /** The engine's sounds (GameEngine.getSound(n)) are played with play. */
    public void play() {
        start();
    }
}
