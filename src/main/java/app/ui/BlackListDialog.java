/*
 * Shows a small popup pinned to the top-right of the window with two actions, report and
 * block/unblock, and hands each tap to the PersonalMoreListener given at construction. The
 * isBlacklisted flag decides both the block entry's label and which listener method a tap on it
 * calls, so label and action always agree. The label is set in onCreate once ButterKnife has bound
 * the views, and again by setBlacklisted whenever the views already exist.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

public class BlackListDialog extends Dialog {

    @BindView(R.id.blacklist_tv)
    TextView tvPutBlack;
    @BindView(R.id.report_tv)
    TextView tvReport;
    /**
     * Starts false, so the entry reads as "block" unless setBlacklisted is called with true.
     */
    private boolean isBlacklisted;
    private PersonalMoreListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_more);
        ButterKnife.bind(this);
        // Applies a flag set before the dialog was created, when setBlacklisted could not reach
        // the still unbound view.
        if (isBlacklisted) {
            tvPutBlack.setText("解除拉黑");
        } else {
            tvPutBlack.setText("拉黑");
        }
        Window window = getWindow();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // TOP|RIGHT gravity with x = 0 keeps the popup flush with the right edge, 130dp wide and
        // 40dp below the top.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        lParams.width = DensityUtils.getInstance().dp2px(getContext(), 130f);
        lParams.x = 0;
        lParams.y = DensityUtils.getInstance().dp2px(getContext(), 40f);
        window.setAttributes(lParams);

    }

    public void setBlacklisted(boolean blacklisted) {
        isBlacklisted = blacklisted;
        // Before onCreate binds the views this field is null, so only the flag is stored and
        // onCreate applies the label later.
        if (tvPutBlack != null) {
            if (isBlacklisted) {
                tvPutBlack.setText("解除拉黑");
            } else {
                tvPutBlack.setText("拉黑");
            }
        }
    }

    @OnClick(R.id.report_tv)
    public void report() {
        callback.reportUser();
    }

    @OnClick(R.id.blacklist_tv)
    public void onBlackListTvClick() {
        // The dialog never flips the flag itself; after the listener acts, the caller must call
        // setBlacklisted so the next tap does the opposite action.
        if (isBlacklisted) {
            callback.removeFromBlacklist();
        } else {
            callback.addToBlacklist();
        }
    }

    protected BlackListDialog() {
        super(null);
    }

    public BlackListDialog(Context context, PersonalMoreListener callback) {
        super(context);
        this.callback = callback;
    }


    public interface PersonalMoreListener {
        void reportUser();

        void addToBlacklist();

        void removeFromBlacklist();
    }

}
