/*
 * Links MomentsActivity's annotated view fields to their views in the layout and sends back-button
 * taps to its onClick. The constructor fills the fields from the source view, and each lookup
 * fails if the id is missing or the view is of the wrong type. unbind reverses this and can run
 * only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentsActivity_ViewBinding implements Unbinder {
  private MomentsActivity target;
  
  /**
   * Kept so unbind can remove the click listener it set on the back button.
   */
  private View imgBackView;

  @UiThread
  public MomentsActivity_ViewBinding (final MomentsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType (source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType (source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.moments_rv = Utils.findRequiredViewAsType (source, R.id.moments_rv, "field 'moments_rv'", RecyclerView.class);
    target.ll_no_date = Utils.findRequiredViewAsType (source, R.id.ll_no_date, "field 'll_no_date'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType (source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The back button is looked up but not stored in the activity; its tap goes through a
    // debouncing listener, which drops rapid repeat clicks, to target.onClick.
    view = Utils.findRequiredView (source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener (new DebouncingOnClickListener () {
      @Override
      public void doClick (View p0) {
        target.onClick (p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind () {
    MomentsActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException ("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.moments_rv = null;
    target.ll_no_date = null;
    target.tv_no_data = null;

    // Removing the listener releases the anonymous class that holds the activity, so the view no
    // longer refers to it.
    imgBackView.setOnClickListener (null);
    imgBackView = null;
  }
}
