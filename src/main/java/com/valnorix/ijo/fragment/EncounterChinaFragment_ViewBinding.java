/*
 * Connects the views of an EncounterChinaFragment layout to its fields and routes taps to its
 * methods. Both non-member refresh views call refreshByUnVip, the tips text and open button call
 * openVip, and the member refresh layout calls refreshByVip. Each clickable view is also kept in a
 * field of its own, so unbind can detach its listener after clearing the fragment's references.
 * Every listed id must exist in the source tree with the expected type, or binding fails with the
 * quoted field and method names in the error.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class EncounterChinaFragment_ViewBinding implements Unbinder {
  private EncounterChinaFragment target;

  /**
   * These five view references exist only so unbind can remove the click listeners set below.
   */
  private View unVipRefreshImgView;

  private View unVipRefreshTvView;

  private View openVipView;

  private View vipTipsTvView;

  private View vipRefreshLayoutView;

  @UiThread
  public EncounterChinaFragment_ViewBinding(final EncounterChinaFragment target, View source) {
    this.target = target;

    View view;
    target.recycleEncounterChina = Utils.findRequiredViewAsType(source, R.id.recycle_encounter_china, "field 'recycleEncounterChina'", RecyclerView.class);
    target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
    target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
    // Looked up as a plain view first, so that one instance both fills the typed field and gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
    target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
    unVipRefreshImgView = view;
    // ButterKnife's debouncing listener ignores further taps on any debounced view until the
    // current one has been dispatched, which limits repeated refresh requests from a burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    // The text beside the non-member icon routes to the same handler, so tapping either one
    // behaves the same.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'unVipRefreshTv' and method 'refreshByUnVip'");
    target.unVipRefreshTv = Utils.castView(view, R.id.unvip_refresh_tv, "field 'unVipRefreshTv'", TextView.class);
    unVipRefreshTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    target.refreshCountDownTv = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'refreshCountDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    // Like the open button, the tips text opens the membership screen.
    view = Utils.findRequiredView(source, R.id.vip_tips_tv, "field 'vipTipsTv' and method 'openVip'");
    target.vipTipsTv = Utils.castView(view, R.id.vip_tips_tv, "field 'vipTipsTv'", TextView.class);
    vipTipsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    target.unVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'unVipLayout'", RelativeLayout.class);
    // The whole member layout is the tap target, not its icon or text alone.
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
    target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
    vipRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterChinaFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be released while the fragment lives on.
    target.recycleEncounterChina = null;
    target.vipRefreshImg = null;
    target.vipRefreshTv = null;
    target.unVipRefreshImg = null;
    target.unVipRefreshTv = null;
    target.refreshCountDownTv = null;
    target.openVip = null;
    target.vipTipsTv = null;
    target.unVipLayout = null;
    target.vipRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    unVipRefreshImgView.setOnClickListener(null);
    unVipRefreshImgView = null;
    unVipRefreshTvView.setOnClickListener(null);
    unVipRefreshTvView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    vipTipsTvView.setOnClickListener(null);
    vipTipsTvView = null;
    vipRefreshLayoutView.setOnClickListener(null);
    vipRefreshLayoutView = null;
  }
}
