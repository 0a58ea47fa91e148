/*
 * Binds a MessageListTalkedFragment's three view fields and clears them on unbind, once only. The
 * fields carry the same names as in the other list bindings, but here they are filled from the
 * recycler_view_two, swipeLayout_two and img_video_no_data ids.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageListTalkedFragment_ViewBinding implements Unbinder {
  private MessageListTalkedFragment target;

  @UiThread
  public MessageListTalkedFragment_ViewBinding(MessageListTalkedFragment target, View source) {
    this.target = target;

    // A layout without recycler_view_two, or with a view of another type under that id, makes this
    // constructor throw before any later field is set.
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListTalkedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
  }
}
