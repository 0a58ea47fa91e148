/*
 * Binds SplashActivity's splash container, countdown text and skip area, and sends debounced
 * clicks on the skip area to onViewClicked. unbind nulls the three fields, detaches that listener,
 * and throws if called again.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the skip area's listener.
   */
  private View skipContainView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    // One lookup feeds both the field and the click handler; castView checks that the view is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_skip_contain, "field 'rlSkipContain' and method 'onViewClicked'");
    target.rlSkipContain = Utils.castView(view, R.id.rl_skip_contain, "field 'rlSkipContain'", RelativeLayout.class);
    skipContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.tvCountdown = null;
    target.rlSkipContain = null;

    skipContainView.setOnClickListener(null);
    skipContainView = null;
  }
}
