/*
 * Binds the eight views of EditPersonDataActivity3 to its fields with ButterKnife, and unbind
 * clears them all again.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class EditPersonDataActivity3_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity; it is null once unbind has run.
   */
  private EditPersonDataActivity3 target;

  @UiThread
  public EditPersonDataActivity3_ViewBinding(EditPersonDataActivity3 target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; ButterKnife
    // throws if the view is absent or of another type, naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.imgVAvator = Utils.findRequiredViewAsType(source, R.id.imgV_avator, "field 'imgVAvator'", AvatarView.class);
    target.imgVSexMan = Utils.findRequiredViewAsType(source, R.id.imgV_sex_man, "field 'imgVSexMan'", ImageView.class);
    target.imgVSexWomen = Utils.findRequiredViewAsType(source, R.id.imgV_sex_women, "field 'imgVSexWomen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataActivity3 target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNickname = null;
    target.tvBirthday = null;
    target.tvHobby = null;
    target.tvOk = null;
    target.imgVAvator = null;
    target.imgVSexMan = null;
    target.imgVSexWomen = null;
  }
}
