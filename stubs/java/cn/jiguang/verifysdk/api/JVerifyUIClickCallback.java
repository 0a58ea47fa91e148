package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Stand-in for JVerification's custom-view click callback (see JVerificationInterface). */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
