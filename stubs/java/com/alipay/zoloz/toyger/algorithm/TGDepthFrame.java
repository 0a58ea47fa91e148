// Stand-in for the face-verification SDK's (ZOLOZ Toyger) depth frame (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.algorithm;

import java.nio.ByteBuffer;

public class TGDepthFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;

    public TGDepthFrame(ByteBuffer data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
