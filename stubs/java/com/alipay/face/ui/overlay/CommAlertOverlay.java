// Stand-in for the face-verification SDK's in-screen message box (see com.alipay.face.api.ZIMFacade): a
// title, a message and one or two buttons; a button hides the box and tells the listener.
package com.alipay.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.fintech.face.verify.R;

public class CommAlertOverlay extends LinearLayout {
    private final TextView title;
    private final TextView message;
    private final TextView cancel;
    private final TextView confirm;
    private O000000o listener;

    public interface O000000o {
        /** Cancel. */
        void O000000o();

        /** OK. */
        void O00000Oo();
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comm_alert_layout, this, true);
        title = findViewById(R.id.comm_alert_title_text);
        message = findViewById(R.id.comm_alert_message_text);
        cancel = findViewById(R.id.comm_alert_cancel);
        confirm = findViewById(R.id.comm_alert_confirm);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.O000000o();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.O00000Oo();
                }
            }
        });
    }

    /** The texts; the flag tells a text the host app replaced, which this box shows alike. */
    public void O000000o(String text, boolean custom) {
        title.setText(text);
    }

    public void O00000Oo(String text, boolean custom) {
        message.setText(text);
    }

    public void O00000o0(String text, boolean custom) {
        cancel.setText(text);
    }

    public void O00000o(String text, boolean custom) {
        confirm.setText(text);
    }

    /** true: OK and cancel; false: OK only. */
    public void setButtonType(boolean twoButtons) {
        cancel.setVisibility(twoButtons ? VISIBLE : GONE);
    }

    public void setCommAlertOverlayListener(O000000o listener) {
        this.listener = listener;
    }
}
