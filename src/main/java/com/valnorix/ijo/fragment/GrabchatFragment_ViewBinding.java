/*
 * Connects the two @BindView fields of GrabchatFragment to views in its inflated layout, and
 * clears them again on unbind.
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

public class GrabchatFragment_ViewBinding implements Unbinder {
  private GrabchatFragment target;

  @UiThread
  public GrabchatFragment_ViewBinding(GrabchatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, so a layout without
    // these views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabchatFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
