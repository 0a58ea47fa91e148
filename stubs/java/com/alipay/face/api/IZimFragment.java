// Stand-in for the face-verification SDK's screen interface (Alipay ZOLOZ, a host service that can't run
// here; see ZIMFacade): the type the app's face screens are handed as, with its close callback, its message
// box and its countdown.
package com.alipay.face.api;

public interface IZimFragment {

    boolean hasShowMessageBox();

    boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText,
                             IZimFragmentCallBack.MessageBoxCallBack callBack);

    void onTimeChanged(int left, int total);

    interface CloseCallBack {
        void onClose();
    }
}
