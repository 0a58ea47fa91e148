/*
 * Binds the four views of the greeting-edit popup onto a PopupOftenUseLanguage holder and clears
 * them again. The constructor looks up each view by id under the given root and casts it, and it
 * throws if any view is absent. unbind nulls the same fields and refuses a second call.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class AddSayHiActivity$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private AddSayHiActivity.PopupOftenUseLanguage target;

  @UiThread
  public AddSayHiActivity$PopupOftenUseLanguage_ViewBinding(AddSayHiActivity.PopupOftenUseLanguage target,
      View source) {
    this.target = target;

    // The holder field editText is filled from the feed_back_edt id, so the field name and the
    // layout id differ.
    target.editText = Utils.findRequiredViewAsType(source, R.id.feed_back_edt, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", Button.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiActivity.PopupOftenUseLanguage target = this.target;
    // A null target means unbind has already run, and a repeat call is treated as a caller error
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_send = null;
    target.tv_content_count = null;
    target.iv_tip = null;
  }
}
