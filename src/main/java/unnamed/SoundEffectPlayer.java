package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Tween adapter that drives one SoundPool sample; each tween hook maps to a play, volume, rate or
 * stop call on the last stream.
 */
public class SoundEffectPlayer extends AbstractTween {

	final SoundPool soundPool;
	final AudioManager audioManager;

	final int soundId;
	int streamId;
	/**
	 * Any nonzero value turns every playback call into a no-op.
	 */
	public int muted;

	SoundEffectPlayer(SoundPool soundPool, AudioManager audioManager,
			int soundId) {
		this.soundPool = soundPool;
		this.audioManager = audioManager;
		this.soundId = soundId;
	}

	@Override
	public void setProgress(float volume) {
		// Loops forever (-1) at half rate, using volume as both channel volumes; the stream id
		// is recorded globally so it can be stopped later.
		if (muted == 0) {
			streamId = soundPool.play(soundId, volume, volume, 1, -1, 0.5f);
			SoundManager.streamIds.add(streamId);
		}
	}

	@Override
	public void start() {
		if (Options.soundOn)
			playOnce(1);
	}

	@Override
	public void setDuration(float volume) {
		if (muted == 0)
			soundPool.setVolume(streamId, volume, volume);
	}

	@Override
	public void reset() {
		if (muted == 0)
			soundPool.stop(streamId);
	}

	@Override
	public void setScale(float rate) {
		if (muted == 0)
			soundPool.setRate(streamId, rate);
	}

	/**
	 * Plays once at normal rate and replaces streamId, so later volume, rate and stop calls target
	 * this stream.
	 */
	public void playOnce(float volume) {
		if (muted == 0)
			streamId = soundPool.play(soundId, volume, volume, 1, 0, 1);
	}

	@Override
	public void reset2() {
	}
}
