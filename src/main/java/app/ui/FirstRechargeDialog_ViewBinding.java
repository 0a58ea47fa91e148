/*
 * Binds a FirstRechargeDialog to its layout: it finds each required view under the source view,
 * stores it in the dialog's matching field, and sends taps on the pay view to pay and taps on the
 * cancel view to closeDialog. All lookups happen in the constructor, so a missing or wrongly typed
 * view fails at bind time. unbind clears those fields and detaches both listeners, and it may run
 * only once.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;
import com.opensource.svgaplayer.SVGAImageView;

public class FirstRechargeDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FirstRechargeDialog target;

    /**
     * Held only so unbind can detach the listener later.
     */
    private View viewChargePay;

    /**
     * The cancel view has no field on the dialog, so this reference is the only handle unbind has
     * for removing its listener.
     */
    private View viewCancel;

    @UiThread
    public FirstRechargeDialog_ViewBinding(final FirstRechargeDialog target, View source) {
        this.target = target;

        View view;
        target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
        // One lookup serves both as the field value and as the click target, and the description
        // string names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.tv_charge_pay, "field 'tvChargePay' and method 'pay'");
        target.tvChargePay = Utils.castView(view, R.id.tv_charge_pay, "field 'tvChargePay'", TextView.class);
        viewChargePay = view;
        // The debouncing listener ignores taps that come in quick succession, so a double tap does
        // not start pay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pay();
            }
        });
        target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
        target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
        target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.imgSvga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'imgSvga'", SVGAImageView.class);
        // Bound to a method only, so nothing is written to the dialog.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeDialog'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstRechargeDialog target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLimitTime = null;
        target.tvChargePay = null;
        target.tvNum1 = null;
        target.tvNum2 = null;
        target.tvNum3 = null;
        target.tvGoldNum = null;
        target.ivCard = null;
        target.clContent = null;
        target.imgSvga = null;

        // Removing the anonymous listeners stops the views from keeping the dialog reachable
        // through them.
        viewChargePay.setOnClickListener(null);
        viewChargePay = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
