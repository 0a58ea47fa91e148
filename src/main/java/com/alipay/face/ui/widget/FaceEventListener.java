/*
 * Callbacks an implementer receives: progress with a frame id, and completion.
 */
package com.alipay.face.ui.widget;

public interface FaceEventListener {
    void onProgress(int frameId);

    void onComplete();

}
