/*
 * Fills NearbyClass2Fragment's list and refresh-layout fields from the inflated view, and clears
 * them on unbind. Each lookup throws if its id is absent or the view has the wrong type. target is
 * nulled first, so a second unbind call throws.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyClass2Fragment_ViewBinding implements Unbinder {
  private NearbyClass2Fragment target;

  @UiThread
  public NearbyClass2Fragment_ViewBinding(NearbyClass2Fragment target, View source) {
    this.target = target;

    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    // The fragment wires listeners on this field in setupSwipeLayout, which requires this lookup
    // to succeed first.
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyClass2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
  }
}
