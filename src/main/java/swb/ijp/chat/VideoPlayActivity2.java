/*
 * Plays one video whose URL and cover URL come from the Intent, on a LoopingVideoPlayer view bound from the
 * layout. initListeners passes the video URL to the player. It also passes the cover URL and the
 * player's coverImage field to GlideLoader's chain. onDestroy calls release on the player and drops it.
 */
package swb.ijp.chat;

import butterknife.BindView;

import cn.valnorix.api.GlideLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import app.video.LoopingVideoPlayer;

public class VideoPlayActivity2 extends BaseActivity {
    @BindView(R.id.video_player)
    LoopingVideoPlayer videoPlayer;
    private String videoSelectUrl;
    private String coverUrl;

    @Override
    protected void initViews() {
        super.initViews();
        videoSelectUrl = getIntent().getStringExtra("video_select_url");
        // The extra key is spelled "video_cober_url", and the sender must use the same spelling.
        coverUrl = getIntent().getStringExtra("video_cober_url");

    }

    @Override
    public void initListeners() {
        super.initListeners();
        videoPlayer.play(videoSelectUrl, "");
        GlideLoader.with(this).load(coverUrl).into(videoPlayer.coverImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after the call, so this check skips release when it is already
        // null.
        if (null != videoPlayer) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_play_video;
    }
}
