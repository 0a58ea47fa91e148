package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import swb.ijp.jiecao.MediaPlayerManager;

/**
 * The video player of the feeds and video pages. The one started last is the one
 * {@link MediaPlayerManager#onHostPause()} pauses when its screen goes to the background.
 */
public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        super.start();
        MediaPlayerManager.setCurrent(this);
    }

    public void release() {
        stopPlayback();
    }
}
