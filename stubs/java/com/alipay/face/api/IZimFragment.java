// Stand-in for the face-verification SDK's screen interface (Alipay ZOLOZ, a host service that can't run
// here; see ZIMFacade): the type the app's face screens are handed as, with its close callback.
package com.alipay.face.api;

public interface IZimFragment {

    interface CloseCallBack {
        void onClose();
    }
}
