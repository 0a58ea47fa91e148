/*
 * Shows a matched user's profile over a video played on a SurfaceView, and lets the viewer follow
 * that user, open their profile or close the screen. initViews copies the user and video fields
 * out of the MatchVideoBean passed in the launching intent, and initData fills the views from
 * those fields and starts asynchronous preparation of the video. Once prepared, the video plays
 * and a coupon request is posted; when playback completes the activity finishes. finish and
 * onDestroy both release the single MediaPlayer. The follow button's visibility comes from the
 * bean's attention status, the follow request's result and AddAttentionEvent messages received on
 * the main thread.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.MatchVideoBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.app.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.widget.AvatarView;
import app.ui.GradeView;

public class MatchVideoActivity extends BaseActivity {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.head_img)
    AvatarView imgHead;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.id_tv)
    TextView tvId;

    @BindView(R.id.grade_view)
    GradeView gradeView;

    @BindView(R.id.follow_btn)
    TextView tvFollow;

    @BindView(R.id.close_img)
    ImageView imgClose;

    /**
     * Copied from the intent's bean in initViews; each stays null when the bean has no user or no
     * data part. initData checks level, nickname, userId and videoUrl for emptiness before using
     * them.
     */
    private String userId;
    private String avatarUrl;
    private String level;
    private String nickname;
    private String attentionStatus;
    private String videoUrl;

    /**
     * Created in initData and set back to null by releaseMediaPlayer, so a second release call
     * finds null and does nothing.
     */
    private MediaPlayer mediaPlayer;

    private MatchVideoBean matchInfo;

    @Override
    protected void initViews() {
        super.initViews();
        // The "matchInfo" extra is required: getToUser is called on it without a null check, so a
        // launch without the extra throws here.
        matchInfo = (MatchVideoBean) getIntent().getSerializableExtra("matchInfo");
        UserBaseBean userBaseBean = matchInfo.getToUser();
        if (userBaseBean != null) {
            userId = userBaseBean.getUid();
            avatarUrl = userBaseBean.getAvatar();
            level = userBaseBean.getLevel();
            nickname = userBaseBean.getNickname();
        }

        // When getData is null, videoUrl and attentionStatus stay null, so no playback is started
        // and the follow button is shown.
        if (matchInfo.getData() != null) {
            videoUrl = matchInfo.getData().getVideo_url();
            attentionStatus = matchInfo.getData().getRelation_attention();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Appends an image-processing query so the server returns a version resized to 150 pixels
        // high; both the placeholder and the error image are the default head.
        ImageLoader.with(this).load(avatarUrl + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        // With an empty level the grade view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(level)) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade(true, level);
        }

        if (!TextUtils.isEmpty(nickname)) {
            tvNickName.setText(nickname);
        }

        if (!TextUtils.isEmpty(userId)) {
            // R.string.id_number is a format string that takes the uid as its single argument.
            tvId.setText(getString(R.string.id_number, userId));
        }

        // Only the exact string "1" hides the button; null, "0" or any other value shows it.
        if ("1".equals(attentionStatus)) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        // The player exists before the surface callback is registered, so surfaceCreated always
        // has a player to attach the display to.
        mediaPlayer = new MediaPlayer();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Video output goes to the surface only once its holder exists; preparation may
                // finish before or after this point.
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });

        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                // The data source and audio stream type are set before prepareAsync, which returns
                // at once and reports readiness later through the prepared listener.
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();  //prepare之后自动播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // Playback and the coupon request both start only after preparation
                        // succeeds, so a video that never prepares triggers no coupon request.
                        mediaPlayer.start();
                        requestRegisterCoupon();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Reaching the end of the video closes the screen, and the overridden
                        // finish releases the player.
                        finish();
                    }
                });
            } catch (IOException e) {
                // If setDataSource throws, the trace is printed and the screen stays open with no
                // video and no listeners set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts an empty parameter map to the coupon endpoint; both callbacks ignore the response, so
     * the outcome has no effect on this screen.
     */
    private void requestRegisterCoupon() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Home.Novice/useCoupon");
    }

    /**
     * Sends the matched user's uid as "to_uid". A response code of "0" shows a success toast and
     * hides the button, any other code shows the server's message, and a failed request shows a
     * generic failure toast.
     */
    @OnClick(R.id.follow_btn)
    public void addAttention() {
        HashMap<String, String> params = buildAttentionParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                // The success payload is cast to String and parsed into a BaseBean to read its
                // code and message.
                BaseBean baseBean = parser.parse((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    tvFollow.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", params, "api/User.Attention/add");
    }

    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // Opens the profile screen for the matched uid, passing the isStartByLiveRoom flag as
        // true.
        Intent intent = new Intent (this, PersonalCenterActivity.class);
        intent.putExtra("toUid", userId);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(R.id.close_img)
    public void exit() {
        finish();
    }

    /**
     * Releasing here stops the video as soon as the screen closes instead of waiting for
     * onDestroy; onDestroy repeats the call for other ways of being destroyed, and the null check
     * turns the second call into a no-op.
     */
    @Override
    public void finish() {
        releaseMediaPlayer();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();
        super.onDestroy();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private HashMap<String, String> buildAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", userId);
        return params;
    }

    /**
     * Runs on the main thread, so the button's visibility can be changed directly when a follow
     * status change is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent aue) {
        if (aue.isHasAttention()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_video;
    }
}
