/*
 * Binds PersonalVideoActivity's recycler, refresh layout and tip image from a root view and routes
 * tip clicks to hideTip; unbind clears those fields and the listener. The constructor must run
 * before unbind, and unbind works only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalVideoActivity_ViewBinding implements Unbinder {
  private PersonalVideoActivity target;

  private View tipView;

  @UiThread
  public PersonalVideoActivity_ViewBinding(final PersonalVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    tipView = view;
    // Debouncing drops a rapid second click, so hideTip runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVideoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.ivTip = null;

    // Removing the listener drops the view's reference to the activity.
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
