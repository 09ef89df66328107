package unnamed;

/** A piece of music the audio manager loaded; play(switchId) clears that switch and sets it again at the end. */
public abstract class MusicTrack {
    public abstract void release();

    public abstract void setVolume(float volume);

    public abstract void play(short switchId);

    public abstract void setLooping(boolean loop);

    public abstract boolean isPlaying();

    public abstract void resume();
}
