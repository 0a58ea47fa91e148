/*
 * Looks up each annotated BurnAfterActivity view by resource id, assigns it to the activity's
 * field and wires the back button to back(). The constructor must run before any of those fields
 * are used. unbind clears the fields and the listener, and throws IllegalStateException if it is
 * called a second time.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.MediaViewPager;
import app.ui.PriceTextView;
import app.ui.VideoPlayerView;

public class BurnAfterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; becoming null marks the bindings as cleared.
   */
  private BurnAfterActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public BurnAfterActivity_ViewBinding(final BurnAfterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted text names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.check_burn = Utils.findRequiredViewAsType(source, R.id.check_burn, "field 'check_burn'", CheckBox.class);
    target.burn_price_tv = Utils.findRequiredViewAsType(source, R.id.burn_price_tv, "field 'burn_price_tv'", PriceTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", MediaViewPager.class);
    target.ll_support_burn = Utils.findRequiredViewAsType(source, R.id.ll_support_burn, "field 'll_support_burn'", LinearLayout.class);
    target.texture_view = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'texture_view'", VideoPlayerView.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BurnAfterActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.iv_start = null;
    target.tv_send = null;
    target.check_burn = null;
    target.burn_price_tv = null;
    target.mViewPager = null;
    target.ll_support_burn = null;
    target.texture_view = null;
    target.img_thumb = null;

    // Removes the listener so the view no longer points back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
