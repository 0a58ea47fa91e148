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
public class LoopingVideoPlayer extends FrameLayout {
    /**
     * 封面
     */
    public ImageView coverImage;
    private final VideoPlayerView videoView;

    public LoopingVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoPlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                coverImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置视频地址并开始播放
     */
    public void play(String url, String title) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * 释放播放器
     */
    public void release() {
        videoView.release();
    }
}
