package solrato;

import com.alipay.voice.api.VoiceResponse;

public interface IEvidenceCallBack {
    void onStart();

    void onStop();

    void onVoiceResponse(VoiceResponse voiceResponse);
}
