/*
 * Binds a MineFragment's inflated layout to its view fields with ButterKnife: the constructor
 * looks up every required id under source and assigns the cast view to the matching fragment
 * field, and unbind later nulls those same fields. No click listeners are attached, so it keeps no
 * View references of its own, only the fragment. The constructor and unbind must stay in step,
 * with every field assigned in one cleared in the other. Binding needs an already inflated layout,
 * and unbind may run only once.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import app.ui.NoAutoScrollNestedView;
import swb.ijp.ui.AvatarView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private MineFragment target;

  /**
   * Marked to run on the UI thread. Any id missing from source, or holding a view of an
   * incompatible class, throws IllegalStateException whose message quotes the field description,
   * so the layout must contain all forty-nine views before the fragment can bind.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // headImg and img_seen_my_avatar are cast to AvatarView, so the layout must declare that class
    // or a subclass at these ids; a plain ImageView there fails the cast.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", AvatarView.class);
    target.vipFlagImg = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'vipFlagImg'", ImageView.class);
    target.vipFlagImg2 = Utils.findRequiredViewAsType(source, R.id.vip_flag_img2, "field 'vipFlagImg2'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    // scrollView and refreshLayout are cast to NoAutoScrollNestedView and SmartRefreshLayout, so
    // changing either widget in the layout requires changing the field type too.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NoAutoScrollNestedView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_open_vip = Utils.findRequiredViewAsType(source, R.id.img_open_vip, "field 'img_open_vip'", ImageView.class);
    target.img_redact_tip = Utils.findRequiredViewAsType(source, R.id.img_redact_tip, "field 'img_redact_tip'", ImageView.class);
    target.rl_mine_look_me = Utils.findRequiredViewAsType(source, R.id.rl_mine_look_me, "field 'rl_mine_look_me'", RelativeLayout.class);
    target.tv_mine_look_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_look_num, "field 'tv_mine_look_num'", TextView.class);
    target.rl_mine_friend = Utils.findRequiredViewAsType(source, R.id.rl_mine_friend, "field 'rl_mine_friend'", RelativeLayout.class);
    target.tv_mine_friend = Utils.findRequiredViewAsType(source, R.id.tv_mine_friend, "field 'tv_mine_friend'", TextView.class);
    target.tv_mine_make_money = Utils.findRequiredViewAsType(source, R.id.tv_mine_make_money, "field 'tv_mine_make_money'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.tv_mine_sign_in_count = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign_in_count, "field 'tv_mine_sign_in_count'", TextView.class);
    target.tv_sign_in = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tv_sign_in'", TextView.class);
    target.rl_mine_coupons = Utils.findRequiredViewAsType(source, R.id.rl_mine_coupons, "field 'rl_mine_coupons'", RelativeLayout.class);
    target.tv_coupons_count = Utils.findRequiredViewAsType(source, R.id.tv_coupons_count, "field 'tv_coupons_count'", TextView.class);
    // Ids are used exactly as written in the layout, so camel-case ids such as marqueeView and
    // refreshLayout must match that spelling.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rl_mine_level = Utils.findRequiredViewAsType(source, R.id.rl_mine_level, "field 'rl_mine_level'", RelativeLayout.class);
    target.rl_mine_account_details = Utils.findRequiredViewAsType(source, R.id.rl_mine_account_details, "field 'rl_mine_account_details'", RelativeLayout.class);
    target.rl_mine_video_record = Utils.findRequiredViewAsType(source, R.id.rl_mine_video_record, "field 'rl_mine_video_record'", RelativeLayout.class);
    target.rl_mine_no_disturb = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_disturb, "field 'rl_mine_no_disturb'", RelativeLayout.class);
    target.rl_mine_setting = Utils.findRequiredViewAsType(source, R.id.rl_mine_setting, "field 'rl_mine_setting'", RelativeLayout.class);
    // rcy_signin is only bound here; no adapter or layout manager is set on it by this binding.
    target.rcy_signin = Utils.findRequiredViewAsType(source, R.id.rcy_signin, "field 'rcy_signin'", RecyclerView.class);
    target.img_seen_my_avatar = Utils.findRequiredViewAsType(source, R.id.img_seen_my_avatar, "field 'img_seen_my_avatar'", AvatarView.class);
    target.img_charge_tip = Utils.findRequiredViewAsType(source, R.id.img_charge_tip, "field 'img_charge_tip'", ImageView.class);
    // switchOpen is cast to android.widget.Switch, so a view at this id whose class is not Switch
    // or a subclass of it fails the cast check.
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.lnlySign = Utils.findRequiredViewAsType(source, R.id.lnly_sign, "field 'lnlySign'", LinearLayout.class);
    target.lnlyFreeCoupons = Utils.findRequiredViewAsType(source, R.id.lnly_free_coupons, "field 'lnlyFreeCoupons'", LinearLayout.class);
    target.lnlyAccountDetails = Utils.findRequiredViewAsType(source, R.id.lnly_account_details, "field 'lnlyAccountDetails'", LinearLayout.class);
    target.lnlyIncome = Utils.findRequiredViewAsType(source, R.id.lnly_income, "field 'lnlyIncome'", LinearLayout.class);
    target.lnlyMoment = Utils.findRequiredViewAsType(source, R.id.lnly_moment, "field 'lnlyMoment'", LinearLayout.class);
    target.lnlyAnchorStatus = Utils.findRequiredViewAsType(source, R.id.lnly_anchor_status, "field 'lnlyAnchorStatus'", LinearLayout.class);
    target.lnlyVideoRecord = Utils.findRequiredViewAsType(source, R.id.lnly_video_record, "field 'lnlyVideoRecord'", LinearLayout.class);
    target.lnlyWx = Utils.findRequiredViewAsType(source, R.id.lnly_wx, "field 'lnlyWx'", LinearLayout.class);
    // Field name and id differ: the field is tvOnlineStatus but the id is online_status_tv, and an
    // error message quotes the field name, not the id.
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.online_status_tv, "field 'tvOnlineStatus'", TextView.class);
    target.rl_mine_task = Utils.findRequiredViewAsType(source, R.id.rl_mine_task, "field 'rl_mine_task'", RelativeLayout.class);
    target.rl_mine_task2 = Utils.findRequiredViewAsType(source, R.id.rl_mine_task2, "field 'rl_mine_task2'", RelativeLayout.class);
    target.rl_mine_auth = Utils.findRequiredViewAsType(source, R.id.rl_mine_auth, "field 'rl_mine_auth'", RelativeLayout.class);
    // More name mismatches: rl_mine_setBeauty is looked up by rl_mine_face and rl_mine_rankingList
    // by rl_mine_ranking_list, so searching the layout for the field name finds nothing.
    target.rl_mine_setBeauty = Utils.findRequiredViewAsType(source, R.id.rl_mine_face, "field 'rl_mine_setBeauty'", RelativeLayout.class);
    target.rl_mine_rankingList = Utils.findRequiredViewAsType(source, R.id.rl_mine_ranking_list, "field 'rl_mine_rankingList'", RelativeLayout.class);
    target.rl_mine_quote = Utils.findRequiredViewAsType(source, R.id.rl_mine_quote, "field 'rl_mine_quote'", RelativeLayout.class);
  }

  /**
   * Releases the fragment's view references; once it returns, every bound field on the fragment is
   * null, so later code touching them must check first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that even if something fails partway, the binding is
    // already marked released and a retry throws.
    this.target = null;

    // Fields are cleared in the same order the constructor assigned them, which makes a missing
    // pair easy to spot when a binding is added or removed.
    target.headImg = null;
    target.vipFlagImg = null;
    target.vipFlagImg2 = null;
    target.nickNameTv = null;
    target.ivRedact = null;
    target.idTv = null;
    target.img_sex = null;
    target.tv_level = null;
    target.tv_age = null;
    target.ll_sex_age = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.img_open_vip = null;
    target.img_redact_tip = null;
    target.rl_mine_look_me = null;
    target.tv_mine_look_num = null;
    target.rl_mine_friend = null;
    target.tv_mine_friend = null;
    target.tv_mine_make_money = null;
    target.tv_charge = null;
    target.tv_mine_sign_in_count = null;
    target.tv_sign_in = null;
    target.rl_mine_coupons = null;
    target.tv_coupons_count = null;
    target.marqueeView = null;
    target.rl_mine_level = null;
    target.rl_mine_account_details = null;
    target.rl_mine_video_record = null;
    target.rl_mine_no_disturb = null;
    target.rl_mine_setting = null;
    target.rcy_signin = null;
    target.img_seen_my_avatar = null;
    target.img_charge_tip = null;
    target.switchOpen = null;
    target.lnlySign = null;
    target.lnlyFreeCoupons = null;
    target.lnlyAccountDetails = null;
    target.lnlyIncome = null;
    target.lnlyMoment = null;
    target.lnlyAnchorStatus = null;
    target.lnlyVideoRecord = null;
    target.lnlyWx = null;
    target.tvOnlineStatus = null;
    target.rl_mine_task = null;
    target.rl_mine_task2 = null;
    target.rl_mine_auth = null;
    target.rl_mine_setBeauty = null;
    target.rl_mine_rankingList = null;
    // This is the last field the constructor binds; a binding added after rl_mine_quote needs its
    // null assignment added after this line.
    target.rl_mine_quote = null;
  }
}
