/*
 * Attaches PartyFragment's refresh layout and room list to their views in the inflated layout, and
 * clears them again on unbind. The constructor needs both ids present with the expected types, or
 * findRequiredViewAsType throws. unbind may run only once; a second call throws
 * IllegalStateException.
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

public class PartyFragment_ViewBinding implements Unbinder {
  private PartyFragment target;

  @UiThread
  public PartyFragment_ViewBinding(PartyFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.talksRoomRv = Utils.findRequiredViewAsType(source, R.id.talk_room_rv, "field 'talksRoomRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.talksRoomRv = null;
  }
}
