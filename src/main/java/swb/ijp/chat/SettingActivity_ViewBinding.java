/*
 * Assigns the logout button to SettingActivity's btnLogout field, and unbind clears it once; a
 * second unbind throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Fails with an error naming btnLogout if the layout lacks a Button with this id.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
  }
}
