/*
 * Binds fifteen views of SexSelectionActivity by id from the given root. They are the man and
 * woman rows with their icons and labels, a hint image, back image, divider, button and title,
 * plus the channel label, input, row and separator line. Each lookup throws if its view is
 * missing, and all but one also check the view's class. unbind clears every field and throws if
 * called twice.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class SexSelectionActivity_ViewBinding implements Unbinder {
  private SexSelectionActivity target;

  @UiThread
  public SexSelectionActivity_ViewBinding(SexSelectionActivity target, View source) {
    this.target = target;

    // rlMan and rlWoman are typed as LinearLayout, so the layout must use that class under the
    // rl_man and rl_woman ids.
    target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", LinearLayout.class);
    target.rlWoman = Utils.findRequiredViewAsType(source, R.id.rl_woman, "field 'rlWoman'", LinearLayout.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    // divider is bound as an ImageView, so the layout element under that id must be an ImageView.
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.edt_channel = Utils.findRequiredViewAsType(source, R.id.edt_channel, "field 'edt_channel'", EditText.class);
    target.ll_channel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    // view_line is fetched without a class check because its field is declared as a plain View, so
    // any view type under this id is accepted.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSelectionActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding above needs a
    // matching line in this list.
    target.rlMan = null;
    target.rlWoman = null;
    target.ivMan = null;
    target.ivWoman = null;
    target.ivHint = null;
    target.back_img = null;
    target.divider = null;
    target.btn = null;
    target.title_tv = null;
    target.tv_channel = null;
    target.edt_channel = null;
    target.ll_channel = null;
    target.view_line = null;
    target.tv_man = null;
    target.tv_woman = null;
  }
}
