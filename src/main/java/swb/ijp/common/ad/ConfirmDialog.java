package swb.ijp.common.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.sns.R;

/**
 * The confirm dialog with named buttons: positive is the ok button, negative the cancel button.
 */
public class ConfirmDialog extends app.common.ad.ConfirmDialog {

    public ConfirmDialog(Activity activity, String title, String message, boolean showCancel) {
        super(activity, title, message, showCancel);
    }

    public ConfirmDialog(Activity activity, String title, String message, String okText, String cancelText) {
        super(activity, title, message, true);
        ((TextView) findViewById(R.id.tv_ok)).setText(okText);
        ((TextView) findViewById(R.id.tv_cancel)).setText(cancelText);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setNewListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setOldListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }
}
