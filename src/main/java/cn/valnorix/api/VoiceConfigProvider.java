package cn.valnorix.api;

import com.alipay.face.config.VoiceConfig;

public interface VoiceConfigProvider {
    VoiceConfig getVoiceConfig();
}
