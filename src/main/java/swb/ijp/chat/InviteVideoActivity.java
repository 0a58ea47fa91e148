package swb.ijp.chat;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.Logger;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.JsonParser;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import app.ui.DialogHelper;

import java.io.IOException;
import java.util.HashMap;

public class InviteVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    private DialogHelper tipDialog;
    @BindView(R.id.rl_invite_contain)
    RelativeLayout rlInvite;
    @BindView(R.id.iv_fake_icon)
    ImageView ivFakeIcon;
    @BindView(R.id.tv_fake_name)
    TextView tvFakeName;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.ivinvite_bg)
    ImageView ivinviteBg;

    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private String toUid;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tipDialog=new DialogHelper(this);
        SharedPrefsHelper.getInstance().putBoolean("is_pslcenter",false);
        mediaPlayer = new MediaPlayer();
        SurfaceHolder    surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        receiveMonthlyReward();
    }

    @OnClick({R.id.refuse_tv})
    protected void setCancelInvite() {
        Logger.log("setCancelInvite() ====== ");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                String resultStr = (String) result;
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(resultStr, BaseBean.class);
                Logger.log("setCancelInvite() baseBean.getCode()= " + baseBean.getCode());

            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }
        }, "post", initBaseLayout(), "api/Room.Live/refuseRecommendVideo");
        finish();
    }

    private HashMap<String, String> initBaseLayout() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_uid", toUid);
        return hashMap;
    }

    @OnClick({R.id.agree_tv})
    protected void setAgreeInvite() {
        requestRegisterCoupon();
    }

    private void requestRegisterCoupon() {
        tipDialog.showCommonDialog("温馨提示", getString(R.string.charge_tips_by_gold_lack), "去充值","取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(InviteVideoActivity.this, ChargeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void receiveMonthlyReward() {
        Intent intent = getIntent();
        String nickName = intent.getStringExtra("fromuser_nickname");
        String picture = intent.getStringExtra("fromuser_avatar");
        videoUrl = intent.getStringExtra("fromuser_video_url");
        toUid = intent.getStringExtra("fromuser_invite_form_touid");
        String imageUrl = intent.getStringExtra("fromuser_image_url");
        if(!TextUtils.isEmpty(nickName)){
            tvFakeName.setText(nickName );
        }
        if(!TextUtils.isEmpty(picture)){
            ImageLoader.with(this)
                    .load(picture)
                    .placeholder(R.mipmap. default_head)
                    .into(ivFakeIcon);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            ivinviteBg.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(imageUrl)
                    .into(ivinviteBg);
        }

        if(!TextUtils.isEmpty(videoUrl)) {
            Uri uri = Uri.parse(videoUrl);
            if (uri != null) {
                ivinviteBg.setVisibility(View.GONE);
                try {
                    mediaPlayer.setDataSource(String.valueOf(uri));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        mediaPlayer.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mediaPlayer.start();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //将MediaPlayer获取的视频图像画面填充在holder.getSurface()
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fake_invite;
    }
}
