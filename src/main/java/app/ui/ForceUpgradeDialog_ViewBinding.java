/*
 * Binds the four views of the upgrade dialog layout to ForceUpgradeDialog fields, and sends clicks
 * on the upgrade button and the close icon to upgrade() and dismissDialog(). The two clickable
 * views are kept so unbind() can remove their listeners. unbind() clears the fields, the listeners
 * and its own target, and throws if called twice.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.app.R;

public class ForceUpgradeDialog_ViewBinding implements Unbinder {
  private ForceUpgradeDialog target;

  private View forceUpgradeView;
  private View closeView;

  @UiThread
  public ForceUpgradeDialog_ViewBinding(final ForceUpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tvUpdateInfo, "field 'tvUpdateInfo'", TextView.class);
    // A required lookup: a layout without force_upgrade_btn fails here with a message naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.force_upgrade_btn, "field 'btnForceUpgrade' and method 'upgrade'");
    target.btnForceUpgrade = Utils.castView(view, R.id.force_upgrade_btn, "field 'btnForceUpgrade'", TextView.class);
    forceUpgradeView = view;
    // Debounced, so rapid repeat taps are dropped before they reach upgrade().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'dismissDialog'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ForceUpgradeDialog target = this.target;
    // target also acts as the bound flag; null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvUpdateInfo = null;
    target.btnForceUpgrade = null;
    target.imgClose = null;

    forceUpgradeView.setOnClickListener(null);
    forceUpgradeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
