package cn.valnorix.api;

import android.os.Bundle;

/**
 * The wish recording as the verification screen drives it: its control, the face events of the scan and
 * the screen's dismissal.
 */
public interface WishListener {

    void setWishControl(WishControl control);

    void onFaceEvent(int event, int status, Bundle bundle);

    void onDismissed();
}
