// Stand-in for the face-verification SDK's screen interface (Alipay ZOLOZ, a host service that can't run
// here; see ZIMFacade): the type the app's face screens are handed as, with its close callback, its message
// box and its countdown, its camera and colour-flash frames, tips, progress and back press.
package com.alipay.face.api;

import android.widget.FrameLayout;

public interface IZimFragment {

    boolean hasShowMessageBox();

    boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText,
                             IZimFragmentCallBack.MessageBoxCallBack callBack);

    void onTimeChanged(int left, int total);

    FrameLayout getCameraContainer();

    FrameLayout getPhotinusContainer();

    boolean isActive();

    void onCameraPreviewBegin();

    void onCameraPreviewEnd();

    void onCameraSizeChanged(double width, double height);

    void onFaceTipsUpdateFace(String tips, String debugTips);

    void onPhotinusBegin();

    void onPhotinusColorUpdate(int color);

    void onPhotinusEnd();

    void onRetry(int retryCount);

    void onVerifyBegin();

    void onVerifyEnd();

    void setCloseCallBack(CloseCallBack closeCallBack);

    boolean onBackPressed();

    interface CloseCallBack {
        void onClose();
    }
}
