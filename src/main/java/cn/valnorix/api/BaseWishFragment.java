package cn.valnorix.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.face.api.IZimFragment;
import com.alipay.face.api.IZimFragmentCallBack;
import com.alipay.face.config.OSSConfig;
import com.alipay.face.network.model.ValidateParams;

/**
 * The base of a part the verification screen (an IZimFragment) hosts: it keeps the screen and its
 * activity, gets the screen's lifecycle and face events, shows message boxes on the screen and ends the
 * verification with an error code through errorListener.
 */
public class BaseWishFragment {
    public IZimFragment zimFragment;
    public Activity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean skipResume;
    public ErrorListener errorListener;

    public interface ErrorListener {
        void onError(String code);
    }

    public void onCreate(IZimFragment zimFragment, Activity activity) {
        this.zimFragment = zimFragment;
        this.activity = activity;
    }

    public void onViewAttach(IZimFragment zimFragment, Activity activity) {
        this.zimFragment = zimFragment;
        this.activity = activity;
    }

    public void setWishControl(WishControl control) {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onFaceEvent(int event, int status, Bundle bundle) {
    }

    public void onEvent(String event, String text) {
    }

    /** An error of the host's part (its source); true lets the host go on with it. */
    public boolean onError(int source, String errorCode, String message) {
        return true;
    }

    public void onPrepareSubmit() {
    }

    public void generateOssContent(byte[] data, OSSConfig ossConfig) {
    }

    public ValidateParams buildValidateParams() {
        return new ValidateParams();
    }

    public String getPageTitle(int pageIndex) {
        return null;
    }

    public IZimFragment.CloseCallBack getCloseCallback() {
        return null;
    }

    public void onDestroy() {
    }

    public String getStringById(int id) {
        return activity.getString(id);
    }

    public void reportError(String code) {
        if (errorListener != null) {
            errorListener.onError(code);
        }
    }

    /** Shows a box on the screen unless one is showing; false when it is not shown. */
    public boolean showMessageBox(String title, String message, String okText, String cancelText,
                                  IZimFragmentCallBack.MessageBoxCallBack callBack) {
        if (zimFragment.hasShowMessageBox()) {
            return false;
        }
        return zimFragment.onMessageBoxShow(title, message, okText, cancelText, callBack);
    }
}
