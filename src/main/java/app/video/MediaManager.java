package app.video;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * The one media player the video players share, and the player view that uses it now.
 */
public class MediaManager {

    private static MediaManager instance;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    public MediaPlayerManager currentPlayer;
    public Surface surface;
    public boolean prepared;

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public void prepare(final MediaPlayerManager player, String url) {
        release();
        currentPlayer = player;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    player.onPrepared();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.onAutoCompletion();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.setStateAndUi(MediaPlayerManager.STATE_ERROR);
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            player.setStateAndUi(MediaPlayerManager.STATE_ERROR);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        mediaPlayer.setSurface(surface);
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
        currentPlayer = null;
    }
}
