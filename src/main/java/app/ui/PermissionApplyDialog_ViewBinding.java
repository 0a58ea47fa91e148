/*
 * Binds the dialog's permission_all_tv click to pemissionAll without storing the view in a dialog
 * field, and keeps the view only so unbind can detach its listener. The click goes through
 * ButterKnife's DebouncingOnClickListener. unbind may run once; a second call throws.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PermissionApplyDialog_ViewBinding implements Unbinder {
  private PermissionApplyDialog target;

  private View permissionAllView;

  @UiThread
  public PermissionApplyDialog_ViewBinding(final PermissionApplyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the dialog's layout must contain it.
    view = Utils.findRequiredView(source, R.id.permission_all_tv, "method 'pemissionAll'");
    permissionAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pemissionAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the inner class's reference to the dialog.
    permissionAllView.setOnClickListener(null);
    permissionAllView = null;
  }
}
