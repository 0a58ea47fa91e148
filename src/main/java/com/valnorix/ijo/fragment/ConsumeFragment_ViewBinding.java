/*
 * Binds a ConsumeFragment's list, refresh layout and no-data image fields to views from an
 * inflated layout, and releases them again on unbind. The constructor must run on the UI thread
 * with a view tree that contains all three ids. Unbind may run only once.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsumeFragment_ViewBinding implements Unbinder {
  private ConsumeFragment target;

  @UiThread
  public ConsumeFragment_ViewBinding(ConsumeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails binding, and the quoted field name appears in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.img_consume_no_data = Utils.findRequiredViewAsType(source, R.id.img_consume_no_data, "field 'img_consume_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeFragment target = this.target;
    // A null target marks an earlier unbind, and it is cleared before the fields so this binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.img_consume_no_data = null;
  }
}
