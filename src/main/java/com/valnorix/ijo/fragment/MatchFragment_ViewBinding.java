package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.NearbyBubbleLayout;
import app.ui.NoticeFlipperView;
import app.ui.RippleWaveView;

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  private View ivHeadView;

  private View searchImgView;

  private View imgVideoMatchView;

  private View imgMatchView;

  private View llMatchView;

  private View llDefaultPriceContainView;

  private View llHotPriceContainView;

  private View ivMessageView;

  private View imgV_match_videoView;

  private View tvFindCallView;

  private View tvMatchView;

  private View llGetHelpContainView;

  private View llBtnContainView;

  @UiThread
  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_img, "field 'ivHead' and method 'onHeadClick'");
    target.ivHead = Utils.castView(view, R.id.head_img, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", NearbyBubbleLayout.class);
    target.ivAnchorType = Utils.findRequiredViewAsType(source, R.id.iv_anchor_match_type_icon, "field 'ivAnchorType'", ImageView.class);
    target.rgMatch = Utils.findRequiredViewAsType(source, R.id.match_rg, "field 'rgMatch'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'search'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.tvFreeCall = Utils.findRequiredViewAsType(source, R.id.tv_free_call, "field 'tvFreeCall'", TextView.class);
    target.tvMatchNum = Utils.findRequiredViewAsType(source, R.id.match_num_tv, "field 'tvMatchNum'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", RippleWaveView.class);
    view = Utils.findRequiredView(source, R.id.video_img, "field 'imgVideoMatch' and method 'onVideoClick'");
    target.imgVideoMatch = Utils.castView(view, R.id.video_img, "field 'imgVideoMatch'", ImageView.class);
    imgVideoMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_img, "field 'imgMatch' and method 'onVideoClick'");
    target.imgMatch = Utils.castView(view, R.id.match_img, "field 'imgMatch'", ImageView.class);
    imgMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    target.imgMatchText = Utils.findRequiredViewAsType(source, R.id.match_text, "field 'imgMatchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.match_ll, "field 'llMatch' and method 'onVideoClick'");
    target.llMatch = Utils.castView(view, R.id.match_ll, "field 'llMatch'", LinearLayout.class);
    llMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_default_anchor_price_contain, "field 'llDefaultPriceContain' and method 'onViewClicked'");
    target.llDefaultPriceContain = Utils.castView(view, R.id.ll_default_anchor_price_contain, "field 'llDefaultPriceContain'", LinearLayout.class);
    llDefaultPriceContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_anchor_price_contain, "field 'llHotPriceContain' and method 'onViewClicked'");
    target.llHotPriceContain = Utils.castView(view, R.id.ll_hot_anchor_price_contain, "field 'llHotPriceContain'", LinearLayout.class);
    llHotPriceContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match_message_icon, "field 'ivMessage' and method 'contactMessageHint'");
    target.ivMessage = Utils.castView(view, R.id.tv_match_message_icon, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactMessageHint();
      }
    });
    target.rllyMatch = Utils.findRequiredViewAsType(source, R.id.rlly_match, "field 'rllyMatch'", RelativeLayout.class);
    target.tvTipsCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_tips_coupon_count, "field 'tvTipsCouponCount'", TextView.class);
    target.ivTipCoupon = Utils.findRequiredViewAsType(source, R.id.iv_tip_coupon, "field 'ivTipCoupon'", ImageView.class);
    target.imgVFinger = Utils.findRequiredViewAsType(source, R.id.imgV_finger, "field 'imgVFinger'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgV_match_video, "field 'imgV_match_video' and method 'onVideoClick'");
    target.imgV_match_video = Utils.castView(view, R.id.imgV_match_video, "field 'imgV_match_video'", ImageView.class);
    imgV_match_videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    target.llHandContain = Utils.findRequiredViewAsType(source, R.id.ll_hand_gift_contain, "field 'llHandContain'", LinearLayout.class);
    target.ivMatchGift = Utils.findRequiredViewAsType(source, R.id.iv_match_gift, "field 'ivMatchGift'", ImageView.class);
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeFlipperView.class);
    target.tvMatchPrice = Utils.findRequiredViewAsType(source, R.id.match_price_tv, "field 'tvMatchPrice'", TextView.class);
    target.tvVipMatchPrice = Utils.findRequiredViewAsType(source, R.id.match_vip_price_tv, "field 'tvVipMatchPrice'", TextView.class);
    target.tvPerfectMatchPrice = Utils.findRequiredViewAsType(source, R.id.perfect_match_price_tv, "field 'tvPerfectMatchPrice'", TextView.class);
    target.tvPerfectVipMatchPrice = Utils.findRequiredViewAsType(source, R.id.perfect_vip_price_tv, "field 'tvPerfectVipMatchPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_find_call, "field 'tvFindCall' and method 'onFindCallClick'");
    target.tvFindCall = Utils.castView(view, R.id.btn_find_call, "field 'tvFindCall'", TextView.class);
    tvFindCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onVideoClick'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    tvMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_help_contain, "method 'onViewAnchor'");
    llGetHelpContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAnchor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_contain, "method 'toFreeExperienceCoupon'");
    llBtnContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFreeExperienceCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.matchLayout = null;
    target.ivAnchorType = null;
    target.rgMatch = null;
    target.searchImg = null;
    target.tvFreeCall = null;
    target.tvMatchNum = null;
    target.waveView = null;
    target.imgVideoMatch = null;
    target.imgMatch = null;
    target.imgMatchText = null;
    target.llMatch = null;
    target.llDefaultPriceContain = null;
    target.llHotPriceContain = null;
    target.ivMessage = null;
    target.rllyMatch = null;
    target.tvTipsCouponCount = null;
    target.ivTipCoupon = null;
    target.imgVFinger = null;
    target.imgV_match_video = null;
    target.llHandContain = null;
    target.ivMatchGift = null;
    target.viewFlipperLayout = null;
    target.tvMatchPrice = null;
    target.tvVipMatchPrice = null;
    target.tvPerfectMatchPrice = null;
    target.tvPerfectVipMatchPrice = null;
    target.tvFindCall = null;
    target.tvMatch = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
    imgVideoMatchView.setOnClickListener(null);
    imgVideoMatchView = null;
    imgMatchView.setOnClickListener(null);
    imgMatchView = null;
    llMatchView.setOnClickListener(null);
    llMatchView = null;
    llDefaultPriceContainView.setOnClickListener(null);
    llDefaultPriceContainView = null;
    llHotPriceContainView.setOnClickListener(null);
    llHotPriceContainView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    imgV_match_videoView.setOnClickListener(null);
    imgV_match_videoView = null;
    tvFindCallView.setOnClickListener(null);
    tvFindCallView = null;
    tvMatchView.setOnClickListener(null);
    tvMatchView = null;
    llGetHelpContainView.setOnClickListener(null);
    llGetHelpContainView = null;
    llBtnContainView.setOnClickListener(null);
    llBtnContainView = null;
  }
}
