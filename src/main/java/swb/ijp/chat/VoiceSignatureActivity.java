/*
 * Lets the user record a voice signature of up to ten seconds, play it back, upload it and delete
 * the stored one. One RecordState field drives the whole screen: each action changes the state and
 * then calls initBaseLayout, which sets visibility, texts, colours and the record button's enabled
 * flag for that state. timerHandler has two jobs. It receives message 1 once a second to count
 * recorded seconds, and it runs progressRunnable every 100 ms to fill the circular bar during
 * recording and playback. Upload takes two steps: the cached .amr file goes to OSS on a pool
 * thread, then its URL and length are posted to the server, which moves the screen to CHECKING.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.ui.CircleProgressView;

public class VoiceSignatureActivity extends BaseActivity {
    /**
     * UNRECORD means nothing is stored, and CHECKING and CHECK_SUCCESS come from the stored
     * status. RECORDING_TOO_SHORT covers the first three counted seconds, when the record button
     * is disabled, and RECORDING_NORMA covers the rest of a recording. RECORDE_COMPLETE means a
     * local file is ready to upload, and PLAY and PAUSE cover playback.
     */
    private static enum RecordState {
        UNRECORD, CHECKING, CHECK_SUCCESS, RECORDING_TOO_SHORT, RECORDING_NORMA, RECORDE_COMPLETE, PLAY, PAUSE;
        private RecordState() {
        }
    }

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvDelete;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.record_time_tv)
    TextView tvRecordTime;
    @BindView(R.id.play_img)
    ImageView imgPlay;
    @BindView(R.id.time_tv)
    TextView tvPlayTime;
    @BindView(R.id.record_tv)
    TextView tvRecord;
    @BindView(R.id.upload_tv)
    TextView tvUpload;
    @BindView(R.id.time_progress_bar)
    CircleProgressView pbTime;

    private OssUploader uploader;
    private PermissionRequester permissionHelper;
    private RecordState state = RecordState.UNRECORD;
    /**
     * Set only by the PLAY and PAUSE cases of initBaseLayout and by progressRunnable. playOrPause
     * reads it to decide between stopping and starting.
     */
    private boolean isPlaying;
    /**
     * Seconds that map to a full progress bar: 10 while recording, recordSeconds after a manual
     * stop, and the stored signature time after loading.
     */
    private float duration;
    /**
     * remoteSignature holds the stored or just-uploaded URL and is played when no local file
     * exists. A non-empty uploadSignature extra changes the delete and record buttons and makes
     * submitSignature post an event.
     */
    private String remoteSignature, uploadSignature;
    private String voiceStatus, signatureTime;
    /**
     * Whole seconds counted by timerHandler. It is shown as the record time and sent as
     * voice_signature_time.
     */
    private int recordSeconds;
    // Advances the progress bar every 100 ms until the duration is reached
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Percentage of duration reached. For example, elapsedMillis 2500 with duration 10
            // gives 2500*100/10000 = 25.
            pbTime.setProgress(elapsedMillis * 100 / (duration * 1000));
            pbTime.invalidate();
            // During playback, reaching the end switches to PAUSE. During recording the runnable
            // only stops reposting, so the bar stays full. With duration 10 this branch is taken
            // once elapsedMillis reaches 10000.
            if (elapsedMillis / 1000 >= duration) {
                if (isPlaying) {
                    timerHandler.removeCallbacks(this);
                    state = RecordState.PAUSE;
                    initBaseLayout();
                    isPlaying = false;
                }
            } else {
                // Reposting before the increment means the next run sees a value 100 higher.
                timerHandler.postDelayed(this, 100);
                elapsedMillis += 100;
            }
        }
    };
    /**
     * Milliseconds shown on the bar so far. It is reset to 0 whenever a recording or playback
     * starts.
     */
    private float elapsedMillis;

    // Counts recorded seconds; recording stops automatically at 10 seconds
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            recordSeconds++;
            // RECORDING_NORMA starts from the fourth tick, when recordSeconds becomes 4, and is
            // what enables the stop button.
            if (recordSeconds > 3) state = RecordState.RECORDING_NORMA;
            if (recordSeconds >= 10) {
                state = RecordState.RECORDE_COMPLETE;
                tvRecordTime.setText(String.valueOf(10));
                // The full ten seconds become the playback length, matching the bar that ran
                // during recording.
                duration = 10;
                recorder.stopRecording();
                timerHandler.removeCallbacks(progressRunnable);
            }
            // The next tick is queued only below ten, so the count never passes 10.
            if (recordSeconds < 10) timerHandler.sendEmptyMessageDelayed(1, 1000);
            // Redrawn on every tick so the large second counter updates.
            initBaseLayout();
        }
    };
    private AudioRecorder recorder;
    private AudioPlayer player;
    /**
     * Millisecond timestamp used as the base name of the .amr file in the cache directory. It is
     * null until the first recording in this activity.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionHelper = new PermissionRequester(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The extra is read once here and checked later in CHECKING, PAUSE and after a successful
        // submit.
        this.uploadSignature = getIntent().getStringExtra("upload_voice_signature");
    }

    @Override
    public void initData() {
        super.initData();
        String avator = UserPrefs.getInstance()
                .getString("user_avator", "");
        // The stored avatar is cropped to a circle, with the default head shown as a placeholder.
        ImageLoader.with(this).load(avator).placeholder(R.mipmap.default_head)
                .asCircle().into(imgHead);
        tvTitle.setText("编辑语音签名");
        tvDelete.setText("删除");
        tvDelete.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
        tvDelete.setVisibility(View.VISIBLE);
        // The recorder writes into the cache directory, the same place requestLoginGift and
        // uploadRecording build the .amr path from.
        recorder = new AudioRecorder(getCacheDir().getAbsolutePath());
        player = new AudioPlayer();
        // "1" maps to CHECKING and "2" to CHECK_SUCCESS. Anything else, including the default "0",
        // maps to UNRECORD.
        this.voiceStatus = UserPrefs.getInstance().getString("voiceStatus", "0");
        this.remoteSignature = UserPrefs.getInstance().getString("voiceSignature", "");
        this.signatureTime = UserPrefs.getInstance().getString("voiceSignatureTime", "");
        // When no time is stored, duration keeps its current value, which is 0 on first load.
        if (!TextUtils.isEmpty(this.signatureTime))
            duration = Float.valueOf(this.signatureTime);
        if ("1".equals(this.voiceStatus)) this.state = RecordState.CHECKING;
        else if ("2".equals(this.voiceStatus)) this.state = RecordState.CHECK_SUCCESS;
        else this.state = RecordState.UNRECORD;
        initBaseLayout();
    }

    /**
     * The PLAY and PAUSE cases change only the play icon, the record button and the bar. Other
     * views stay as the previous state left them.
     */
    private void initBaseLayout() {
        switch (this.state) {
            case UNRECORD:
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                tvRecordTime.setText("请录制");
                tvRecordTime.setTextSize(16);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvRecord.setText("点击录制");
                tvRecord.setEnabled(true);
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            case CHECKING:
                // When opened with the upload extra, delete stays hidden while the signature is
                // under review.
                if (!TextUtils.isEmpty(uploadSignature))
                    tvDelete.setVisibility(View.GONE);
                else tvDelete.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvTips.setText("审核中");
                tvPlayTime.setVisibility(View.VISIBLE);
                // Shows the stored time string through the time_length format.
                tvPlayTime.setText(getString(R.string.time_length, signatureTime));
                LogUtils.debug("setViewByStatus", "timeLength=" + signatureTime);
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("审核中...");
                tvRecord.setEnabled(false);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            case CHECK_SUCCESS:
                tvDelete.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                tvTips.setText("审核通过");
                tvPlayTime.setVisibility(View.VISIBLE);
                tvPlayTime.setText(getString(R.string.time_length, signatureTime));
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                setTopDrawable(this.tvRecord, R.mipmap.voice_signature_rec);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            case RECORDING_TOO_SHORT:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                // The counter shows the seconds counted so far in the large size from
                // setRecordTimeText.
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                setTopDrawable(tvRecord, R.mipmap.voice_recording_gray);
                // Disabled here, so a recording cannot be stopped before the fourth tick.
                tvRecord.setEnabled(false);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case RECORDING_NORMA:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                // Enabled with the pause icon. A tap goes through onRecordBtnClick to
                // requestSignInList, which stops the recording.
                setTopDrawable(tvRecord, R.mipmap.voice_record_pause);
                tvRecord.setEnabled(true);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case RECORDE_COMPLETE:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.VISIBLE);
                // Shows the counted seconds of the recording just made, not the stored time.
                tvPlayTime.setText(getString(R.string.time_length, String.valueOf(recordSeconds)));
                // The upload button is shown only in this state.
                tvUpload.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            case PLAY:
                // isPlaying is set here, not in the click handlers, so state = PLAY must always be
                // followed by initBaseLayout.
                isPlaying = true;
                imgPlay.setImageResource(R.mipmap.voice_play_pause);
                tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                tvRecord.setEnabled(false);
                tvRecord.setText("播放中...");
                setRecordTimeText(tvRecordTime, String.valueOf(recordSeconds));
                setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                pbTime.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
                isPlaying = false;
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                // With the upload extra, the record button stays disabled, matching CHECKING.
                if (!TextUtils.isEmpty(uploadSignature)) {
                    tvRecord.setText("审核中...");
                    tvRecord.setEnabled(false);
                    tvRecord.setTextColor(ContextCompat.getColor(this, R.color.color_FFB6B6B6));
                    setTopDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                } else {
                    tvRecord.setText("点击重录");
                    tvRecord.setEnabled(true);
                    tvRecord.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
                    setTopDrawable(tvRecord, R.mipmap.voice_signature_rec);
                }
                pbTime.setVisibility(View.GONE);
                break;

        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.record_tv)
    public void onRecordBtnClick() {
        // Every tap asks for audio permission first, and a denial does nothing. Once granted,
        // RECORDING_NORMA stops the recording. Every other enabled state starts a new one, which
        // replaces any earlier recording.
        this.permissionHelper.requestRecordAudioPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (RecordState.RECORDING_NORMA == state)
                    requestSignInList();
                else receiveMonthlyReward();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @OnClick(R.id.play_img)
    public void playOrPause() {
        // Toggles on isPlaying: claimIntegral stops playback and requestLoginGift starts it.
        if (isPlaying) this.claimIntegral();
        else requestLoginGift();
    }

    @OnClick(R.id.upload_tv)
    public void upload() {
        uploadRecording();
    }

    @OnClick(R.id.right_tv)
    public void delete() {
        // The loading dialog stays up until either callback dismisses it.
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object httpResult) {
                dismissLoadingDialog();
                // The raw result is cast to String before parsing.
                BaseBean bean = new JsonParser().parse((String) httpResult, BaseBean.class);
                // The screen resets to UNRECORD only when code is "0" and data is present.
                // Otherwise nothing changes and no message is shown.
                if ("0".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        ToastUtils.showToast(VoiceSignatureActivity.this, "删除成功");
                        state = RecordState.UNRECORD;
                        initBaseLayout();
                    }
                }
            }

            @Override
            public void onFail(Object httpResult) {
                dismissLoadingDialog();
            }
        }, "post", requestRegisterCoupon(), "api/User.Info/delVoiceSignature");
    }

    private HashMap<String, String> requestRegisterCoupon() {
        HashMap<String, String> param = new HashMap<>();
        return param;
    }

    /**
     * Starts a recording: clears the bar and counter, sets a ten-second span, starts the bar at
     * once and the first second tick one second later, then starts the recorder. recordSeconds is
     * reset before initBaseLayout so the counter first shows 0.
     */
    private void receiveMonthlyReward() {
        elapsedMillis = 0;
        duration = 10;
        pbTime.setProgress(0);
        timerHandler.post(progressRunnable);
        recordSeconds = 0;
        state = RecordState.RECORDING_TOO_SHORT;
        initBaseLayout();
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        // A new timestamp gives each recording its own file, and the upload and playback paths are
        // rebuilt from it.
        fileName = System.currentTimeMillis() + "";
        recorder.startRecordingNamed(fileName);
    }

    /**
     * Stops a manual recording. removeMessages(1) drops the pending tick, which freezes
     * recordSeconds. That count becomes duration, so a stop after six ticks makes playback span 6
     * seconds.
     */
    private void requestSignInList() {
        timerHandler.removeCallbacks(progressRunnable);
        timerHandler.removeMessages(1);
        recorder.stopRecording();
        state = RecordState.RECORDE_COMPLETE;
        duration = recordSeconds;
        initBaseLayout();
    }

    /**
     * Stops the bar first, then redraws as PAUSE, which clears isPlaying, and finally stops the
     * player.
     */
    private void claimIntegral() {
        timerHandler.removeCallbacks(progressRunnable);
        state = RecordState.PAUSE;
        initBaseLayout();
        player.stop();
    }

    private void requestLoginGift() {
        // The newest local recording is preferred, and the stored URL is the fallback. If neither
        // exists nothing plays, but the state still becomes PLAY and the bar still runs.
        File audioVoice = new File(getCacheDir() + "/" + fileName + ".amr");
        if (audioVoice.exists()) player.playFile(audioVoice);
        else if (!TextUtils.isEmpty(remoteSignature)) player.playPath(remoteSignature);
        state = RecordState.PLAY;
        // Only the elapsed time is reset. duration keeps the recording or stored length, and
        // progressRunnable switches to PAUSE when it is reached.
        elapsedMillis = 0;
        pbTime.setProgress(0);
        timerHandler.post(progressRunnable);
        initBaseLayout();
    }

    private void uploadRecording() {
        // Uses the same cache path and fileName that receiveMonthlyReward recorded into.
        agreeCall2(getCacheDir() + "/" + fileName + ".amr");
    }

    private void agreeCall2(final String path) {
        showLoadingDialog();
        // The OSS upload is started from a pool thread rather than the UI thread.
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                uploader.uploadFile(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object object, Object caller, String objectKey) {
                        // The returned object key becomes the public URL kept in remoteSignature.
                        // submitSignature then posts it, and the loading dialog stays open across
                        // both steps.
                        remoteSignature = uploader.getFileUrl(objectKey);
                        submitSignature();
                    }

                    @Override
                    public void onFailure(Object object, ClientException clientEx, ServiceException serviceEx) {
                        ToastUtils.showToast(VoiceSignatureActivity.this, "上传失败");
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void submitSignature() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onSuccess(Object httpResult) {
                dismissLoadingDialog();
                BaseBean bean = new JsonParser().parse((String) httpResult, BaseBean.class);
                // Success needs code "0" and non-null data. Any other reply shows the server's
                // message instead.
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    ToastUtils.showToast(VoiceSignatureActivity.this, "上传成功");
                    signatureTime = String.valueOf(recordSeconds);
                    state = RecordState.CHECKING;
                    initBaseLayout();
                    if (!TextUtils.isEmpty(uploadSignature)) {
                        EventBus.getDefault().post("voice_stauts_event");
                        // duration is cast to whole seconds for display, so 6.0 shows as 6.
                        tvPlayTime.setText(getString(R.string.time_length, (int) duration));
                    }
                } else ToastUtils.showToast(VoiceSignatureActivity.this, bean.getMsg());
            }

            @Override
            public void onFail(Object httpResult) {
                dismissLoadingDialog();
            }
        }, "post", buildSubmitParams(), "api/User.Info/addvoicesignature");
    }

    private HashMap<String, String> buildSubmitParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("voice_signature", remoteSignature);
        // Sends the counted seconds as text, so a six-tick recording sends "6".
        params.put("voice_signature_time", String.valueOf(recordSeconds));
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_signature_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        // The null checks cover the case where initData never created the player or recorder. Any
        // playback or recording still running is ended when the screen closes.
        if (player != null) player.onPlaybackEnded(false);
        if (recorder != null) recorder.cancelRecording();
    }

    private void setTopDrawable(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds must be set before setCompoundDrawables, or the drawable is drawn with empty
        // bounds. The width comes from the minimum width and the height from the intrinsic height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }


    private void setRecordTimeText(TextView tvRecordTime, String time) {
        Spannable builder = new SpannableString(getString(R.string.record_time, time));
        // Every character but the last is drawn at 35sp. For a formatted text of three characters,
        // characters 0–1 are 35sp.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().sp2px(this, 35.0F)), 0, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final character alone is drawn at 20sp, which is character 2 in the three-character
        // example.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().sp2px(this, 20.0F)), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRecordTime.setText(builder);
    }

}
