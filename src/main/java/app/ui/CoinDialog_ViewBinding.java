/*
 * Binds CoinDialog's annotated fields and handlers. The constructor finds the title, sum and pay
 * views inside the source view. It wires the pay button's clicks to pay() and the wechat_pay_rb
 * button's check changes to onWechatPayCheckChanged. unbind reverses all of this.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class CoinDialog_ViewBinding implements Unbinder {
  private CoinDialog target;

  private View payBtnView;

  private View wechatPayView;

  @UiThread
  public CoinDialog_ViewBinding(CoinDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its view id is missing or has the wrong type, and the message
    // names the field or method.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.sum_tv, "field 'tvSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'btnPay' and method 'pay'");
    target.btnPay = Utils.castView(view, R.id.pay_btn, "field 'btnPay'", Button.class);
    payBtnView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so
    // rapid taps do not call pay() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_rb, "method 'onWechatPayCheckChanged'");
    wechatPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onWechatPayCheckChanged(checked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinDialog target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSum = null;
    target.btnPay = null;

    // Removing the listeners means the views no longer refer back to the dialog through them.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    ((CompoundButton) wechatPayView).setOnCheckedChangeListener(null);
    wechatPayView = null;
  }
}
