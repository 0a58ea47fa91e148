/*
 * Modal dialog with a title, a message, an OK button and an optional cancel button, built from the
 * close_tisp_dialog layout. The constructor must run initView before setContent, because
 * setContent writes into the views that initView looks up. Callers attach the OK action with
 * setOkListener. Cancel uses cancelListener when it is set and otherwise closes the dialog.
 */
package app.ui;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.LogUtils;

public class ConfirmDialog extends AppCompatDialog {
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private TextView messageView;
    private View    dividerView;
    private String  message;
    private String  title;
    /**
     * When false, the cancel button and its divider are hidden, leaving OK as the only button.
     */
    private boolean hasTwoButtons;//是否显示两个按钮

    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, String title, String message, boolean hasTwoButton) {
        // Tapping outside the dialog does not close it, so the dialog closes only through a button
        // or the back key.
        super(context, R.style.custom_dialog);
        this.message = message;
        this.title = title;
        hasTwoButtons = hasTwoButton;

        initView();
        setContent(message, title);
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.close_tisp_dialog);

        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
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

        // Runs before every draw of the message. One line is centred and several lines are
        // left-aligned. It returns true so the draw goes ahead. message must not be null, since
        // isEmpty is called on it.
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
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

        dividerView = findViewById(R.id.line);

        LogUtils.log("initView()", hasTwoButtons + "=hasTwoButton");

        if (!hasTwoButtons) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Also updates the fields, so the pre-draw check sees the new message text.
     */
    public void setContent(String content, String title) {
        this.message = content;
        this.title = title;
        messageView.setText(content);
        titleView.setText(title);
    }

    /**
     * The OK view gets no click handler until this is called, so it does nothing before then.
     */
    public void setOkListener(View.OnClickListener listener) {
        okView.setOnClickListener(listener);
    }
}
