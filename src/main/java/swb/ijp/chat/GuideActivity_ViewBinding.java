/*
 * Connects GuideActivity's seven view fields to the views in its layout through ButterKnife, and
 * routes clicks on both the start button and the skip image to startNewActivity. The constructor
 * does every lookup and all the wiring at once. unbind reverses it, nulling the fields and
 * detaching the two click listeners, and may be called only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Views that received listeners are kept here so unbind can detach them.
   */
  private View startButtonView;

  private View skipImageView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", LinearLayout.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.bg_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.bg_right, "field 'imgRight'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.guide_ib_start, "field 'mBtnStart' and method 'startNewActivity'");
    target.mBtnStart = Utils.castView(view, R.id.guide_ib_start, "field 'mBtnStart'", ImageView.class);
    startButtonView = view;
    // Debouncing drops a second click that arrives before the first is handled, so a double tap
    // cannot launch the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewActivity();
      }
    });
    target.mVgContain = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'mVgContain'", ViewGroup.class);
    // Only a click handler is bound here; the skip image has no field in the activity.
    view = Utils.findRequiredView(source, R.id.guide_skip_img, "method 'startNewActivity'");
    skipImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalScrollView = null;
    target.bgLayout = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.mViewPager = null;
    target.mBtnStart = null;
    target.mVgContain = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
    skipImageView.setOnClickListener(null);
    skipImageView = null;
  }
}
