package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.LogUtils;

/**
 * Shows a confirm dialog like a plain message dialog, with extra modes that swap the message line
 * for a title, or for a title plus a content line. Visibility of the message, title and content
 * views is toggled by the setters. Cancel dismisses unless a cancel listener is set. The message
 * is centred when it fits on one line, otherwise left-aligned.
 */
public class TipsDialog extends Dialog {
    private TextView messageView;
    private boolean hasTwoButtons;
    private View.OnClickListener cancelListener;
    private TextView cancelButton;
    private TextView okButton;
    private View dividerLine;
    private Context context;
    /**
     * Kept both for the pre-draw alignment check and as the body text shown by
     * showTitleAndContent.
     */
    private String message;
    private TextView titleView;

    private TextView contentView;
    private String subTitle;


    public TipsDialog(Context context, String message, boolean hasTwoButtons) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.message = message;
        this.hasTwoButtons = hasTwoButtons;
        initView4();
        setMessage(message);
    }

    private void initView4() {
        setContentView(R.layout.tips_dialog);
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
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(com.common.sns.R.id.tv_content);
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Re-checked before every draw. A one-line message is centred and a longer one
                // left-aligned; an empty message leaves the gravity unchanged.
                if (!message.isEmpty()) {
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
        LogUtils.d("initView()", hasTwoButtons + "=hasTwoButton");
        if (!hasTwoButtons) {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    public void setMessage(String msg) {
        message = msg;
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    /**
     * Switches to title-only display by hiding the message view while the title view is shown.
     */
    public void setTitle(String title) {
        subTitle = title;
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        titleView.setText(title);
    }

    /**
     * Uses the stored message as the content text, so the message must be set, through the
     * constructor or setMessage, before this call.
     */
    public void showTitleAndContent(String title) {
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        titleView.setText(title);
        contentView.setText(message);
    }


    /**
     * 确定按钮事件
     *
     * @param listener
     */
    public void setOkListener(View.OnClickListener listener) {
        // The OK button has no default action; without a listener tapping it neither acts nor
        // dismisses.
        okButton.setOnClickListener(listener);
    }

    public void setOkText(CharSequence text) {
        okButton.setText(text);
    }

    public void setOkTextColor(int color) {
        okButton.setTextColor(color);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

}
