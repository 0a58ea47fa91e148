/*
 * Binds MyFragment's view fields from its inflated layout and wires one click handler. The
 * constructor resolves every id inside source, each with a type check. The encounter layout is
 * looked up once and used twice: it fills llEncounter and gets a debouncing click listener that
 * calls target.checkEncounters(). unbind nulls every bound field, then removes that listener
 * through the separately kept view reference. unbind may run only once per binding, because it
 * clears target first and throws when target is already null.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept apart from target.llEncounter so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View encounterView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'imgCover'", ImageView.class);
    target.llStarLevel = Utils.findRequiredViewAsType(source, R.id.anchor_star_level_layout, "field 'llStarLevel'", LinearLayout.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.authentication_status_tv, "field 'tvAuthStatus'", TextView.class);
    // An untyped lookup, because this one view both fills a field and receives the click listener;
    // the description names both so a missing id reports both uses.
    View view = Utils.findRequiredView(source, R.id.encounter_layout, "field 'llEncounter' and method 'checkEncounters'");
    // castView applies the LinearLayout check that the other fields get from
    // findRequiredViewAsType.
    target.llEncounter = Utils.castView(view, R.id.encounter_layout, "field 'llEncounter'", LinearLayout.class);
    encounterView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a burst of taps runs
    // checkEncounters once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so it does not depend on
        // the field that unbind clears; unbind removes this listener anyway.
        target.checkEncounters();
      }
    });
    // Untyped because the field is a plain View, used as a divider next to the encounter list.
    target.encounterDivider = Utils.findRequiredView(source, R.id.enconter_divider_view, "field 'encounterDivider'");
    target.rvEncounter = Utils.findRequiredViewAsType(source, R.id.encounter_rv, "field 'rvEncounter'", RecyclerView.class);
    target.llUserFansCount = Utils.findRequiredViewAsType(source, R.id.ll_user_fans_count, "field 'llUserFansCount'", LinearLayout.class);
    target.llAnchorFansCount = Utils.findRequiredViewAsType(source, R.id.ll_anchor_fans_count, "field 'llAnchorFansCount'", LinearLayout.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansNumTv'", TextView.class);
    target.attentionNumTv = Utils.findRequiredViewAsType(source, R.id.attention_num_tv, "field 'attentionNumTv'", TextView.class);
    target.anchorAttentionNumTv = Utils.findRequiredViewAsType(source, R.id.anchor_attention_num_tv, "field 'anchorAttentionNumTv'", TextView.class);
    target.llAnchorFans = Utils.findRequiredViewAsType(source, R.id.ll_anchor_fans_contain, "field 'llAnchorFans'", LinearLayout.class);
    target.llAnchorAttention = Utils.findRequiredViewAsType(source, R.id.ll_anchor_attention_contain, "field 'llAnchorAttention'", LinearLayout.class);
    // These fields hold the ViewStub placeholders themselves, not the layouts they inflate later.
    target.userVs = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userVs'", ViewStub.class);
    target.anchorVs = Utils.findRequiredViewAsType(source, R.id.anchor_layout, "field 'anchorVs'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A repeated unbind throws here rather than dereferencing the cleared state below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.refreshLayout = null;
    target.imgCover = null;
    target.llStarLevel = null;
    target.imgVipFlag = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.ivSetting = null;
    target.ivRedact = null;
    target.tvAuthStatus = null;
    target.llEncounter = null;
    target.encounterDivider = null;
    target.rvEncounter = null;
    target.llUserFansCount = null;
    target.llAnchorFansCount = null;
    target.fansNumTv = null;
    target.attentionNumTv = null;
    target.anchorAttentionNumTv = null;
    target.llAnchorFans = null;
    target.llAnchorAttention = null;
    target.userVs = null;
    target.anchorVs = null;

    // Done last, through encounterView, because target.llEncounter was already nulled above;
    // without it the listener would keep a reference to the fragment.
    encounterView.setOnClickListener(null);
    encounterView = null;
  }
}
