/*
 * Attaches WithdrawBindActivity's view fields to the views under a root view and routes clicks on
 * the back image and confirm button to back() and confirmWithdraw(). The constructor looks up
 * every id, checks its type and assigns it to the matching activity field, keeping the two
 * clickable views so their listeners can be removed. unbind nulls those fields, clears both
 * listeners and may be called only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class WithdrawBindActivity_ViewBinding implements Unbinder {
  private WithdrawBindActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public WithdrawBindActivity_ViewBinding(final WithdrawBindActivity target, View source) {
    this.target = target;

    View view;
    // Looked up with findRequiredView and then cast, because the same view is kept in backView and
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backView = view;
    // Butterknife's DebouncingOnClickListener drops clicks that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type, so a layout without one of these ids cannot be bound.
    target.ivChangeBind = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivChangeBind'", ImageView.class);
    target.iv_bank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'iv_bank'", ImageView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tv_num_hint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tv_num_hint'", TextView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llAliNum = Utils.findRequiredViewAsType(source, R.id.ll_ali_num, "field 'llAliNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'llCard'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
    target.etAli = Utils.findRequiredViewAsType(source, R.id.et_ali, "field 'etAli'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etCard'", EditText.class);
    // Handled like the back image: cast, kept in confirmView and given a debounced listener that
    // calls confirmWithdraw.
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawBindActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ivChangeBind = null;
    target.iv_bank = null;
    target.iv_alipay = null;
    target.tvTitle = null;
    target.tv_num_hint = null;
    target.llBankNum = null;
    target.llAliNum = null;
    target.llBankName = null;
    target.llCard = null;
    target.etNumber = null;
    target.etAli = null;
    target.etName = null;
    target.etCard = null;
    target.btnConfirm = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click callbacks.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
