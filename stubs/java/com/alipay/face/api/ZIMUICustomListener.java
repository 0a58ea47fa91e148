// Stand-in for the face-verification SDK's screen customisation hook (see ZIMFacade): the host app may
// replace the close button's side and image and the message box's texts.
package com.alipay.face.api;

public interface ZIMUICustomListener {
    boolean onIsPageScanCloseImageLeft();

    int onPageScanCloseImage();

    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertCancelButton(String text);

    String onAlertOKButton(String text);
}
