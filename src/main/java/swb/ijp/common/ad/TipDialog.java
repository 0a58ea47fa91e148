package swb.ijp.common.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

/**
 * A short notice that closes itself after the given number of seconds (or on its button).
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Activity activity) {
        super(activity);
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }

    public void showMessage(String message, int seconds) {
        setMessage(message);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, seconds * 1000L);
    }
}
