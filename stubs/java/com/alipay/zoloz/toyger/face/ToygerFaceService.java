// Stand-in for the face-verification SDK's (ZOLOZ Toyger) face service, whose face model is native code
// that is not here: it looks at each frame it is given and, having no model, finds no face in it, so it
// reports "no face" for every frame and never completes a capture: no scan passes by itself.
package com.alipay.zoloz.toyger.face;

import android.content.Context;

import com.alipay.zoloz.toyger.algorithm.TGDepthFrame;
import com.alipay.zoloz.toyger.algorithm.TGFrame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToygerFaceService {
    private ToygerFaceCallback callback;
    public Map<String, Object> config;
    public int retries;
    public int uiShowAction;
    public boolean canContinueDetectAction = true;
    public boolean canHandleHighQualityImage = true;
    public boolean canCompleteWhenCaptureDone = true;

    public boolean init(Context context, boolean useDepth, ToygerFaceCallback callback) {
        this.callback = callback;
        return callback != null;
    }

    public boolean config(Map<String, Object> config) {
        this.config = config;
        return callback != null;
    }

    public void processImage(List<TGFrame> frames, TGDepthFrame depthFrame) {
        if (callback == null || frames == null) {
            return;
        }
        for (TGFrame frame : frames) {
            ToygerFaceState state = new ToygerFaceState();
            state.messageCode = 1;
            ToygerFaceAttr attr = new ToygerFaceAttr();
            attr.hasFace = false;
            callback.a(state, attr, new HashMap());
        }
    }

    public void release() {
        callback = null;
    }

    public void retry(int retry) {
        retries = retry;
    }

    public void setUiShowAction(int action) {
        uiShowAction = action;
    }

    public void setCanContinueDetectAction(boolean can) {
        canContinueDetectAction = can;
    }

    public void setCanHandleHighQualityImage(boolean can) {
        canHandleHighQualityImage = can;
    }

    public void setCanCompleteWhenCaptureDone(boolean can) {
        canCompleteWhenCaptureDone = can;
    }
}
