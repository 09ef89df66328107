package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

/**
 * The Android audio manager (the factory's getAudio and getSoundSystem): music n from
 * res/raw/music_n through MediaPlayer, sound n from res/raw/sound_n through one SoundPool.
 */
public class SoundManager extends AudioController {
    /** Every stream a sound started looping, so that stopAll can stop them. */
    static final ArrayList<Integer> streamIds = new ArrayList<Integer>();
    final Activity activity;
    final AudioManager audioManager;
    final SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    final ArrayList<MusicPlayer> music = new ArrayList<MusicPlayer>();
    private final SparseIntArray samples = new SparseIntArray();
    private final SparseArray<SoundEffectPlayer> sounds = new SparseArray<SoundEffectPlayer>();

    public SoundManager(Activity activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundManager getInstance() {
        return PlatformFactory.current().getSoundSystem();
    }

    private int rawId(String name) {
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    /** Loads music n prepared, as MusicPlayer expects; music the game ships no file for is skipped (null). */
    public MusicPlayer loadMusic(int n) {
        int id = rawId("music_" + n);
        if (id == 0) {
            return null;
        }
        MusicPlayer track = new MusicPlayer(this, MediaPlayer.create(activity, id));
        music.add(track);
        return track;
    }

    /** A new player of sound n with its own stream; a sound the game ships no file for stays silent. */
    public SoundEffectPlayer createSound(int n) {
        if (samples.indexOfKey(n) < 0) {
            int id = rawId("sound_" + n);
            samples.put(n, id == 0 ? 0 : soundPool.load(activity, id, 1));
        }
        return new SoundEffectPlayer(soundPool, audioManager, samples.get(n));
    }

    /** The one player of sound n that the game plays effects through. */
    public SoundEffectPlayer getSound(int n) {
        SoundEffectPlayer sound = sounds.get(n);
        if (sound == null) {
            sound = createSound(n);
            sounds.put(n, sound);
        }
        return sound;
    }

    public void stopMusic() {
        for (MusicPlayer track : music) {
            track.stop();
        }
    }

    @Override
    public void setLevel(int level) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    @Override
    public boolean isActive() {
        for (MusicPlayer track : music) {
            if (track.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopAll() {
        stopMusic();
        for (int streamId : streamIds) {
            soundPool.stop(streamId);
        }
        streamIds.clear();
    }
}
