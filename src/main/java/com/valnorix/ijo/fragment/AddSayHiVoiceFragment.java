/*
 * Shows the server's list of saved greeting voice clips, lets the user select and play one, and
 * holds the logic for recording, timing, uploading and submitting a new clip through a popup.
 * initData builds the uploader, recorder, players and resets the counters; loadData then requests
 * the list and builds the adapter over the shared languageList, whose beans carry the selected and
 * playing flags that the click handlers rewrite before redrawing. Every selection is published as
 * a CyyEvent with the clip's url and time, and incoming CyyEvents either reload the list or
 * re-publish its first item. The recording popup is driven by recordState, which timerHandler and
 * progressTask advance and updateViewState renders; an upload's resulting url goes to submitVoice,
 * which reloads the list on success.
 */
package com.valnorix.ijo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.JsonTypeToken;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.OftenVoiceAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.app.utils.AudioProgressPlayer;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.chat.AddSayHiVoiceActivity;
import app.ui.PulseWaveView;

/**
 * 发招呼界面(添加语音)的fragment
 */

public class AddSayHiVoiceFragment extends BaseFragment2 implements View.OnClickListener {

    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    View rootView;
    /**
     * Id of the row last selected or played by a tap; it is assigned only in the click handlers,
     * not when the first row is auto-selected after loading.
     */
    String selectedId;
    /**
     * Dismissed by submitVoice once the server accepts a new clip.
     */
    PopupWindow popupWindow;//弹框

    /**
     * Shared with the adapter and refilled in place by loadLanguages, so the adapter keeps the
     * same list object and only needs notifyDataSetChanged.
     */
    List<OftenLanguageBean> languageList=new ArrayList<>();
    OftenVoiceAdapter adapter;
    JsonConverter gson = new JsonConverter();

    /**
     * States of the recording popup; updateViewState turns each into a label, icon, delete-button
     * visibility and wave animation, and RECORDING_TOO_SHORT and RECORDING_NORMA render the same
     * way.
     */
    private enum RecordState {
        UNRECORD, RECORDING_TOO_SHORT, RECORDING_NORMA, RECORDE_COMPLETE, PLAY, PAUSE
    }

    /**
     * Message code for timerHandler; each such message counts as one recorded second.
     */
    private final static int TIMER_RECEIVER = 1;
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    private PermissionRequester mediaHelper;

    private OssUploader ossUploader;
    /**
     * Base name of the recording; the upload path is built as cacheDir/fileName.amr.
     */
    private String fileName;
    /**
     * Remote url from ossUploader.getFileUrl after a successful upload, sent to the server as
     * "url".
     */
    private String uploadedUrl;
    /**
     * True while the popup is in PLAY; cleared by the PAUSE rendering or when progressTask reaches
     * maxSeconds.
     */
    private boolean playing;
    private RecordState recordState = RecordState.UNRECORD;
    /**
     * maxSeconds is the playback limit in seconds, and elapsedMillis grows in 100 ms steps; with
     * maxSeconds 60 playback stops once elapsedMillis reaches 60000, about 600 ticks.
     */
    private float maxSeconds, elapsedMillis;//已经播放的声音文件的时间
    /**
     * Whole seconds counted by timerHandler, shown in tv_time and sent to the server as "time".
     */
    private int recordSeconds;//录制声音文件的时间

    private AudioProgressPlayer playerView;
    /**
     * playingIndex is compared with a tapped row to choose between load and prepareSource; both
     * indexes start at 0 and are set to the last toggled row, so row 0 counts as current before
     * any tap.
     */
    private int playingIndex;   // 当前播放语音的索引
    private int currentIndex;   // 当前语音播放的索引
    /**
     * Its views are what updateViewState, timerHandler and uploadFile read and write.
     */
    PopupOfVoice popupOfVoice;

