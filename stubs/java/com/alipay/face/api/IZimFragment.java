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

    // The face scan's parts; a screen without them (the wish screen) has no camera, flash or tips to show.

    default FrameLayout getCameraContainer() {
        return null;
    }

    default FrameLayout getPhotinusContainer() {
        return null;
    }

    default boolean isActive() {
        return true;
    }

    default void onCameraPreviewBegin() {
    }

    default void onCameraPreviewEnd() {
    }

    default void onCameraSizeChanged(double width, double height) {
    }

    default void onFaceTipsUpdateFace(String tips, String debugTips) {
    }

    default void onPhotinusBegin() {
    }

    default void onPhotinusColorUpdate(int color) {
    }

    default void onPhotinusEnd() {
    }

    default void onRetry(int retryCount) {
    }

    default void onVerifyBegin() {
    }

    default void onVerifyEnd() {
    }

    default void setCloseCallBack(CloseCallBack closeCallBack) {
    }

    boolean onBackPressed();

    interface CloseCallBack {
        void onClose();
    }
}
