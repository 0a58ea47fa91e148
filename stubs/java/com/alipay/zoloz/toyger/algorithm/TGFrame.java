// Stand-in for the face-verification SDK's (ZOLOZ Toyger) colour frame (see com.alipay.face.api.ZIMFacade).
package com.alipay.zoloz.toyger.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public int frameType;

    public TGFrame(ByteBuffer data, int width, int height, int rotation, int format, int frameType) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.frameType = frameType;
    }
}
