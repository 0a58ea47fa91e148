package com.valnorix.majiabao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valnorix.majiabao.common.R;

/**
 * A title, a message and one or two buttons; each button runs the listener set for it.
 */
public class MsgDialog extends Dialog {
    private TextView okButton;
    private TextView cancelButton;

    public MsgDialog(Activity activity, String title, String message, boolean hasTwoButtons) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        if (!hasTwoButtons) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setOnClickOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
