/*
 * Connects VipRechargeActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the target, and attaches debounced click listeners
 * that call onConfirm and back. unbind undoes this by nulling those fields and listeners; calling
 * it a second time throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.sns.R;

import app.ui.NoticeFlipper;

public class VipRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target means the bindings are already cleared.
   */
  private VipRechargeActivity target;

  /**
   * Kept so unbind can remove the listeners from the same views they were set on.
   */
  private View viewBack;
  private View viewConfirm;

  /**
   * Each lookup fails if its view is missing or of the wrong type, and the message names the
   * field. scroll_view is resolved through the com.common.sns R class and the rest through
   * com.valnorix.ijo.
   */
  @UiThread
  public VipRechargeActivity_ViewBinding(VipRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.view_flipper, "field 'viewFlipper'", NoticeFlipper.class);
    target.rvVipPackage = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
    target.rvVipAuthority = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.note_tv, "field 'tvNote'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // btn_confirm is looked up once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, com.valnorix.ijo.R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirm'");
    target.btn_confirm = Utils.castView(view, com.valnorix.ijo.R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap does not run onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    target.vip_authority_tv = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.vip_authority_tv, "field 'vip_authority_tv'", TextView.class);
    target.view_speed = Utils.findRequiredView(source, com.valnorix.ijo.R.id.view_speed, "field 'view_speed'");
    view = Utils.findRequiredView(source, com.valnorix.ijo.R.id.back_img, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * The target is nulled before the views are cleared, so any repeat call hits the guard above
   * instead of clearing a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvVipInfo = null;
    target.viewFlipper = null;
    target.rvVipPackage = null;
    target.rvVipAuthority = null;
    target.tvNote = null;
    target.rl_title = null;
    target.btn_confirm = null;
    target.vip_authority_tv = null;
    target.view_speed = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
