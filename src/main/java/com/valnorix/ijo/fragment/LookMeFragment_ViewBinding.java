/*
 * Connects LookMeFragment's annotated fields to views found by id in the given root view. It also
 * routes clicks on the open-VIP view to the fragment's onClick. unbind clears each of those fields
 * and removes that listener; it works once per binding, and a second call throws
 * IllegalStateException.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookMeFragment_ViewBinding implements Unbinder {
  private LookMeFragment target;

  /**
   * Kept separately so unbind can remove the listener after the target's field has been cleared.
   */
  private View openVipView;

  @UiThread
  public LookMeFragment_ViewBinding(final LookMeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_samecity = Utils.findRequiredViewAsType(source, R.id.tv_samecity, "field 'tv_samecity'", TextView.class);
    target.tv_repeatedly_see = Utils.findRequiredViewAsType(source, R.id.tv_repeatedly_see, "field 'tv_repeatedly_see'", TextView.class);
    target.tv_today_see = Utils.findRequiredViewAsType(source, R.id.tv_today_see, "field 'tv_today_see'", TextView.class);
    target.tv_look_province_two = Utils.findRequiredViewAsType(source, R.id.tv_look_province_two, "field 'tv_look_province_two'", TextView.class);
    target.tv_look_province_one = Utils.findRequiredViewAsType(source, R.id.tv_look_province_one, "field 'tv_look_province_one'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'll_open_vip' and method 'onClick'");
    target.ll_open_vip = Utils.castView(view, R.id.ll_open_vip, "field 'll_open_vip'", LinearLayout.class);
    openVipView = view;
    // Filters out rapid repeated clicks before forwarding to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnlyTodaySee = Utils.findRequiredViewAsType(source, R.id.lnly_today_see, "field 'lnlyTodaySee'", LinearLayout.class);
    target.lnlyRepeatedlySee = Utils.findRequiredViewAsType(source, R.id.lnly_repeatedly_see, "field 'lnlyRepeatedlySee'", LinearLayout.class);
    target.lnlySamecity = Utils.findRequiredViewAsType(source, R.id.lnly_samecity, "field 'lnlySamecity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookMeFragment target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tv_samecity = null;
    target.tv_repeatedly_see = null;
    target.tv_today_see = null;
    target.tv_look_province_two = null;
    target.tv_look_province_one = null;
    target.ll_open_vip = null;
    target.lnlyTodaySee = null;
    target.lnlyRepeatedlySee = null;
    target.lnlySamecity = null;

    // Removing the listener drops the view's reference back to the fragment.
    openVipView.setOnClickListener(null);
    openVipView = null;
  }
}
