/*
 * Connects FollowWechatDialog2's title and dismiss views to the dialog's layout and sends taps on
 * the dismiss view to onViewClicked. unbind clears the fields and the listener again.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class FollowWechatDialog2_ViewBinding implements Unbinder {
  private FollowWechatDialog2 target;

  private View viewDismiss;

  @UiThread
  public FollowWechatDialog2_ViewBinding(final FollowWechatDialog2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One required lookup serves both the field and the click handler, so a layout without
    // tv_dismiss fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDiss' and method 'onViewClicked'");
    target.tvDiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDiss'", TextView.class);
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowWechatDialog2 target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDiss = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
