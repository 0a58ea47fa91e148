/*
 * Wires the friend chat screen's views into the activity's fields and hooks three of them to click
 * handlers. The constructor finds every required view in source and fails fast on a missing one.
 * For each clickable view it also keeps the view in a field of this binder so unbind can detach
 * its listener. unbind nulls the activity's view fields and then removes those listeners, and it
 * must be called once, after the constructor, on the UI thread.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.GiftMessageView;
import app.ui.GradeView;
import app.ui.NoticeFlipperView;
import app.ui.OverlaySurfaceView;

public class FriendChatActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, and null here marks that the
   * bindings are already gone.
   */
  private FriendChatActivity2 target;

  /**
   * Kept only so unbind can remove the listener, while the target field holds the same view cast
   * to TextView.
   */
  private View viewCancelShowTips;

  private View viewChatFollow;

  private View viewChatReport;

  @UiThread
  public FriendChatActivity2_ViewBinding(final FriendChatActivity2 target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the found
    // view can be cast and then given a listener.
    View view;
    // Any missing id or wrong view class throws IllegalStateException here, naming the quoted
    // field, so the layout must contain every id below.
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvAnchorType = Utils.findRequiredViewAsType(source, R.id.anchor_type_tv, "field 'tvAnchorType'", TextView.class);
    // The untyped lookup is used because the raw View is also needed for the click listener, and
    // the description names both the field and the handler for error messages.
    view = Utils.findRequiredView(source, R.id.ll_chat_follow, "field 'll_chat_follow' and method 'onVestClick'");
    target.ll_chat_follow = Utils.castView(view, R.id.ll_chat_follow, "field 'll_chat_follow'", LinearLayout.class);
    viewChatFollow = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a fast double tap calls onVestClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onVestClick can tell the follow and report views
        // apart, since both are routed to it.
        target.onVestClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat_report, "field 'img_chat_report' and method 'onVestClick'");
    target.img_chat_report = Utils.castView(view, R.id.img_chat_report, "field 'img_chat_report'", ImageView.class);
    viewChatReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVestClick(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", OverlaySurfaceView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftMessageView.class);
    target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
    target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
    target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
    target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
    viewCancelShowTips = view;
    // Unlike the other two handlers, this one passes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelShowMsgCoinTips();
      }
    });
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeFlipperView.class);
    target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_gift_, "field 'ivGift_'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendChatBottomRv = null;
    target.friendChatRv = null;
    target.etInputContent = null;
    target.ivSend = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.tvSendVoice = null;
    target.ivAdd = null;
    target.rlBottom = null;
    target.ll = null;
    target.rlMiddle = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvAnchorType = null;
    target.ll_chat_follow = null;
    target.img_chat_report = null;
    target.tvTitleName = null;
    target.imgGift = null;
    target.giftItemView = null;
    target.messageCoinTipsLayout = null;
    target.tvMsgMorMalCoin = null;
    target.tvMsgVipCoin = null;
    target.tvCancelShowTips = null;
    target.viewFlipperLayout = null;
    target.ivGift_ = null;

    // The listeners captured the constructor's target parameter, so clearing this.target alone
    // would leave the activity reachable from these views, and setting each listener to null
    // breaks that reference.
    viewChatFollow.setOnClickListener(null);
    viewChatFollow = null;
    viewChatReport.setOnClickListener(null);
    viewChatReport = null;
    viewCancelShowTips.setOnClickListener(null);
    viewCancelShowTips = null;
  }
}
