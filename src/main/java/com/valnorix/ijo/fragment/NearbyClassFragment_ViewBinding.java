/*
 * Assigns the six @BindView fields of NearbyClassFragment from views looked up by id in a source
 * view, and nulls them again on unbind. The lookups require each view to exist with the declared
 * type.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyClassFragment_ViewBinding implements Unbinder {
  private NearbyClassFragment target;

  /**
   * Stores the target so unbind can find it later, then resolves each id under `source`.
   */
  @UiThread
  public NearbyClassFragment_ViewBinding(NearbyClassFragment target, View source) {
    this.target = target;

    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.cv_guide = Utils.findRequiredViewAsType(source, R.id.cv_guide, "field 'cv_guide'", RelativeLayout.class);
    target.tv_guide_content = Utils.findRequiredViewAsType(source, R.id.tv_guide_content, "field 'tv_guide_content'", TextView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyClassFragment target = this.target;
    // Because the target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
    target.cv_guide = null;
    target.tv_guide_content = null;
    target.tv_go = null;
    target.iv_close = null;
  }
}
