/*
 * Binds the view fields of a MyFragment.UserView to views inside an inflated layout, and later
 * clears them. The constructor looks up each id inside source, checks the view's class and stores
 * it in the matching field of target. unbind nulls those same fields and drops the target
 * reference, so each binding can be unbound once.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MyFragment$UserView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private MyFragment.UserView target;

  @UiThread
  public MyFragment$UserView_ViewBinding(MyFragment.UserView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.rlCharge = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'rlCharge'", RelativeLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
    target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'rlBeVip'", RelativeLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.call_records_tv, "field 'tvCallRecords'", TextView.class);
    target.tvBecomeAnchor = Utils.findRequiredViewAsType(source, R.id.become_anchor_tv, "field 'tvBecomeAnchor'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    target.tvBecomeGuizi = Utils.findRequiredViewAsType(source, R.id.become_guizi_tv, "field 'tvBecomeGuizi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment.UserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above instead of
    // repeating the work.
    this.target = null;

    target.rlCharge = null;
    target.tvLevel = null;
    target.rlBeVip = null;
    target.tvDetails = null;
    target.tvCallRecords = null;
    target.tvBecomeAnchor = null;
    target.rlShare = null;
    target.tvBecomeGuizi = null;
  }
}
