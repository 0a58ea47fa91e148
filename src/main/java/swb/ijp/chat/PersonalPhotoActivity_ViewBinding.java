/*
 * Connects PersonalPhotoActivity's view fields and tip click for Butter Knife. The constructor
 * finds the recycler list, refresh layout and tip image in the source view and assigns them to the
 * activity's fields. It also routes tip clicks to hideTip through a DebouncingOnClickListener.
 * unbind reverses this once by clearing the fields and the listener.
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

public class PersonalPhotoActivity_ViewBinding implements Unbinder {
  private PersonalPhotoActivity target;

  /**
   * The tip view is kept so unbind can remove its click listener.
   */
  private View tipView;

  @UiThread
  public PersonalPhotoActivity_ViewBinding(final PersonalPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view with this id is missing or has the wrong type. The text names the field in
    // the error message.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    tipView = view;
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
    PersonalPhotoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.ivTip = null;

    tipView.setOnClickListener(null);
    tipView = null;
  }
}
