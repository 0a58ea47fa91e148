package app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.VideoPlayerView;

/**
 * 单个视频的播放器：先显示封面，视频准备好后循环播放
 */
public class EB extends FrameLayout {
    /**
     * 封面
     */
    public ImageView O00000oO;
    private final VideoPlayerView videoView;

    public EB(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoPlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        O00000oO = new ImageView(context);
        O00000oO.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(O00000oO, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                O00000oO.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置视频地址并开始播放
     */
    public void O000000o(String url, String title) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * 释放播放器
     */
    public void O0000o0o() {
        videoView.release();
    }
}
