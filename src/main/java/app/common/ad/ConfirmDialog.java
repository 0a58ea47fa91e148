/*
 * A confirmation dialog with a title, a message and an OK button, plus an optional cancel button.
 * The constructor stores the texts and the cancel flag, builds the views, then fills in the text.
 * A pre-draw listener re-aligns the message on each draw according to how many lines it wraps to.
 */
package app.common.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.common.sns.R;

public class ConfirmDialog extends Dialog {

    private TextView okView;
    private TextView cancelView;
    private TextView titleView,messageView;
    private View dividerLine;
    private String messageText,titleText;
    private boolean showCancel;
    private View.OnClickListener cancelListener;

    /**
     * The fields must be set before initViews, because initViews reads showCancel to decide
     * whether the cancel button and divider are shown.
     */
    public ConfirmDialog(Context context,String title,String message,boolean showCancel) {
        super(context, R.style.custom_dialog);
        this.messageText= message;
        this.titleText= title;
        this.showCancel= showCancel;
        initViews();
        setTexts(message, title);
    }

    private void initViews() {
        setContentView(R.layout.msg_dialog_message);
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        // The handler looks up cancelListener at click time, so setCancelListener works before or
        // after the dialog is shown. Once a listener is set, the dialog no longer dismisses itself
        // and the listener must call dismiss.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener!=null) cancelListener.onClick(v);
                else dismiss();
            }
        });
        messageView = (TextView) findViewById(R.id.tv_message);
        titleView = (TextView) findViewById(R.id.tv_title);

        ViewTreeObserver vto = messageView.getViewTreeObserver();
        // The listener is never removed, so it runs before every draw. It returns true so drawing
        // always goes ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // An empty message leaves the gravity as it is. A one-line message is centred,
                // while a message that wraps to two or more lines is left-aligned so the wrapped
                // lines read evenly.
                if(!messageText.isEmpty()) {
                    if (1 == messageView.getLineCount()) {
                        messageView.setGravity(Gravity.CENTER);
                    }else  messageView.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });

        dividerLine= findViewById(R.id.line);

        // The divider is hidden together with the cancel button, which leaves the OK button on its
        // own.
        if(!showCancel){
            cancelView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    public void setTexts(String message,String title){
        this.messageText= message;
        this.titleText= title;
        messageView.setText(message);
        titleView.setText(title);
    }

    /**
     * The OK button has no listener until this is called, so tapping it does nothing and does not
     * dismiss the dialog.
     */
    public void setOkListener(View.OnClickListener listener){
        okView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelListener= listener;
    }
}
