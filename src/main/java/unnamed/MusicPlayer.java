/*
 * Wraps an Android MediaPlayer as a game music track. The prepared flag records whether the player
 * can start. stop clears it, and play or resume then call prepare synchronously before starting
 * again. release also removes the track from its SoundManager's music list.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer extends MusicTrack {

    private final SoundManager owner;
    private MediaPlayer player;
    /**
     * The flag starts true, so the player passed in is expected to be prepared already.
     */
    private boolean prepared = true;

    MusicPlayer(SoundManager owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void release() {
        owner.music.remove(this);
        player.release();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    @Override
    public void play(short i) {
        // Calling this while already playing does nothing, so the switch and completion listener
        // are left unchanged.
        if (!player.isPlaying()) {
            try {
                if (!prepared) {
                    player.prepare();
                    prepared = true;
                }
                player.start();
                // Switch i is cleared on start, and the completion listener receives i as well.
                GameEngine.getInstance().switches[i] = false;
                player.setOnCompletionListener(new MusicCompletionListener(this, i));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLooping(boolean loop) {
        player.setLooping(loop);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (!player.isPlaying()) {
            try {
                if (!prepared) {
                    player.prepare();
                    prepared = true;
                }
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        // Seeking is done only while prepared, because a stopped player must be prepared again
        // before it can seek.
        if (prepared) {
            player.seekTo(0);
        }
        player.stop();
        // After this, prepared is false, so the next play or resume will call prepare first.
        prepared = false;
    }
}
