package solrato;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import cn.valnorix.api.VoiceConfigProvider;

import com.alipay.face.config.VoiceConfig;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.voice.api.IVoiceCallBack;
import com.alipay.voice.api.VoiceFacade;
import com.alipay.voice.api.VoiceResponse;
import com.alipay.wish.evidence.EvidenceService;

public class VoiceRecorder {

    public Activity activity;
    public RecordStatus callback;
    public IVoiceCallBack voiceCallback;

    public EvidenceBinder evidenceBinder;
    public EvidenceConnection connection = new EvidenceConnection();
    public boolean bound = false;
    public int width = 0;
    public int height = 0;
    public VoiceConfigProvider configProvider;
    public boolean logEvents;
    public IEvidenceCallBack evidenceCallback;
    public VoiceFacade voiceFacade;

    public VoiceRecorder(Activity activity, RecordStatus callback,
                         IVoiceCallBack voiceCallback, boolean logEvents) {
        this.activity = activity;
        this.callback = callback;
        this.voiceCallback = voiceCallback;
        this.logEvents = logEvents;
        if (this.logEvents) {
            this.evidenceCallback = new IEvidenceCallBack() {
                @Override
                public void onStart() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishEvidence", "type", "IEvidenceCallBack.onStart");
                    callback.evidenceStopped = false;
                }

                @Override
                public void onStop() {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishEvidence", "type", "IEvidenceCallBack.onStop");
                    if (evidenceBinder != null) {
                        activity.unbindService(connection);
                        evidenceBinder = null;
                    }
                    callback.evidenceStopped = true;
                }

                @Override
                public void onVoiceResponse(VoiceResponse voiceResponse) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishEvidence", "type", "voiceResponse", "response", voiceResponse.toString());
                    if (voiceCallback != null) {
                        voiceCallback.onVoiceResponse(voiceResponse);
                    }
                }
            };
        }
    }

    public class EvidenceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            evidenceBinder = (EvidenceBinder) binder;
            EvidenceService.O000000o(evidenceBinder.getService(), null, evidenceCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            evidenceBinder = null;
        }
    }

    public void startRecord(int resultCode, Intent intent, String videoFile, String audioFile) {
        Intent data = new Intent(activity, EvidenceService.class);
        data.setAction("ACTION_INIT");
        data.putExtra("INTENT_RESULT_CODE", resultCode);
        if (width == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            if (width > 720) {
                width = 720;
            }
        }
        data.putExtra("INTENT_WIDTH", width);
        if (height == 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
            int cWidth = activity.getResources().getDisplayMetrics().widthPixels;
            if (cWidth > 720) {
                height = (int) ((height * 1.0F * 720) / cWidth);
            }
        }
        data.putExtra("INTENT_HEIGHT", height);

        data.putExtra("INTENT_VIDEO_PATH", videoFile);
        data.putExtra("INTENT_AUDIO_PATH", audioFile);

        VoiceConfig voiceConfig = configProvider.getVoiceConfig();
        if (voiceConfig != null && voiceConfig.getColl() != null) {
            data.putExtra("INTENT_AUDIO_CHANNEL_COUNT", voiceConfig.getColl().channelNum);
            data.putExtra("INTENT_AUDIO_BIT_RATE", voiceConfig.getColl().sampleBit);
            data.putExtra("INTENT_AUDIO_SAMPLE_RATE", voiceConfig.getColl().sampleFreq);
            data.putExtra("INTENT_AUDIO_MINI_DB", voiceConfig.getColl().minDb);
        }

        data.putExtra("INTENT_FAST_MODE", true);

        bound = true;
        data.putExtras(intent);
        activity.bindService(data, connection, Context.BIND_AUTO_CREATE);
        callback.evidenceStarted = true;
    }

    public void cancelRecord() {
        if (evidenceBinder != null) {
            EvidenceService service = evidenceBinder.getService();
            Handler handler = service.O00000o0;
            if (handler != null) {
                handler.post(new ServiceStopTask(service));
            }
        }
        if (voiceFacade != null) {
            voiceFacade.cancelRecord();
        }
    }

}
