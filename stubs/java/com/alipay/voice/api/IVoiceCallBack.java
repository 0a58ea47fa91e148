// Stand-in for the face-verification SDK's voice recorder callback (see VoiceFacade).
package com.alipay.voice.api;

public interface IVoiceCallBack {
    void onVoiceResponse(VoiceResponse voiceResponse);
}
