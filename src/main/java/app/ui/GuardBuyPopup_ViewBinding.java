/*
 * Binds GuardBuyPopup's views by id: a gold count, two clickable TextViews for charging and
 * opening a guard, two AvatarViews with their names, a LinearLayout container and a RecyclerView.
 * Both clickable views forward to the same onViewClicked, passing the tapped view, so the popup
 * tells them apart by id. Views without listeners are bound with findRequiredViewAsType, which
 * finds and casts in one step. unbind nulls all nine fields and clears the two listeners, keeping
 * the clickable views in fields only for that purpose.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GuardBuyPopup_ViewBinding implements Unbinder {
  private GuardBuyPopup target;

  private View openGuardView;

  private View chargeView;

  @UiThread
  public GuardBuyPopup_ViewBinding(final GuardBuyPopup target, View source) {
    this.target = target;

    View view;
    target.goldNumTv = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'goldNumTv'", TextView.class);
    // For a view that has both a field and a handler, the view is found once and then cast, so the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler branch on v.getId() to tell charge from open-guard.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_guard, "field 'tvOpenGuard' and method 'onViewClicked'");
    target.tvOpenGuard = Utils.castView(view, R.id.tv_open_guard, "field 'tvOpenGuard'", TextView.class);
    openGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toAvatarImg = Utils.findRequiredViewAsType(source, R.id.to_avatar_img, "field 'toAvatarImg'", AvatarView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.userAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_img, "field 'userAvatarImg'", AvatarView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
    target.rvGuardBuyList = Utils.findRequiredViewAsType(source, R.id.rv_guard_buy_list, "field 'rvGuardBuyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardBuyPopup target = this.target;
    // A second unbind throws, so callers must pair one unbind with one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goldNumTv = null;
    target.tvCharge = null;
    target.tvOpenGuard = null;
    target.toAvatarImg = null;
    target.tvAnchorName = null;
    target.userAvatarImg = null;
    target.tvUserName = null;
    target.llContain = null;
    target.rvGuardBuyList = null;

    // Only these two views got listeners, so only they need clearing.
    chargeView.setOnClickListener(null);
    chargeView = null;
    openGuardView.setOnClickListener(null);
    openGuardView = null;
  }
}
