/*
 * Binds the five views of the nickname popup into the popup's fields and clears them on unbind.
 * All lookups happen in the constructor, and each throws IllegalStateException if its view is
 * missing or of another class. unbind throws if it is called a second time.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PerfectInformationActivity$PopupNickname_ViewBinding implements Unbinder {
  private PerfectInformationActivity.PopupNickname target;

  @UiThread
  public PerfectInformationActivity$PopupNickname_ViewBinding(
      PerfectInformationActivity.PopupNickname target, View source) {
    this.target = target;

    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickname'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // This id comes from the com.common.sns R class rather than the app's own, so that module's
    // tv_save must be present in the popup's layout.
    target.tvSave = Utils.findRequiredViewAsType(source, com.common.sns.R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity.PopupNickname target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExit = null;
    target.etNickname = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}
