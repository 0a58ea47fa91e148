package swb.ijp.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.VideoPlayerView;

/**
 * 视频翻页列表中每一页的播放器
 */
public class TextureVideoView extends VideoPlayerView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
