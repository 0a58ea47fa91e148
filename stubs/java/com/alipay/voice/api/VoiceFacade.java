// Stand-in for the face-verification SDK's voice recorder (Alipay ZOLOZ spoken consent, a host service that
// can't run here; see com.alipay.face.api.ZIMFacade): it records nothing, so there is nothing to cancel.
package com.alipay.voice.api;

public class VoiceFacade {

    public void cancelRecord() {
    }
}
