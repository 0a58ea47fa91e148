// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face attributes of a frame (see
// com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.algorithm;

public class TGFaceAttr {
    public boolean hasFace;
    public float quality;
    public boolean lipMovement;
    public int faceId;
}
