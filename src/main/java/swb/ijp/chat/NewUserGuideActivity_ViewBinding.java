/*
 * Fills NewUserGuideActivity's guide image and avatar fields from the layout and clears them in
 * unbind; neither view gets a listener, so unbind only nulls fields.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class NewUserGuideActivity_ViewBinding implements Unbinder {
  private NewUserGuideActivity target;

  @UiThread
  public NewUserGuideActivity_ViewBinding(NewUserGuideActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type.
    target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_new_user_guide, "field 'ivGift_'", ImageView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'circleImageView'", AvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserGuideActivity target = this.target;
    // Guards against a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift_ = null;
    target.circleImageView = null;
  }
}
