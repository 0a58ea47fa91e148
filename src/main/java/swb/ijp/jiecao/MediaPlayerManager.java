package swb.ijp.jiecao;

import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Knows the video player that plays now, so a screen can pause it when it goes to the background.
 */
public class MediaPlayerManager {

    private static WeakReference<VideoView> current;

    public static void setCurrent(VideoView player) {
        current = new WeakReference<>(player);
    }

    public static void onHostPause() {
        VideoView player = current != null ? current.get() : null;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
