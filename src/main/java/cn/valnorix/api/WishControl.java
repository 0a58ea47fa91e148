package cn.valnorix.api;

import com.alipay.face.config.OSSConfig;
import com.alipay.face.config.WishConfig;

import java.util.Map;

/**
 * What the verification screen hands the wish recording: its settings (wishes, voice format, upload
 * bucket, the recorder's own parameters), the face detection switch and the end of the wish.
 */
public interface WishControl extends VoiceConfigProvider {

    WishConfig getWishConfig();

    OSSConfig getOssConfig();

    Map<String, String> getRecordParams();

    void setDetecting(boolean detecting);

    void onWishFinished();
}
