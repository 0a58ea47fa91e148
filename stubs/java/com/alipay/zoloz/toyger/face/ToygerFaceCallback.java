// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face service callback (see
// com.alipay.face.api.ZIMFacade): preview image, per-frame state, capture done, events, best image, frame info
// and colour-to-depth mapping.
package com.alipay.zoloz.toyger.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.alipay.zoloz.toyger.ToygerAttr;

import java.util.Map;

import faceverify.a1;
import faceverify.h1;

public interface ToygerFaceCallback {
    boolean a(Bitmap bitmap, ToygerAttr attr);

    boolean a(a1 state, ToygerAttr attr, Map actions);

    boolean a(int code, byte[] data, byte[] extra, boolean flag);

    boolean a(int code, Map<String, Object> extInfo);

    void a(byte[] data, ToygerFaceAttr attr, String log);

    void a(h1 info);

    PointF a(PointF point);
}
