package unnamed;

import android.media.MediaPlayer;

/** Sets the engine's switch switchId when the music that play(switchId) started reaches its end. */
public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final short switchId;

    MusicCompletionListener(MusicPlayer track, short switchId) {
        this.switchId = switchId;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GameEngine.getInstance().switches[switchId] = true;
    }
}
