/*
 * Binds PointsExchangeActivity's views and its two click handlers, and undoes both in unbind. The
 * constructor resolves each id under source and casts it to the field's type. For back_img and
 * comfirm_btn it also keeps the raw View and attaches a DebouncingOnClickListener that calls back
 * or confirmWithdraw. unbind nulls every field and detaches those two listeners, and may run only
 * once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PointsExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on that to detect a second call.
   */
  private PointsExchangeActivity target;

  /**
   * The back and confirm views are kept apart from the activity's fields so unbind can still
   * remove their listeners after nulling those fields.
   */
  private View backImgView;
  private View confirmBtnView;

  /**
   * Must run on the UI thread once the layout exists; a missing id or a view of another class
   * throws an IllegalStateException naming the field.
   */
  @UiThread
  public PointsExchangeActivity_ViewBinding(PointsExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here so the same View can receive the listener; the description
    // names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // The listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // sum_edit is cast to TextView, so an EditText in the layout passes the cast.
    target.edtSum = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtSum'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.tvAllSum = Utils.findRequiredViewAsType(source, R.id.pick_all_tv, "field 'tvAllSum'", TextView.class);
    target.tvInputErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'tvInputErrorTips'", TextView.class);
    target.tvPickTips = Utils.findRequiredViewAsType(source, R.id.pick_tips_tv, "field 'tvPickTips'", TextView.class);
    target.tv_state_tips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tv_state_tips'", TextView.class);
    target.ll_state_tips = Utils.findRequiredViewAsType(source, R.id.ll_state_tips, "field 'll_state_tips'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_left = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tv_money_left'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.rl_card_manager = Utils.findRequiredViewAsType(source, R.id.rl_card_manager, "field 'rl_card_manager'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", TextView.class);
    target.tv_get_hint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tv_get_hint'", TextView.class);
    // The confirm button gets the same split lookup, cast and listener treatment as back_img.
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current click has
    // been handled and re-enabled on a later main-thread pass, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmWithdraw();
      }
    });
  }

  /**
   * Clears the fields through a local copy of target, then removes both listeners so the views no
   * longer hold the activity through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    PointsExchangeActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.iv_tip = null;
    target.tvTitle = null;
    target.edtSum = null;
    target.tvRight = null;
    target.tvAllSum = null;
    target.tvInputErrorTips = null;
    target.tvPickTips = null;
    target.tv_state_tips = null;
    target.ll_state_tips = null;
    target.tv_money = null;
    target.tv_money_left = null;
    target.tv_integral = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.rl_card_manager = null;
    target.etNumber = null;
    target.tv_get_hint = null;
    target.btnConfirm = null;

    // Setting the listener to null drops the reference to the anonymous listener and the target it
    // captured.
    backImgView.setOnClickListener(null);
    backImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
