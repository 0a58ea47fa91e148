package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.valnorix.ijo.R;

/**
 * A spinner shown while a login request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading);
        setCancelable(false);
    }
}
