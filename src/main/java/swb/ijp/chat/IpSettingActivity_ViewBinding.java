/*
 * Binds IpSettingActivity's back icon and IP switch from its layout and clears both on unbind. No
 * click handlers are wired here, because the activity sets its own listeners in initData.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class IpSettingActivity_ViewBinding implements Unbinder {
  private IpSettingActivity target;

  @UiThread
  public IpSettingActivity_ViewBinding(IpSettingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open_ip, "field 'switchOpen'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpSettingActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.switchOpen = null;
  }
}
