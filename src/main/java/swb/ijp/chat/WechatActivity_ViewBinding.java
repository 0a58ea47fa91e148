/*
 * Binds WechatActivity's annotated fields to views found under the given root view. It routes taps
 * on the back image to onBackImgClick() and taps on the submit button to submitWeChatAccount().
 * All lookups are required, so the layout must already contain every id. unbind nulls the fields,
 * removes both listeners and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

/**
 * 我的微信Activity
 */

public class WechatActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value here means the bindings are already gone.
     */
    private WechatActivity target;

    /**
     * Both click views are stored so unbind can detach their listeners.
     */
    private View backImgView;
    private View submitBtnView;

    @UiThread
    public WechatActivity_ViewBinding(final WechatActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the back image is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'onBackImgClick'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        backImgView = view;
        // The debouncing listener filters out rapid repeat taps on the back image.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onBackImgClick();
                    }
                });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtInput'", EditText.class);
        // The submit button is both a bound field and a click source, so it is looked up with
        // findRequiredView and cast separately.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitWeChatAccount'");
        target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
        submitBtnView = view;
        // Debouncing keeps a burst of taps from running the submit logic, and the post it can
        // trigger, several times.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.submitWeChatAccount();
                    }
                });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.edtInput = null;
        target.btnSubmit = null;
        target.tvTips = null;

        // Removing both listeners drops the anonymous classes' references to the activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
