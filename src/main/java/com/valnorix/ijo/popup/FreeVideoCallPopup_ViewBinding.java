/*
 * Binds ivClose and tvTime of a FreeVideoCallPopup, and routes clicks on the close icon to
 * setClose and clicks on the free-match button to setClickMatch. Views that carry a click handler
 * are kept in fields, so unbind can detach their listeners as well as null the popup's view
 * fields.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class FreeVideoCallPopup_ViewBinding implements Unbinder {
  private FreeVideoCallPopup target;

  private View viewClose;

  private View viewFreeMatch;

  @UiThread
  public FreeVideoCallPopup_ViewBinding(final FreeVideoCallPopup target, View source) {
    this.target = target;

    View view;
    // The close view is looked up once and serves both as the ivClose field, checked to be an
    // ImageView, and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // btn_free_match has no field on the popup; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_free_match, "method 'setClickMatch'");
    viewFreeMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickMatch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeVideoCallPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTime = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFreeMatch.setOnClickListener(null);
    viewFreeMatch = null;
  }
}
