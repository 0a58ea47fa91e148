/*
 * Connects EncounterListActivity's fields to views in its layout and sends taps on the back image
 * to back(). The constructor looks each view up by id and fails with the given description if a
 * required view is missing or has the wrong type. unbind clears the fields and the click listener
 * and can run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class EncounterListActivity_ViewBinding implements Unbinder {
  private EncounterListActivity target;

  private View viewBackImg;

  @UiThread
  public EncounterListActivity_ViewBinding(final EncounterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not call back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rbChina = Utils.findRequiredViewAsType(source, R.id.rb_china, "field 'rbChina'", RadioButton.class);
    target.rbForeign = Utils.findRequiredViewAsType(source, R.id.rb_foreign, "field 'rbForeign'", RadioButton.class);
    target.encounterRg = Utils.findRequiredViewAsType(source, R.id.encounter_rg, "field 'encounterRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterListActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rbChina = null;
    target.rbForeign = null;
    target.encounterRg = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
