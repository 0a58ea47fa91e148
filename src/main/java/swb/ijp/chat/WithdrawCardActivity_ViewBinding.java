/*
 * Wires WithdrawCardActivity's views and click handlers, and later releases them. The constructor
 * looks up each required view in source and assigns it to the activity's fields. Clicks on
 * back_img and comfirm_btn go through debouncing listeners to back() and confirmWithdraw(). unbind
 * nulls those fields, detaches both listeners, and throws if it is called a second time.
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

/**
 * Provides view binding and unbinding for {@link WithdrawCardActivity} using ButterKnife.
 */
public class WithdrawCardActivity_ViewBinding implements Unbinder {

  private WithdrawCardActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor; confirmView serves the
   * same purpose.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public WithdrawCardActivity_ViewBinding(final WithdrawCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // These views get no listener here. The change-bind icon's listener is set in the activity's
    // initData.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.iv_change_bind = Utils.findRequiredViewAsType(source, R.id.iv_change_bind, "field 'iv_change_bind'", ImageView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
    // Clearing target before anything else makes a second call throw IllegalStateException.
    WithdrawCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.iv_change_bind = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.etNumber = null;
    target.etName = null;
    target.btnConfirm = null;

    // Detaching the listeners stops the views from holding the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
