// Stand-in for the face-verification SDK's verify request (see com.alipay.face.api.ZIMFacade): the files
// the scan sends with it.
package com.alipay.face.network.model;

import java.util.List;

public class ValidateParams {
    public List<String> voiceAudioFileIds;
    public List<String> screenVideoFileIds;

    public ValidateParams setVoiceAudioFileIds(List<String> ids) {
        this.voiceAudioFileIds = ids;
        return this;
    }

    public ValidateParams setScreenVideoFileIds(List<String> ids) {
        this.screenVideoFileIds = ids;
        return this;
    }
}
