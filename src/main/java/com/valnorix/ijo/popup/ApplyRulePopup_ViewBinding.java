/*
 * Binds the popup's close icon to its field and routes debounced clicks on it to setClose, keeping
 * the clicked view so unbind() can remove the listener.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class ApplyRulePopup_ViewBinding implements Unbinder {
  private ApplyRulePopup target;

  private View viewIvClose;

  @UiThread
  public ApplyRulePopup_ViewBinding(final ApplyRulePopup target, View source) {
    this.target = target;

    // The lookup throws if iv_close is absent, and its message names both the field and the
    // method.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRulePopup target = this.target;
    // Calling unbind() twice throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
