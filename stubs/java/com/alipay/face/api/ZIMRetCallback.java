// Stand-in for the face-verification SDK's internal end-of-scan callback (see ZIMFacade): the scan's code.
package com.alipay.face.api;

public interface ZIMRetCallback {
    void onZimFinish(String code, String message);
}
