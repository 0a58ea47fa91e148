/*
 * Connects RechargeDialog's layout to its members. It looks up the package grid and the back
 * image, assigns the grid field, and routes debounced taps on the back image to closeDialog.
 * unbind reverses this exactly once.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View imgBackView;

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the source view, and the message names the
    // field or method that needed it.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.package_grid, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'closeDialog'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialog target = this.target;
    // Clearing target before anything else makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
