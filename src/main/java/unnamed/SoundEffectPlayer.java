package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Drives one SoundPool sample; each call maps to a play, volume, rate or stop call on the last
 * stream.
 */
public class SoundEffectPlayer extends AbstractSound {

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
	public void loop(float volume) {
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
	public void setVolume(float volume) {
		if (muted == 0)
			soundPool.setVolume(streamId, volume, volume);
	}

	@Override
	public void stop() {
		if (muted == 0)
			soundPool.stop(streamId);
	}

	@Override
	public void setRate(float rate) {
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
