// Stand-in for the face-verification SDK's screen callbacks (see ZIMFacade): the answer of its message box.
package com.alipay.face.api;

public interface IZimFragmentCallBack {

    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
