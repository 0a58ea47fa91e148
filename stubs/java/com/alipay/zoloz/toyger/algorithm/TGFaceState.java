// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face state of a frame (see
// com.alipay.face.api.ZIMFacade): the tip codes the scan screen shows.
package com.alipay.zoloz.toyger.algorithm;

public class TGFaceState {
    /** 1: no face; see cn.valnorix.api.FaceVerifyController.getTipMessage. */
    public int messageCode;
    public int staticMessage;
}
