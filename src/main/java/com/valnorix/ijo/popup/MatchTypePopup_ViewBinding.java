/*
 * Looks up the eight views a MatchTypePopup needs in source and assigns them to its fields, typed
 * as TextView, CheckBox or ImageView. tv_match and iv_close also get debounced click listeners
 * that call onViewClicked and onDismissPopupView. Those two views are held here so that unbind can
 * remove the listeners after nulling every field.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MatchTypePopup_ViewBinding implements Unbinder {
  private MatchTypePopup target;

  private View viewMatch;

  private View viewClose;

  @UiThread
  public MatchTypePopup_ViewBinding(MatchTypePopup target, View source) {
    this.target = target;

    View view;
    target.matchPriceTv = Utils.findRequiredViewAsType(source, R.id.match_price_tv, "field 'matchPriceTv'", TextView.class);
    target.matchVipPriceTv = Utils.findRequiredViewAsType(source, R.id.match_vip_price_tv, "field 'matchVipPriceTv'", TextView.class);
    target.perfectMatchPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_match_price_tv, "field 'perfectMatchPriceTv'", TextView.class);
    target.perfectVipPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_vip_price_tv, "field 'perfectVipPriceTv'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the tvMatch field and the
    // click target. The description string names both uses, so a missing or wrongly typed view
    // reports both.
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onViewClicked'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    viewMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.cbCuihua = Utils.findRequiredViewAsType(source, R.id.cb_cuihua, "field 'cbCuihua'", CheckBox.class);
    target.cbMonika = Utils.findRequiredViewAsType(source, R.id.cb_monika, "field 'cbMonika'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onDismissPopupView'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissPopupView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTypePopup target = this.target;
    // A second unbind throws IllegalStateException; the check runs before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchPriceTv = null;
    target.matchVipPriceTv = null;
    target.perfectMatchPriceTv = null;
    target.perfectVipPriceTv = null;
    target.tvMatch = null;
    target.cbCuihua = null;
    target.cbMonika = null;
    target.ivClose = null;

    // Listeners are removed from the views themselves, so the views no longer reach the popup
    // after unbinding.
    viewMatch.setOnClickListener(null);
    viewMatch = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
