/*
 * A two-button message dialog whose title, message, confirm label and cancel label are all passed
 * to the constructor. The content area is stretched to the full screen width in pixels. By
 * default, cancel dismisses the dialog and confirm does nothing until a listener is set.
 */
package app.common.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sns.R;

public class MessageDialog extends Dialog {

    private Context context;
    private TextView confirmView,cancelView;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String messageText;
    private String confirmText,cancelText;

    /**
     * The texts are stored before initViews runs, because initViews copies them straight into the
     * views.
     */
    public MessageDialog(Context context, String titleText,String messageText,String confirm,String cancel){
        super(context,R.style.custom_common_dialog);
        this.cancelText= cancel;
        this.confirmText= confirm;
        this.messageText= messageText;
        this.titleText= titleText;
        this.context= context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.common_dialog_message);
        confirmView = (TextView) findViewById(R.id.tv_config);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);

        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        messageView.setText(this.messageText);
        titleView.setText(this.titleText);

        // This default dismiss is replaced by setCancelListener, so a replacement listener has to
        // dismiss the dialog itself.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        // The layout params of the layout's content container are cast to MarginLayoutParams. The
        // width is then set to the display width in pixels, so the content spans the whole screen.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) llContent.getLayoutParams();
        margin.width = context.getResources().getDisplayMetrics().widthPixels;
        llContent.setLayoutParams(margin);

    }

    /**
     * The confirm button has no listener before this call, and the given listener does not dismiss
     * the dialog unless it calls dismiss.
     */
    public void setConfirmListener(View.OnClickListener listener){
        confirmView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelView.setOnClickListener(listener);
    }
}
