// Stand-in for the face-verification SDK's voice recording result (see VoiceFacade): its code ("Z7000" recorded,
// else the recorder's error code), a message, the WAV file in Base64 and its length.
package com.alipay.voice.api;

public class VoiceResponse {
    public String reason;
    public String msg;
    public String voiceContent;
    public long duration;

    @Override
    public String toString() {
        return "VoiceResponse{reason=" + reason + ", msg=" + msg + ", duration=" + duration + "}";
    }
}
