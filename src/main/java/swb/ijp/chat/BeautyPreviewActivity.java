/*
 * Shows a live camera preview with face beautification and a dialog of sliders to tune it.
 * onCreate first loads the three saved beauty levels, then builds and shows the dialog, then
 * creates the RTC engine, starts the local preview with those levels and attaches a new
 * SurfaceView to the bound frame layout. Each slider change in the dialog pushes new beauty
 * options to that same engine. Dismissing the dialog finishes the activity, and onDestroy then
 * tears the engine down.
 */
package swb.ijp.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.LogUtils;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import app.ui.BeautyDialog;

public class BeautyPreviewActivity extends BaseActivity {

    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;

    private RtcEngine rtcEngine;
    private BeautyDialog beautyDialog;

    private int channelProfile = 1;
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int bitrate = 0;
    private int videoOrientation = 0;
    private int cameraIndex = 0;
    private float contrastLevel = 1.0F;
    private float brightnessLevel = 1.0F;
    private float zoomRatio = 0.0F;
    private float exposureLevel = 0.0F;
    private int beautyMode = 3;
    private float volumeLevel = 0.0F;
    private boolean enableVideo = true;
    private boolean enableAudio = true;
    private boolean enableBeauty = false;
    private int rotation = 270;

    /**
     * These defaults match the fallbacks read from PrefsCache in initBaseLayout, so a first run
     * with nothing saved starts at 0.5, 0.5 and 0.1.
     */
    private float lighteningLevel=0.5f;
    private float smoothnessLevel=0.5f;
    private float rednessLevel=0.1f;



    /**
     * Passed to the engine as its event handler when requestRegisterCoupon builds the config.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseLayout();
        receiveMonthlyReward();
        requestRegisterCoupon();
    }

    private void initBaseLayout() {
        // The stored keys do not share the field names: red_level feeds redness, blur_level feeds
        // smoothness and color_level feeds lightening. This must run before requestRegisterCoupon,
        // which reads these fields for the first options it applies.
        rednessLevel = PrefsCache.getInstance().getFloat("red_level", 0.1f);
        smoothnessLevel = PrefsCache.getInstance().getFloat("blur_level", 0.5f);
        lighteningLevel = PrefsCache.getInstance().getFloat("color_level", 0.5f);
    }

    @Override
    public void onResume() {
        LogUtils.log("IK","onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("IK","onPause");
    }
    private volatile boolean isDestroyed = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;

        // Preview is stopped and the channel left on the instance before the static destroy call
        // releases the engine.
        rtcEngine.stopPreview();
        rtcEngine.leaveChannel();
        RtcEngine.destroy();
    }


    private void requestRegisterCoupon () {
        // Setup the RTC engine configuration.
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getBaseContext();
            config.mAppId = getResources().getString(R.string.agora_app_id);
            config.mEventHandler = eventHandler;
            // The engine is assigned here and not at construction, so the dialog listener and
            // onDestroy both depend on this call having succeeded.
            rtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            // Any creation error surfaces as an unchecked exception, so onCreate stops before the
            // video steps below run.
            throw new RuntimeException("Check the error.");
        }

        // Enable the video module.
        rtcEngine.enableVideo();
        rtcEngine.startPreview();
        // Applies the levels loaded in initBaseLayout, with the first and last arguments fixed at
        // 1 and 0.3f, and logs the int result the engine returns.
        Log.e("beauty","美颜设置页启动："+rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, lighteningLevel, smoothnessLevel, rednessLevel, 0.3f)));

        SurfaceView localWindow = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localWindow);
        // Setup local video.
        rtcEngine.setupLocalVideo(new VideoCanvas(localWindow, VideoCanvas.RENDER_MODE_HIDDEN, 0));

    }

    private void receiveMonthlyReward() {
        // The dialog is created and configured only once; later calls just show the existing
        // instance.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
            beautyDialog.setBackgroundRes(R.color.beauty_set_bg);
            beautyDialog.showCloseButton();
            beautyDialog.setBeautyListener(new BeautyDialog.BeautyChangeListener() {
                @Override
                public void onBeautyChanged(float smoothness, float lightening, float redness) {
                    Log.e("beauty","blur:"+smoothness+","+lightening+","+redness);
                    // Rebuilds the options from the dialog's current values on every change.
                    // rtcEngine is read at call time, and requestRegisterCoupon assigns it later
                    // in onCreate.
                    rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, lightening, smoothness, redness, 0.3f));

                }
            });

            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialogInterface) {
                    // Closing the dialog ends the screen, which reaches onDestroy and releases the
                    // engine.
                    BeautyPreviewActivity.this.finish();
                }
            });
            // Ignoring outside touches means a stray tap beside the dialog cannot finish the
            // activity.
            beautyDialog.setCanceledOnTouchOutside(false);
        }

        beautyDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.beauty_set_v2_activity;
    }


}
