/*
 * Attaches FriendChatActivity's chat-screen views to their ids inside a source view and wires two
 * of them to activity methods through debounced click listeners. The constructor must run before
 * the activity touches any of these fields. unbind reverses it once, nulling every field and
 * removing both click listeners, and throws if called again. The two clickable views are the only
 * ones kept here, because unbind needs them to detach their listeners after the activity's fields
 * are gone.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import swb.ijp.ui.AvatarView;
import app.ui.NoticeFlipperView;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;
import app.text.ChatEditText;
import app.common.emoji.EmojiPanel;

/**
 * Implements Unbinder so the owner can release all of these bindings through one unbind call.
 */
public class FriendChatActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeat call is detected.
     */
    private FriendChatActivity target;
    /**
     * Held so unbind can remove the click listener set on the cancel-tips view.
     */
    private View cancelShowTipsView;
    /**
     * Held for the same reason, for the free-call view.
     */
    private View freeCallView;

    /**
     * Must run on the UI thread; source is the root view that holds every id below.
     */
    @UiThread
    public FriendChatActivity_ViewBinding(final FriendChatActivity target, View source) {
        this.target = target;

        // Reused for the two views that carry both a field and a click handler.
        View view;
        // Every lookup here is required: a missing id or a view of another class throws at once,
        // with the quoted field name in the message, so the layout must contain all of these ids.
        target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
        target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
        // Some fields are typed as app-specific views (EmojiPanel, ChatEditText,
        // SmartRefreshLayout, SVGA and avatar views), so the layout must declare those exact
        // classes for the cast to pass.
        target.friendChatEmjRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_emoji_rv, "field 'friendChatEmjRv'", EmojiPanel.class);
        target.friendChatCyyRl = Utils.findRequiredViewAsType(source, R.id.friend_chat_cyy_rl, "field 'friendChatCyyRl'", RelativeLayout.class);
        target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", ChatEditText.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
        target.imgVReport = Utils.findRequiredViewAsType(source, R.id.imgV_report, "field 'imgVReport'", ImageView.class);
        target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
        target.recyHellolanguage = Utils.findRequiredViewAsType(source, R.id.recy_hellolanguage, "field 'recyHellolanguage'", RecyclerView.class);
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", OverlaySurfaceView.class);
        target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
        target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
        target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftMessageView.class);
        target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
        target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
        target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
        // For a view with both a field and a method, findRequiredView fetches it untyped and
        // castView then checks the type. The same view object is stored both in the field and in
        // cancelShowTipsView.
        view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
        target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
        cancelShowTipsView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a double tap does not run cancelShowMsgCoinTips twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelShowMsgCoinTips();
            }
        });
        target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeFlipperView.class);
        target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_gift_, "field 'ivGift_'", ImageView.class);
        target.iv_gift_upload_hint = Utils.findRequiredViewAsType(source, R.id.iv_gift_upload_hint, "field 'iv_gift_upload_hint'", ImageView.class);
        target.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
        target.rllyFollow = Utils.findRequiredViewAsType(source, R.id.rlly_follow, "field 'rllyFollow'", RelativeLayout.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.img_chat_anchor_head = Utils.findRequiredViewAsType(source, R.id.img_chat_anchor_head, "field 'img_chat_anchor_head'", AvatarView.class);
        target.img_chat_user_head = Utils.findRequiredViewAsType(source, R.id.img_chat_user_head, "field 'img_chat_user_head'", AvatarView.class);
        target.tv_chat_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_chat_intimacy, "field 'tv_chat_intimacy'", TextView.class);
        target.img_head_intimacy = Utils.findRequiredViewAsType(source, R.id.img_head_intimacy, "field 'img_head_intimacy'", ImageView.class);
        target.rl_intimacy = Utils.findRequiredViewAsType(source, R.id.rl_intimacy, "field 'rl_intimacy'", RelativeLayout.class);
        target.rl_closed = Utils.findRequiredViewAsType(source, R.id.rl_closed, "field 'rl_closed'", RelativeLayout.class);
        target.iv_closed_back = Utils.findRequiredViewAsType(source, R.id.iv_closed_back, "field 'iv_closed_back'", ImageView.class);
        // Same pattern as the cancel-tips view: the view is bound to tvFreeCall, and its clicks go
        // to doCallVideo.
        view = Utils.findRequiredView(source, R.id.tv_free_call, "field 'tvFreeCall' and method 'doCallVideo'");
        target.tvFreeCall = Utils.castView(view, R.id.tv_free_call, "field 'tvFreeCall'", TextView.class);
        freeCallView = view;
        // target is declared final in the constructor so that this listener can call back into the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doCallVideo();
            }
        });
        // The remaining lookups bind plain fields only; none of these views gets a listener here.
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.imgV_follow, "field 'ivFollow'", ImageView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.ivCyyPic = Utils.findRequiredViewAsType(source, R.id.tv_cyy_pic, "field 'ivCyyPic'", TextView.class);
        target.ivCyyVoice = Utils.findRequiredViewAsType(source, R.id.tv_cyy_voice, "field 'ivCyyVoice'", TextView.class);
        target.ivCyyMessage = Utils.findRequiredViewAsType(source, R.id.tv_cyy_message, "field 'ivCyyMessage'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
        target.iv_okey_replay = Utils.findRequiredViewAsType(source, R.id.iv_okey_replay, "field 'iv_okey_replay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendChatActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding counts as released from this point
        // on.
        this.target = null;

        // Every field bound above is nulled, so the activity no longer holds the views after
        // unbinding.
        target.friendChatBottomRv = null;
        target.friendChatRv = null;
        target.friendChatEmjRv = null;
        target.friendChatCyyRl = null;
        target.etInputContent = null;
        target.ivSend = null;
        target.ivBack = null;
        target.refreshLayout = null;
        target.ivVoice = null;
        target.tvSendVoice = null;
        target.rlBottom = null;
        target.ll = null;
        target.rlMiddle = null;
        target.imgVReport = null;
        target.lnlyReport = null;
        target.recyHellolanguage = null;
        target.imgGift = null;
        target.img_svga = null;
        target.img_gif = null;
        target.giftItemView = null;
        target.messageCoinTipsLayout = null;
        target.tvMsgMorMalCoin = null;
        target.tvMsgVipCoin = null;
        target.tvCancelShowTips = null;
        target.viewFlipperLayout = null;
        target.ivGift_ = null;
        target.iv_gift_upload_hint = null;
        target.fragment_content = null;
        target.rllyFollow = null;
        target.tv_follow = null;
        target.img_chat_anchor_head = null;
        target.img_chat_user_head = null;
        target.tv_chat_intimacy = null;
        target.img_head_intimacy = null;
        target.rl_intimacy = null;
        target.rl_closed = null;
        target.iv_closed_back = null;
        target.tvFreeCall = null;
        target.ivFollow = null;
        target.ivEmoji = null;
        target.ivCyyPic = null;
        target.ivCyyVoice = null;
        target.ivCyyMessage = null;
        target.iv_bg = null;
        target.iv_next = null;
        target.iv_okey_replay = null;

        // The two listeners set in the constructor are removed from the saved views, and then
        // those references are dropped as well. This works even though the activity's
        // tvCancelShowTips and tvFreeCall are already null.
        cancelShowTipsView.setOnClickListener(null);
        cancelShowTipsView = null;
        freeCallView.setOnClickListener(null);
        freeCallView = null;
    }
}
