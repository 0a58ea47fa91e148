/*
 * Connects MineFriendFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each view by id and type; unbind may run once and
 * sets every field back to null.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFriendFragment_ViewBinding implements Unbinder {
  private MineFriendFragment target;

  @UiThread
  public MineFriendFragment_ViewBinding(MineFriendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.rcy_recommend = Utils.findRequiredViewAsType(source, R.id.rcy_recommend, "field 'rcy_recommend'", RecyclerView.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFriendFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds references to the layout's views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_recommend = null;
    target.rcy_recommend = null;
    target.img_no_data = null;
  }
}
