/*
 * A bottom-anchored report popup whose cancel and report actions are wired through Butter Knife;
 * cancel dismisses the popup.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.ijo.R;

public class ReportDialog extends Dialog {
    protected ReportDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ex_report_popup_view);
        ButterKnife.bind(this);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        // Only a light 0.1 dim is applied behind the popup.
        params.dimAmount = 0.1f;
        win.setAttributes(params);
    }

    /**
     * This overrides Dialog.cancel, so the back key and outside taps also end up here and only
     * dismiss; any cancel listener set on this dialog is not called.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_report)
    public void report() {
    }

}
