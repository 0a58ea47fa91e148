/*
 * Binds the title, tab strip and pager of the fans and follows screen into FansAndFollowActivity,
 * and routes clicks on iv_back to its backClick method. unbind nulls the fields and detaches the
 * click listener; a second unbind throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class FansAndFollowActivity_ViewBinding implements Unbinder {
  private FansAndFollowActivity target;

  /**
   * Held so unbind can remove the click listener from the back view, whose listener keeps a
   * reference to the activity.
   */
  private View backView;

  @UiThread
  public FansAndFollowActivity_ViewBinding(final FansAndFollowActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps call
    // backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab_layout = null;
    target.tv_title = null;

    // Detaching the listener drops the back view's reference to the activity before the field
    // itself is cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