    @Override
    @SuppressLint("StringFormatMatches")
    public View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
        // Fills the @BindView fields from the inflated root; recyclerView and iv_add are read
        // later by setupAdapter and setAddClickListener.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        ossUploader = new OssUploader();
        mediaHelper = new PermissionRequester(getActivity());
        // The recorder writes into the app cache dir, the same dir uploadClickListener builds its
        // upload path from.
        audioRecorder = new AudioRecorder(getActivity().getCacheDir().getAbsolutePath());
        audioPlayer = new AudioPlayer();
        // The progress bar handed to AudioProgressPlayer is never added to a layout here, so the
        // list playback progress it drives is not shown.
        ProgressBar mockView = new ProgressBar(getActivity());
        playerView = new AudioProgressPlayer(mockView);
        // When a list clip finishes, every row's play flag is cleared.
        playerView.setPlayCompleteListener(this::clearPlayState);
        recordState = RecordState.UNRECORD;
        // Chained assignment resets all three counters to 0; the int 0 widens to float for the
        // first two.
        maxSeconds = elapsedMillis = recordSeconds = 0;
        // Stops any recording or playback so the devices match the reset state above.
        audioRecorder.stopRecording();
        audioPlayer.stop();
        setAddClickListener();

    }

    @Override
    public void loadData() {
        // The request is asynchronous, so setupAdapter runs first and the adapter exists by the
        // time onSuccess calls notifyDataSetChanged.
        loadLanguages();//发起网络请求，获取有哪些语音
        setupAdapter();
    }

    private void loadLanguages() {
        Map<String, Object> map3= new HashMap<>();
        // p is a new local on every call, so p++ always puts 0 into _request_id.
        int p=0;
        map3.put("_request_id",p++);
        map3.put("_rows",20);
        map3.put("type",1);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                // Cleared before parsing, so an error code or an empty result leaves the list
                // empty.
                languageList.clear();
                Type type = new JsonTypeToken<BaseListBean<OftenLanguageBean>>() {}.getType();
                BaseListBean<OftenLanguageBean> baseBean = gson.fromJson(tag.toString(), type);
                // Only code "0" is taken as success; any other code shows the server's message
                // instead.
                if ("0".equals(baseBean.getCode())) {
                    List<OftenLanguageBean> arrayList = baseBean.getData().getList();
                    // A null or empty list skips the loop and the view shows no rows.
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i=0; i<arrayList.size();i++) {
                            OftenLanguageBean languageBean = arrayList.get(i);
                            // The first row is selected and published right away, so listeners get
                            // a default voice without a tap; every row starts with its play flag
                            // off.
                            if (i == 0) {
                                languageBean.setSelected(true);
                                languageBean.setSelectedPlay(false);
                                postVoiceEvent(languageBean);
                            } else {
                                languageBean.setSelected(false);
                                languageBean.setSelectedPlay(false);
                            }
                            languageList.add(languageBean);
                        }
                        adapter.notifyDataSetChanged();

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());

                }
            }
            @Override
            public void onFail(Object tag) {

            }
        }, "get", map3, "api/room.greet/listsVoice");
    }

    /**
     * Builds a CyyEvent with message "refreshCyyVOICE" and the bean's url and time, then hands it
     * to EventBus.getDefault().post.
     */
    public void postVoiceEvent(OftenLanguageBean bean){
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setMessage("refreshCyyVOICE");
        cyyEvent.setVoiceUrl(bean.getUrl());
        cyyEvent.setVoiceTime(bean.getTime());
        EventBus.getDefault().post(cyyEvent);
    }

    private void setupAdapter() {
        // Rows are laid out in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new OftenVoiceAdapter(languageList, getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tapping an unselected row marks only that row selected, stores its id and
                // publishes it; tapping the selected row changes nothing, and any exception such
                // as a stale position is swallowed so the tap is ignored.
                try {
                    if (!languageList.get(position).isSelected()) {
                        for (int i = 0; i < languageList.size(); i++) {
                            OftenLanguageBean languageBean = languageList.get(i);
                            if (position == i) {
                                selectedId=languageBean.getId();
                                languageBean.setSelected(true);
                                postVoiceEvent(languageBean);
                            } else {
                                languageBean.setSelected(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                //先把选中状态改变
                if (view.getId() == R.id.iv_select){
                    // The select icon inside a row repeats the row-click selection logic.
                    try {
                        if (!languageList.get(position).isSelected()) {
                            for (int i = 0; i < languageList.size(); i++) {
                                OftenLanguageBean languageBean = languageList.get(i);
                                if (position == i) {
                                    selectedId=languageBean.getId();
                                    languageBean.setSelected(true);
                                    postVoiceEvent(languageBean);
                                } else {
                                    languageBean.setSelected(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){ }
                }
                if (view.getId() == R.id.iv_play) {
                    //点击播放语音
                    OftenLanguageBean bean = languageList.get(position);
                    // A row other than the last toggled one loads its url fresh, while the same
                    // row only calls prepareSource before togglePlayback; with playingIndex 0,
                    // tapping row 2 loads row 2, and tapping row 2 again goes to prepareSource.
                    if (position != playingIndex) {
                        playerView.load(bean.getUrl());
                    } else {
                        playerView.prepareSource(bean.getUrl());
                    }
                    togglePlayback(position, bean.getUrl());
                    // Flips the tapped row's play flag and clears all others, so at most one row
                    // shows as playing; selectedId is set but the selected flag is left unchanged.
                    for (int i = 0; i < languageList.size(); i++) {
                        OftenLanguageBean languageBean = languageList.get(i);
                        if (position == i) {
                            selectedId = languageBean.getId();
                            if (languageBean.isSelectedPlay()) {
                                languageBean.setSelectedPlay(false);
                            } else {
                                languageBean.setSelectedPlay(true);
                            }
                        } else {
                            languageBean.setSelectedPlay(false);
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
    /**
     * An empty url returns before the player or the indexes change; otherwise it pauses if the
     * media player is playing, else starts, then stores the position in both indexes.
     */
    private void togglePlayback(int position, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (playerView.mediaPlayer.isPlaying()) {
            playerView.pause();
        } else {
            playerView.start();
        }
        currentIndex = position;
        playingIndex = currentIndex;
    }

    /**
     * Only play flags are reset; the selected row stays as it was.
     */
    public void clearPlayState() {
        // 修改播放状态为初始状态
        for (int i = 0; i < languageList.size(); i++) {
            OftenLanguageBean languageBean = languageList.get(i);
            languageBean.setSelectedPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holder for the recording popup's views, filled by its generated view-binding class.
     */
    class PopupOfVoice {
        @BindView(R.id.et_hint)
        EditText editText;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.iv_record_waiting)
        ImageView iv_record_waiting;
        @BindView(R.id.iv_record_wave)
        PulseWaveView iv_record_wave;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_record)
        ImageView iv_record;
    }

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordSeconds++;
            if (recordSeconds > 3) {
                recordState = RecordState.RECORDING_NORMA;
            }
            if (recordSeconds > 3) {
                recordState = RecordState.RECORDING_NORMA;
            }
            // Hard 60-second cap on a recording.
            if (recordSeconds >= 60) {
                recordState = RecordState.RECORDE_COMPLETE;
                popupOfVoice.tv_time.setText(String.valueOf(60));
                maxSeconds = 60;
                audioRecorder.stopRecording();
                // Removes any queued playback progress so it cannot run alongside a finished
                // recording.
                timerHandler.removeCallbacks(progressTask);
                ToastUtils.showToast(getActivity(), "语音录制到60秒直接断录");
            }
            // The next tick is queued only below the cap, which ends the chain at 60.
            if (recordSeconds < 60) {
                timerHandler.sendEmptyMessageDelayed(TIMER_RECEIVER, 1000);
            }
            // Every tick redraws the popup, so tv_time follows recordSeconds.
            updateViewState();
        }
    };
    /**
     * Runs every 100 ms on timerHandler and compares elapsed seconds with maxSeconds before adding
     * time; with maxSeconds 5, after 50 runs elapsedMillis is 5000, so 5.0 reaches the limit and
     * playback moves to PAUSE.
     */
    private Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            float seconds = elapsedMillis / 1000;

            if (seconds >= maxSeconds) {
                // If playback is not active at the limit, the task neither reposts nor changes
                // state, so it simply ends.
                if(playing){
                    timerHandler.removeCallbacks(this);
                    recordState = RecordState.PAUSE;
                    updateViewState();
                    playing = false;
                }
            }else{
                timerHandler.postDelayed(this, 100);
                elapsedMillis += 100;
            }
        }
    };

    View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Path must match where the recorder wrote the file: cache dir, fileName, ".amr".
            String aafFilePath = getActivity().getCacheDir() +"/"+fileName+".amr";
            uploadFile(aafFilePath);
        }

    };

    /**
     * tv_send is enabled in every state, and tv_time always shows recordSeconds, not the playback
     * position; PLAY and PAUSE also set playing.
     */
    private void updateViewState() {
        switch (recordState) {
            case UNRECORD://没有录音
                popupOfVoice.tv_record.setText("点击录音");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.stopWave();
                popupOfVoice.tv_send.setEnabled(true);
                setTimeText(popupOfVoice.tv_time, String.valueOf(recordSeconds));
                break;
            case RECORDING_TOO_SHORT://录音文件太短
            case RECORDING_NORMA://正常录音
                popupOfVoice.tv_record.setText("点击结束");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_recording);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.startWave();
                popupOfVoice.tv_send.setEnabled(true);
                setTimeText(popupOfVoice.tv_time, String.valueOf(recordSeconds));
                break;
            case RECORDE_COMPLETE://一条语音文件录制完毕
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stopWave();
                popupOfVoice.tv_send.setEnabled(true);
                setTimeText(popupOfVoice.tv_time, String.valueOf(recordSeconds));
                break;
            case PLAY://正在播放
                playing=true;
                popupOfVoice.tv_record.setText("点击暂停");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_stop);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.startWave();
                popupOfVoice.tv_send.setEnabled(true);
                setTimeText(popupOfVoice.tv_time, String.valueOf(recordSeconds));
                break;
            case PAUSE://停止播放
                playing=false;
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stopWave();
                popupOfVoice.tv_send.setEnabled(true);
                setTimeText(popupOfVoice.tv_time, String.valueOf(recordSeconds));
                break;

        }

    }

    private void setTimeText(TextView timeText, String string) {
        // 最后一个字符用较小的字号显示
        String recordTime = getString(R.string.record_time_v2, string);
        Spannable span = new SpannableString(recordTime);
        // All characters but the last get a 35 size converted to pixels and the last gets 20; a
        // formatted text of length 3 gives characters 0 and 1 at 35 and character 2 at 20.
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().toPx(getActivity(), 35)), 0, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.getInstance().toPx(getActivity(), 20)), span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(span);
    }

    private void uploadFile(String filePath) {
        // The upload is started from a pool thread so the caller's thread is not blocked.
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ossUploader.uploadFile(filePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object requestTag, Object response, String filePath) {
                        // The trimmed note from the popup's edit text goes along with the remote
                        // url to submitVoice.
                        uploadedUrl = ossUploader.getFileUrl(filePath);
                        String trim = popupOfVoice.editText.getText().toString().trim();
                        submitVoice(uploadedUrl,trim);
                    }

                    @Override
                    public void onFailure(Object requestTag, ClientException clientError, ServiceException serviceError) {
                        ToastUtils.showToast(getActivity(),"上传失败");
                    }
                });
            }
        });
    }

    private void submitVoice(String uploadUrl, String trim) {
        // An empty url stops here with a toast and sends nothing.
        if(TextUtils.isEmpty(uploadUrl)){
            ToastUtils.showToast(getActivity(), "语音内容不能为空!");
            return;
        }
        Map<String, Object> map12= new HashMap<>();
        map12.put("url",uploadUrl);
        map12.put("note",trim);
        // Recorded length in whole seconds, capped at 60 by timerHandler.
        map12.put("time",recordSeconds);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                JsonConverter parser = new JsonConverter();
                Type type = new JsonTypeToken<BaseBean<Object>>() {}.getType();
                BaseBean<Object> baseBean = parser.fromJson((String) tag, type);
                // Only code "0" reloads the list, shows the server message and closes the popup;
                // other codes are ignored without feedback.
                if ("0".equals(baseBean.getCode())) {
                    // loadData both re-requests the list and builds a fresh adapter.
                    loadData();
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onFail(Object tag) {
                ToastUtils.showToast(getActivity(), "上传失败!");
            }
        }, "get", map12, "api/room.greet/addVoice");
    }


    private void setAddClickListener() {
        iv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_add is handled; it opens AddSayHiVoiceActivity.
        switch (v.getId()) {
            case R.id.iv_add://跳转到添加语音的界面
                startActivity(new Intent(getActivity(), AddSayHiVoiceActivity.class));
                break;
        }

    }

    /**
     * Runs on the main thread; refresh 3 reloads the list, refresh 10 re-publishes the first row
     * rather than the selected one, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(CyyEvent event) {
        if (event.getRefresh() == 3) {
            loadLanguages();
       }else if (event.getRefresh() == 10) {
            if (languageList != null && languageList.size() > 0) {
                postVoiceEvent(languageList.get(0));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; toRefresh depends on it to receive
        // CyyEvents.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 停止播放
        if (audioPlayer != null) {
            audioPlayer.onPlaybackEnded(false);
        }
        if (audioRecorder != null) {
            audioRecorder.cancelRecording();
        }
        if (playerView != null){
            playerView.release();
        }
        if (timerHandler != null){
            // Removes pending playback ticks and messages before the handler reference is dropped.
            timerHandler.removeCallbacks(progressTask);
            timerHandler.removeCallbacksAndMessages(this);
            timerHandler = null;
        }
    }
}
