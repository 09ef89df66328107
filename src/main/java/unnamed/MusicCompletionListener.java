package unnamed;

import android.media.MediaPlayer;

/** Sets the engine's switch i when the music that play(i) started reaches its end. */
public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final short i;

    MusicCompletionListener(MusicPlayer track, short i) {
        this.i = i;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GameEngine.getInstance().switches[i] = true;
    }
}
