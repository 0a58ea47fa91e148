// Stand-in for the face-verification SDK's voice recording result (see VoiceFacade); the app only passes
// it on.
package com.alipay.voice.api;

public class VoiceResponse {
}
