/*
 * Connects the fragment's refresh layout and recycler view fields to views in the inflated layout,
 * and clears both fields on unbind.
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

public class NearbyUserV2GridFragment_ViewBinding implements Unbinder {
  private NearbyUserV2GridFragment target;

  @UiThread
  public NearbyUserV2GridFragment_ViewBinding(NearbyUserV2GridFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or it has another type, naming the field in the message.
    target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout_two'", SmartRefreshLayout.class);
    target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view_two'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserV2GridFragment target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout_two = null;
    target.recycler_view_two = null;
  }
}
