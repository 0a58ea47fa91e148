// Stand-in for the face-verification SDK's (ZOLOZ Toyger) camera settings handed to its face service (see
// com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.algorithm;

import android.graphics.Rect;

public class ToygerCameraConfig {
    public Rect roiRect;
}
