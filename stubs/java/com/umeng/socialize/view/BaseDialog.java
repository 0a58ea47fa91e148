package com.umeng.socialize.view;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for Umeng social's BaseDialog (share SDK dialog, not served). */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
