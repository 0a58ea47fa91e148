/*
 * Shows the user's saved voice greetings in a list, lets one be selected or played, and offers a
 * popup in which a new greeting is recorded, played back and uploaded. The list comes from a
 * listsVoice request whose results fill oftenLanguages, which the adapter and its click handlers
 * share; the add button hides once five or more greetings exist. In the popup, a tap on the record
 * button is routed by RecordState to start, stop, play or pause. timerHandler drives both a
 * one-second recording counter and a 100 ms playback ticker, and updateRecordUi redraws the popup
 * from the current state. Sending uploads the cached .amr file and then posts its URL, note and
 * length to addVoice, after which the list is reloaded.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenVoiceAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.AudioProgressPlayer;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.KeyboardUtils;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;
import app.ui.PulseWaveView;

/**
 * Implements View.OnClickListener only for the three toolbar views registered in
 * requestRegisterCoupon; the popup's buttons use their own listeners.
 */
public class AddSayHiVoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    OftenVoiceAdapter adapter;

    /**
     * Backing list shared with OftenVoiceAdapter and both click handlers, which index into it by
     * adapter position; reloads clear and refill it in place rather than replacing it.
     */
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    JsonParser gson = new JsonParser();
    /**
     * voicePopup and popupWindow are created together on the first claimIntegral call and reused
     * afterwards; updateRecordUi and timerHandler dereference voicePopup, so they assume the popup
     * has been built.
     */
    PopupOfVoice voicePopup;
    PopupWindow popupWindow;
    /** 当前录音的秒数 */
    private int recordSeconds;
    /** 播放的时间 */
    private float elapsedMillis;
    /** 播放的总时间 */
    private float maxSeconds;
    /** 当前状态 */
    private RecordState state = RecordState.UNRECORD;
    /**
     * Id of the greeting last selected or played, sent by the publish click; each list reload sets
     * it back to null until a row is picked again.
     */
    String selectedId;

    private AudioRecorder recorder;
    private AudioPlayer localPlayer;
    /**
     * Plays greetings from the list by URL, while localPlayer plays the popup's own recording.
     */
    private AudioProgressPlayer audioPlayer;
    /**
     * Tracks the PLAY and PAUSE states: updateRecordUi sets it true on PLAY and false on PAUSE,
     * and progressTicker clears it when playback reaches maxSeconds.
     */
    private boolean playing;
    /**
     * Base name of the current recording, a millisecond timestamp; the file path is the cache dir
     * plus this name plus .amr. Null or empty means nothing is recorded, which blocks sending.
     */
    private String recordName;
    /**
     * URL returned by the last successful upload; startPlayback falls back to it when the cached
     * file is missing.
     */
    private String uploadedUrl;
    private OssUploader uploader;
    private PermissionRequester recordPermissionChecker;

    /**
     * 上一次点击的位置
     */
    private int lastClickedIndex;

    /**
     * Position last passed to togglePlayback; starts at 0 before any row is played.
     */
    private int playingIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        // 初始化录音用到的对象
        recordPermissionChecker = new PermissionRequester(this);
        // The recorder is given the cache dir path, which startPlayback and the send button also
        // use to locate the recorded file.
        recorder = new AudioRecorder(getCacheDir().getAbsolutePath());
        localPlayer = new AudioPlayer();

        audioPlayer = new AudioProgressPlayer(new ProgressBar(this));
        // When list playback completes, every row's play flag is cleared and the list redrawn.
        audioPlayer.setPlayCompleteListener(this::initBaseLayout);

        // Starts the recorder in UNRECORD with all counters at zero, and stops recorder and player
        // before any popup exists.
        state = RecordState.UNRECORD;
        maxSeconds = 0;
        elapsedMillis = 0;
        recordSeconds = 0;

        recorder.stopRecord();
        localPlayer.stop();
        // Posts a CyyEvent with refresh code 3 on the default EventBus each time this activity is
        // created.
        CyyEvent event = new CyyEvent();
        event.setRefresh(3);
        EventBus.getDefault().post(event);


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Registers this activity as the click listener for the add, cancel and publish views; onClick
     * routes by view id.
     */
    private void requestRegisterCoupon() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initData() {
        super.initData();
        requestRegisterCoupon();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Starts the list request, then builds the adapter; the request's success handler calls
        // adapter.notifyDataSetChanged, so the adapter must be assigned by the time it returns.
        receiveMonthlyReward();//列表
        requestSignInList();//显示
    }

    /**
     * Fetches greetings with a GET to listsVoice using _request_id 0 and _rows 20. On code "0" it
     * refills oftenLanguages with every row's select and play flags cleared, and hides the add
     * button at five or more rows, e.g. 5 rows hide it and 4 show it. Other codes toast the server
     * message; failures are ignored.
     */
    private void receiveMonthlyReward() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onSuccess(Object o) {
                // Cleared before the code check, so even a non-"0" reply empties the list and
                // clears the selection.
                oftenLanguages.clear();
                selectedId = null;
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> result = gson.fromJson(o.toString(), type);
                if ("0".equals(result.getCode())) {
                    List<OftenLanguageBean> list = result.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean bean = list.get(i);
                        bean.setSelected(false);
                        bean.setSelectedPlay(false);
                        oftenLanguages.add(bean);
                    }
                    if (oftenLanguages.size() >= 5) {
                        iv_add.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }
        }, "get", map, "api/room.greet/listsVoice");
    }

    /**
     * Attaches a new adapter over oftenLanguages and wires its clicks: a row click or a tap on
     * iv_select makes that row the only selected one, and a tap on iv_play plays or pauses that
     * row's audio. initListeners calls it again after each successful add or publish, replacing
     * the previous adapter.
     */
    private void requestSignInList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OftenVoiceAdapter(oftenLanguages, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // get(position) throws for an out-of-range position; the empty catch turns any
            // exception into a no-op click.
            try {
                // Tapping an already selected row changes nothing; otherwise exactly one row ends
                // up selected, e.g. picking position 2 of 4 sets row 2 and clears rows 0, 1 and 3.
                if (!oftenLanguages.get(position).isSelected()) {
                    for (int i = 0; i < oftenLanguages.size(); i++) {
                        OftenLanguageBean bean = oftenLanguages.get(i);
                        if (position == i) {
                            selectedId = bean.getId();
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.iv_select) {
                try {
                    // The publish button is restyled on every tap of iv_select, even when the row
                    // was already selected.
                    tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                    tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));

                    if (!oftenLanguages.get(position).isSelected()) {
                        for (int i = 0; i < oftenLanguages.size(); i++) {
                            OftenLanguageBean bean = oftenLanguages.get(i);
                            if (position == i) {
                                selectedId = bean.getId();
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {

                }
            }
            if (view.getId() == R.id.iv_play) {
                //播放、暂停 布局完成后进行布局变动
                OftenLanguageBean bean = oftenLanguages.get(position);
                // The row's URL is loaded into audioPlayer before togglePlayback runs, whether or
                // not it is the row played last.
                if (position != playingIndex) {
                    audioPlayer.load(bean.getUrl());
                } else {
                    audioPlayer.load(bean.getUrl());
                }
                //操作前先进性布局操作在进行oftenLanguages数据源操作
                togglePlayback(position, bean.getUrl());

                // Flips the tapped row's play flag and clears every other row's, so at most one
                // row shows as playing; the tapped row also becomes selectedId while its selected
                // flag is left unchanged.
                for (int i = 0; i < oftenLanguages.size(); i++) {
                    OftenLanguageBean item = oftenLanguages.get(i);
                    if (position == i) {
                        selectedId = item.getId();
                        if (item.isSelectedPlay()) {
                            item.setSelectedPlay(false);
                        } else {
                            item.setSelectedPlay(true);
                        }
                    } else {
                        item.setSelectedPlay(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 播放或暂停音频
     */
    private void togglePlayback(int position, String voicePath) {
        // An empty URL returns before touching the player or the index fields.
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        // Decides on the underlying MediaPlayer's current state: if it is playing it pauses,
        // otherwise it starts.
        if (audioPlayer.mediaPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.start();
        }
        lastClickedIndex = position;
        playingIndex = lastClickedIndex;
    }

    /**
     * Completion callback for audioPlayer: clears the play flag on every row and redraws the list.
     */
    public void initBaseLayout() {
        for (int i = 0; i < oftenLanguages.size(); i++) {
            oftenLanguages.get(i).setSelectedPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the recording popup centred over rlly_edit and dims the activity window to alpha 0.5.
     * The popup, its view holder and the text watcher are created only on the first call; the
     * click, dismiss and editor listeners are set again on each show, each replacing the previous
     * one.
     */
    private void claimIntegral() {
        boolean firstShow = popupWindow == null;
        if (popupWindow == null) {
            View view = View.inflate(AppContext.getContext(), R.layout.popup_often_say_hi_voice, null);
            voicePopup = new PopupOfVoice(view);
            // Width is 280 dp converted to pixels and height wraps content; the final true makes
            // it focusable so the EditText can take input.
            popupWindow = new PopupWindow(view, DensityUtils.getInstance().dp2px(AppContext.getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置可以获得焦点
            popupWindow.setFocusable(true);
            //设置点击popupwindow外屏幕其它地方消失
            popupWindow.setOutsideTouchable(true);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        voicePopup.tv_send.setOnClickListener(sendClickListener);
        // However the popup closes, full window alpha returns and recording resets to UNRECORD:
        // recording and playback stop, the counters go to zero, recordName is emptied so send is
        // blocked, and all pending timer messages and ticker runs are dropped before the UI is
        // redrawn.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                state = RecordState.UNRECORD;
                maxSeconds = 0;
                elapsedMillis = 0;
                recordSeconds = 0;
                recorder.stopRecord();
                localPlayer.stop();
                recordName = "";
                timerHandler.removeCallbacks(progressTicker);
                timerHandler.removeCallbacksAndMessages(null);
                updateRecordUi();
            }
        });
        // Added only on the first show, since addTextChangedListener accumulates watchers and a
        // second one would also run on each edit.
        if (firstShow) voicePopup.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty note disables send and swaps its background; updateRecordUi re-enables
                // send on every state change, so whichever runs last decides.
                if (TextUtils.isEmpty(s.toString())) {
                    voicePopup.tv_send.setEnabled(false);
                    voicePopup.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    voicePopup.tv_send.setEnabled(true);
                    voicePopup.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        voicePopup.iv_record.setOnClickListener(view -> onRecordClick(view));
        voicePopup.iv_del.setOnClickListener(view -> onDeleteClick(view));
        voicePopup.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(view);
                }
                // Returns true for every action, so the editor consumes all IME actions; DONE also
                // hides the keyboard.
                return true;
            }
        });

    }

    /**
     * Recording lifecycle read by updateRecordUi and onRecordClick: UNRECORD goes to
     * RECORDING_TOO_SHORT on start, to RECORDING_NORMA once more than 3 seconds are counted, to
     * RECORDE_COMPLETE on stop or at 60 seconds, then alternates between PLAY and PAUSE; dismissal
     * or a successful delete returns to UNRECORD.
     */
    private enum RecordState {
        /** 没有录音 */
        UNRECORD,
        /** 录音时间太短 */
        RECORDING_TOO_SHORT,
        /** 录音中 */
        RECORDING_NORMA,
        /** 录音完成 */
        RECORDE_COMPLETE,
        /** 播放中 */
        PLAY,
        /** 暂停中 */
        PAUSE
    }


    /**
     * Each tap first requests the record-audio permission; only on grant does the state choose the
     * action, and a denial does nothing. During RECORDING_TOO_SHORT the tap only shows a toast, so
     * a recording cannot be stopped until it reaches RECORDING_NORMA. In RECORDE_COMPLETE the
     * playing flag picks pause or play.
     */
    private void onRecordClick(View v) {
        recordPermissionChecker.requestRecordAudioPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (RecordState.RECORDING_NORMA == state) {
                    stopRecording();
                } else if (RecordState.RECORDE_COMPLETE == state) {
                    if (playing) {
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                } else if (RecordState.RECORDING_TOO_SHORT == state) {
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, "至少录制3秒音频哦~");
                } else if (RecordState.PLAY == state) {
                    pausePlayback();
                } else if (RecordState.PAUSE == state) {
                    startPlayback();
                } else {
                    // Reached only in UNRECORD, where the tap starts a new recording.
                    requestLoginGift();
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }


    /**
     * Posts to delVoice with an empty parameter map; on code "0" with non-null data, the local
     * recording resets to UNRECORD with zero seconds and no file name. The loading dialog closes
     * on both success and failure.
     */
    private void onDeleteClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean result = jsonParser.fromJson((String) o, BaseBean.class);

                if ("0".equals(result.getCode())) {
                    if (result.getData() != null) {
                        ToastUtils.showToast(AddSayHiVoiceActivity.this, "删除成功");
                        state = RecordState.UNRECORD;
                        recordSeconds = 0;
                        recordName = "";
                        updateRecordUi();
                    }
                }
            }
        }, "post", map, "api/room.greet/delVoice");
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the activity.
     * Only the empty what-1 messages reach handleMessage, one per recorded second; runnables
     * posted here, such as progressTicker, run their own run method instead.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Counts whole seconds: the fourth tick, recordSeconds 4, moves to RECORDING_NORMA, so
            // until then the take stays in RECORDING_TOO_SHORT.
            recordSeconds++;
            if (recordSeconds > 3) {
                state = RecordState.RECORDING_NORMA;
            }
            if (recordSeconds > 3) {
                state = RecordState.RECORDING_NORMA;
            }
            // At 60 ticks recording stops automatically, the label is pinned to 60 and maxSeconds
            // becomes 60, so playback ends there.
            if (recordSeconds >= 60) {
                state = RecordState.RECORDE_COMPLETE;
                voicePopup.tv_time.setText(String.valueOf(60));
                maxSeconds = 60;
                recorder.stopRecord();
                timerHandler.removeCallbacks(progressTicker);
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "语音录制60秒直接断录");
            }
            // The next tick is scheduled only below 60, so the counter stops at 60 with no further
            // messages.
            if (recordSeconds < 60) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
            updateRecordUi();
        }
    };

    /**
     * Playback clock run every 100 ms on timerHandler: each run adds 100 to elapsedMillis until
     * elapsedMillis/1000 reaches maxSeconds. For a 5-second take that is 50 runs, after which, if
     * playing is still true, it switches to PAUSE and clears playing. With maxSeconds 0, as when
     * recording starts, the first run returns without rescheduling.
     */
    private Runnable progressTicker = new Runnable() {
        public void run() {
            float elapsedSeconds = elapsedMillis / 1000.0f;
            if (elapsedSeconds >= maxSeconds) {
                if (playing) {
                    timerHandler.removeCallbacks(this);
                    state = RecordState.PAUSE;
                    updateRecordUi();
                    playing = false;
                }
                return;
            }
            timerHandler.postDelayed(this, 100);
            elapsedMillis += 100;
        }
    };

    /**
     * 开始录音
     */
    private void requestLoginGift() {
        // Starts a recording: zeroes the clocks, enters RECORDING_TOO_SHORT, schedules the first
        // one-second tick and names the file by the current time in milliseconds.
        // iv_record_waiting is shown and then hidden 300 ms later by a separate Handler.
        maxSeconds = 0;
        elapsedMillis = 0;
        timerHandler.post(progressTicker);
        recordSeconds = 0;
        state = RecordState.RECORDING_TOO_SHORT;
        updateRecordUi();
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        recordName = "" + System.currentTimeMillis();
        recorder.startRecord(recordName);
        voicePopup.iv_record_waiting.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> hideRecordWaiting(), 300);
    }

    private void hideRecordWaiting() {
        voicePopup.iv_record_waiting.setVisibility(View.GONE);
    }

    /**
     * Stops the per-second counter and the ticker before the recorder, then sets maxSeconds to the
     * counted seconds, so playback of a 7-second take ends after 70 ticker runs.
     */
    private void stopRecording() {
        timerHandler.removeCallbacks(progressTicker);
        timerHandler.removeMessages(1);
        recorder.stopRecord();
        state = RecordState.RECORDE_COMPLETE;
        maxSeconds = recordSeconds;
        updateRecordUi();
    }

    /**
     * Freezes the playback clock and stops localPlayer; the next startPlayback restarts the clock
     * from 0.
     */
    private void pausePlayback() {
        timerHandler.removeCallbacks(progressTicker);
        state = RecordState.PAUSE;
        updateRecordUi();
        localPlayer.stop();
    }

    /**
     * Prefers the cached .amr file and falls back to uploadedUrl; if neither is available nothing
     * plays, but the state still becomes PLAY and the ticker runs until maxSeconds.
     */
    private void startPlayback() {
        File cachedFile = new File(getCacheDir() + "/" + recordName + ".amr");
        if (cachedFile.exists()) {
            localPlayer.play(cachedFile);
        } else if (!TextUtils.isEmpty(uploadedUrl)) {
            localPlayer.play(uploadedUrl);
        }
        state = RecordState.PLAY;
        elapsedMillis = 0;
        timerHandler.post(progressTicker);
        updateRecordUi();
    }

    /**
     * Redraws the popup from state alone, so each state change must be followed by a call here; it
     * also sets playing for PLAY and PAUSE and enables send in every state. Every branch shows
     * recordSeconds, so playback displays the take's length rather than elapsed time.
     */
    private void updateRecordUi() {
        switch (state) {
            case UNRECORD:
                voicePopup.tv_record.setText("点击录音");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record);
                voicePopup.iv_del.setVisibility(View.GONE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setRecordTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            case RECORDING_TOO_SHORT:
            case RECORDING_NORMA:
                voicePopup.tv_record.setText("点击结束");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_recording);
                voicePopup.iv_del.setVisibility(View.GONE);
                voicePopup.iv_record_wave.startWave();
                voicePopup.tv_send.setEnabled(true);
                setRecordTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            case RECORDE_COMPLETE:
                voicePopup.tv_record.setText("点击播放");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setRecordTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            case PLAY:
                playing = true;
                voicePopup.tv_record.setText("点击暂停");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_stop);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.startWave();
                voicePopup.tv_send.setEnabled(true);
                setRecordTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            case PAUSE:
                playing = false;
                voicePopup.tv_record.setText("点击播放");
                voicePopup.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                voicePopup.iv_del.setVisibility(View.VISIBLE);
                voicePopup.iv_record_wave.stopWave();
                voicePopup.tv_send.setEnabled(true);
                setRecordTimeText(voicePopup.tv_time, String.valueOf(recordSeconds));
                break;
            default:
        }
    }

    /**
     * Formats the seconds into the record_time_v2 string and applies two 18 dp spans, one over all
     * but the last character and one over the last, so the whole text ends up at 18 dp. The
     * formatted string must be at least one character long, or the first span's end index becomes
     * negative.
     */
    private void setRecordTimeText(TextView textView, String time) {
        SpannableString span = new SpannableString(getString(R.string.record_time_v2, time));
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().dp2px(this, 18)), 0, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().dp2px(this, 18)), span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Send requires a recording name; null and empty both count as none, as after dismissal or
     * delete. The upload path is rebuilt from the cache dir and recordName in the same way as in
     * startPlayback.
     */
    View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(recordName)) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "请先录制音频哦~");
                return;
            }

            agreeCall2(getCacheDir() + "/" + recordName + ".amr");

        }

    };

    /**
     * Shows the loading dialog, then hands the upload to the shared thread pool. On success the
     * file's URL is stored in uploadedUrl and submitted with the trimmed note; on failure a toast
     * shows and the dialog closes. After a successful upload the dialog stays up until submitVoice
     * gets its reply.
     */
    private void agreeCall2(String cachedFile) {
        showLoadingDialog();

        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                uploader.uploadFile(cachedFile,
                        new UploadCallback() {
                            @Override
                            public void onSuccess(Object requestBean, Object response, String filename) {
                                uploadedUrl = uploader.getFileUrl(filename);
                                submitVoice(uploadedUrl, voicePopup.editText.getText().toString().trim());
                            }

                            @Override
                            public void onFailure(Object requestBean, ClientException clientException, ServiceException serviceException) {
                                ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败");
                                dismissLoadingDialog();
                            }
                        });
            }
        });

    }

    /**
     * Sends the uploaded URL, the note and recordSeconds as the length with a GET to addVoice; an
     * empty URL only shows a toast. On code "0" the list is reloaded, the server message shown and
     * the popup dismissed, and its dismiss listener then resets the recorder; any other code only
     * closes the dialog.
     */
    private void submitVoice(String cachedFile, String note) {
        if (TextUtils.isEmpty(cachedFile)) {
            ToastUtils.showToast(this, "语音内容不能为空!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", cachedFile);
        map.put("note", note);
        map.put("time", recordSeconds);


        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败!");
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> result = jsonParser.fromJson((String) o, type);

                if ("0".equals(result.getCode())) {
                    initListeners();
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, result.getMsg());
                    popupWindow.dismiss();
                }
            }
        }, "get", map, "api/room.greet/addVoice");
    }

    /**
     * Sends the given id with a GET to delVoice; on code "0" it reloads the list and toasts the
     * server message, and failures are ignored. A null or empty id, as right after a list reload,
     * only shows a toast.
     */
    private void homeAgreeCall(String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "ID不能为空!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> result = jsonParser.fromJson((String) o, type);

                if ("0".equals(result.getCode())) {
                    initListeners();
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", map, "api/room.greet/delVoice");
    }

    /**
     * View holder for the popup, bound by ButterKnife to the inflated popup view rather than to
     * the activity.
     */
    class PopupOfVoice {
        @BindView(R.id.et_hint)
        EditText editText;
        @BindView(R.id.iv_record_waiting)
        ImageView iv_record_waiting;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_record)
        ImageView iv_record;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_record_wave)
        PulseWaveView iv_record_wave;
        @BindView(R.id.tv_send)
        Button tv_send;

        public PopupOfVoice(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles the three views registered in requestRegisterCoupon: publish sends selectedId,
     * cancel finishes the activity, and add opens the recording popup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fabu) {
            homeAgreeCall(selectedId);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_add) {
            claimIntegral();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_say_hi_voice;
    }

    /**
     * Releases both players and the recorder, drops every pending timer message and runnable, and
     * sets timerHandler to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (localPlayer != null) {
            localPlayer.release(false);
        }
        if (recorder != null) {
            recorder.release();
        }

        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacks(progressTicker);
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

    }


}
