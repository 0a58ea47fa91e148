/*
 * Shows a centred confirm dialog with a message and either one or two buttons. Cancel dismisses by
 * default unless a cancel listener replaces that. A pre-draw hook centres the message when it fits
 * on one line and left-aligns it otherwise, re-evaluated on each draw.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valnorix.ijo.R;

public class MessageDialog extends Dialog {
    private TextView messageView;
    /**
     * Read only once, in initView; the single-argument constructor never sets it, so that form
     * always hides the cancel button and divider.
     */
    private boolean hasTwoButtons;
    private View.OnClickListener cancelListener;
    private TextView cancelButton;
    private TextView okButton;
    private View dividerLine;
    private Context context;
    private String message;

    public MessageDialog(Context context, String message, boolean hasTwoButtons) {
        super(context, R.style.custom_dialog);
        this.message = message;
        this.hasTwoButtons = hasTwoButtons;
        initView();
        setMessage(message);
    }

    /**
     * message is still null here, so the dialog starts with empty text until setMessage is called.
     */
    public MessageDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        initView();
        setMessage(message);
    }

    private void initView() {
        setContentView(R.layout.item_dialog_message);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        messageView = (TextView) findViewById(R.id.tv_message);
        // Runs before every draw, so the alignment follows the line count of whatever text
        // setMessage last set; returning true lets the draw proceed.
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if(message != null && !message.isEmpty()){
                    if (1 == messageView.getLineCount()) {
                        messageView.setGravity(Gravity.CENTER);
                    } else {
                        messageView.setGravity(Gravity.LEFT);
                    }
                }
                return true;
            }
        });
        dividerLine = (View) findViewById(R.id.line);
        if (!hasTwoButtons) {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    public void setMessage(String msg) {
        message=msg;
        messageView.setText(msg);
    }

    /**
     * 确定按钮事件
     * @param listener
     */
    public void setOkListener(View.OnClickListener listener) {
        // The OK button has no default action, so without a listener tapping it does nothing.
        okButton.setOnClickListener(listener);
    }

    /**
     * 取消按钮事件
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Replaces the default dismiss on cancel, so the listener must dismiss the dialog itself
        // if that is wanted.
        cancelListener = listener;
    }

    public void setOkText(CharSequence text) {
        okButton.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

}
