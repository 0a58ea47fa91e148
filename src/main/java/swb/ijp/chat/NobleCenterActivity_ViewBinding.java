/*
 * Connects NobleCenterActivity to its layout. The constructor finds the pager, the indicator and
 * the back button in the source view, stores them in the activity's fields and sends back-button
 * clicks to back(). unbind clears these references.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NobleCenterActivity_ViewBinding implements Unbinder {
  private NobleCenterActivity target;

  private View backImg;

  @UiThread
  public NobleCenterActivity_ViewBinding(final NobleCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view has the wrong type; the string
    // names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backImg = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so back() is
    // not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleCenterActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;

    // Removing the listener drops its reference to target, so the activity is no longer held once
    // unbound.
    backImg.setOnClickListener(null);
    backImg = null;
  }
}
