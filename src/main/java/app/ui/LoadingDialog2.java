package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valnorix.ijo.R;

public class LoadingDialog2 extends Dialog {

    /**
     * The activity context
     */
    private Context context;

    public LoadingDialog2(Context context) {
        super(context, R.style.common_loading_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null);
        setContentView(view);
        //Touching outside the dialog does not dismiss it
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        //Only show while the activity is not finishing
        if (!((Activity) context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        //Only dismiss while the activity is not finishing
        if (!((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }
}
