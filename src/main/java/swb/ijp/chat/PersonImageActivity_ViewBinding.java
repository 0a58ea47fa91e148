/*
 * Binds the avatar screen's five views. The constructor finds each one by id in the root view,
 * failing if it is missing or of another type, and writes it into the activity's field; unbind
 * nulls those same fields.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PersonImageActivity_ViewBinding implements Unbinder {
  private PersonImageActivity target;

  /**
   * Must run on the UI thread, with source already holding the views for these ids.
   */
  @UiThread public PersonImageActivity_ViewBinding(PersonImageActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvReplacePicture = Utils.findRequiredViewAsType(source, R.id.tv_replace_picture, "field 'tvReplacePicture'", TextView.class);
    target.personImagePortrait = Utils.findRequiredViewAsType(source, R.id.person_image_portrait, "field 'personImagePortrait'", ImageView.class);
    target.ivImageBj = Utils.findRequiredViewAsType(source, R.id.iv_image_bj, "field 'ivImageBj'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    PersonImageActivity target = this.target;
    // Clearing target first makes any later unbind call throw here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.ivBack = null;
    target.tvReplacePicture = null;
    target.personImagePortrait = null;
    target.ivImageBj = null;
  }
}
