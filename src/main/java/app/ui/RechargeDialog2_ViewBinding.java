/*
 * Binds the recharge dialog's views by id into its fields and attaches click listeners that call
 * pay and closeDialog. unbind clears those fields and detaches the listeners, and may run only
 * once.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class RechargeDialog2_ViewBinding implements Unbinder {
  private RechargeDialog2 target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View payView;

  private View cancelView;

  @UiThread
  public RechargeDialog2_ViewBinding(final RechargeDialog2 target, View source) {
    this.target = target;

    View view;
    target.ll_pay_type_alipay = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_alipay, "field 'll_pay_type_alipay'", LinearLayout.class);
    target.ll_pay_type_wx = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_wx, "field 'll_pay_type_wx'", LinearLayout.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_pay, "field 'tvChargePay' and method 'pay'");
    target.tvChargePay = Utils.castView(view, R.id.tv_charge_pay, "field 'tvChargePay'", TextView.class);
    payView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap triggers one pay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'closeDialog'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog2 target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pay_type_alipay = null;
    target.ll_pay_type_wx = null;
    target.rvAmount = null;
    target.tvChargePay = null;
    target.ivCancel = null;
    target.iv_tip = null;
    target.tv_more = null;

    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
