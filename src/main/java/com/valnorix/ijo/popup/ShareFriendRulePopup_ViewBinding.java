/*
 * Binds ShareFriendRulePopup's close icon and rule text view, and sends taps on the icon to
 * setClose through a debounced listener. unbind clears both fields, removes the listener, and
 * throws if it is called a second time.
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

public class ShareFriendRulePopup_ViewBinding implements Unbinder {
  private ShareFriendRulePopup target;

  private View viewClose;

  @UiThread
  public ShareFriendRulePopup_ViewBinding(ShareFriendRulePopup target, View source) {
    this.target = target;

    View view;
    // The close icon is found as a View first so it can be both cast into ivClose and given the
    // click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // The debouncing listener drops quick repeat taps, so setClose is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
    // The rule text view only needs a lookup and a cast, since it has no click handling.
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendRulePopup target = this.target;
    // The target is set to null on the first unbind, so a repeated call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tv_rule = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
