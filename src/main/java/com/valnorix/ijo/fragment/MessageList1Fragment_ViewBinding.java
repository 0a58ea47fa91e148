/*
 * Binds the four views a MessageList1Fragment uses, looking each one up by id in the inflated
 * layout and storing it in the fragment's field. unbind later clears those fields so the fragment
 * no longer holds the view tree. Each lookup throws if the id is absent or the view has another
 * type.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageList1Fragment_ViewBinding implements Unbinder {
  private MessageList1Fragment target;

  @UiThread
  public MessageList1Fragment_ViewBinding(MessageList1Fragment target, View source) {
    this.target = target;

    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.greeter_rv, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.llDataTypeOne = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'llDataTypeOne'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageList1Fragment target = this.target;
    // A binding can be cleared only once. A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
    target.llDataTypeOne = null;
  }
}
