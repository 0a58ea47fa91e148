/*
 * Connects a VideoLiveActivity to the views of its inflated layout and routes their clicks and
 * check changes to the activity's handler methods, under Butter Knife's Unbinder contract. The
 * constructor looks each view up by resource id under a source root, casts it to the declared
 * widget type and writes it into a field of the target. For interactive views it also installs a
 * listener that calls back into the target. Views that carry a listener are also kept in private
 * fields of this object so unbind can detach them later. The expected order is one construction
 * while the layout exists, then exactly one unbind call, after which the target's view fields are
 * null.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.opensource.svgaplayer.SVGAImageView;

import swb.ijp.widget.AvatarView;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;
import app.ui.FixedHeightListView;
import app.ui.CircleProgressView;

public class VideoLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields and handlers are wired. Unbind clears it, and while it is non-null it
   * marks that the bindings are still live.
   */
  private VideoLiveActivity target;

  /**
   * Each view field below keeps the exact view that received a listener in the constructor, so
   * unbind can remove that listener without looking the view up again. None is null between
   * construction and unbind, because findRequiredView throws rather than returning null.
   */
  private View viewExpandImg;

  private View viewSmallVague;

  private View viewRemoteVideo;

  private View viewLocalVideo;

  private View viewHeadImg;

  private View viewFollowBtn;

  private View viewChargeTv;

  private View viewBuyWechat;

  private View viewFaceMore;

  private View viewOpenGuard;

  private View viewCompeteGuard;

  private View viewSwitchCamera;

  private View viewCloseVideoCb;

  private View viewUserCloseVideoCb;

  private View viewSendGift;

  private View viewUserGiftSend;

  private View viewKeyboard;

  private View viewCloseImg;

  private View viewUserMeiYan;

  private View viewUserSwitchCamera;

  private View viewUserFaceMore;

  private View viewPlaySmallGame;

  private View viewUserSmallGame;

  private View viewUserTextSend;

  private View viewUserClose;

  /**
   * Must run on the main thread, like any view access. If any required id is missing or holds the
   * wrong type, a call throws and construction stops. Fields assigned before that point stay set
   * on the target, and no Unbinder exists to clear them.
   */
  @UiThread
  public VideoLiveActivity_ViewBinding(VideoLiveActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener. Each such
    // view is copied into its own view field before the variable is overwritten.
    View view;
    // findRequiredViewAsType combines lookup and cast. The quoted description only feeds the
    // exception message, naming the field that could not be bound.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // Two-step pattern for views that are both stored and clickable. findRequiredView fetches the
    // raw View once, castView narrows it for the field, and the same uncast reference gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    viewExpandImg = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
    // been released on the main thread, so a fast double tap runs showLocalVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor parameter, not this.target, so it would still reach the
        // activity after unbind. That is why unbind removes listeners as well as nulling fields.
        target.showLocalVideo();
      }
    });
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", AvatarView.class);
    // rlSmallVague, remoteWindowLayout and localWindowLayout all dispatch to switchVideo with the
    // tapped view as argument. That argument is the only way the handler can tell which of the
    // three was pressed.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    viewSmallVague = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    // Second of the three switchVideo sources; v here is the remote video container.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    viewRemoteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    // Third switchVideo source; v here is the local video container.
    view = Utils.findRequiredView(source, R.id.local_video_layout, "field 'localWindowLayout' and method 'switchVideo'");
    target.localWindowLayout = Utils.castView(view, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
    viewLocalVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    target.btnAddView = Utils.findRequiredViewAsType(source, R.id.btn_add_view, "field 'btnAddView'", Button.class);
    // onHeadClick takes no argument, so it needs only this one view to be bound to it.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // tvFollow is typed ImageView here. If the layout placed another widget class at follow_btn,
    // castView would throw at bind time.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    viewFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAttention();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    // pbTimeRemain is bound as CircleProgressView, so the layout must use that custom view at this
    // id, not a platform ProgressBar.
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCharge();
      }
    });
    // tvBuyWechat is a TextView used as a button; recommendOrBuyWechat receives no view.
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    viewBuyWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendOrBuyWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.face_more_img, "field 'ivFaceMore' and method 'playMoreStatus'");
    target.ivFaceMore = Utils.castView(view, R.id.face_more_img, "field 'ivFaceMore'", ImageView.class);
    viewFaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playMoreStatus();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    // setOpenGuard and setCompeteGuard are plain click handlers despite the set prefix; both take
    // no arguments.
    view = Utils.findRequiredView(source, R.id.iv_open_guard, "field 'ivOpenGuard' and method 'setOpenGuard'");
    target.ivOpenGuard = Utils.castView(view, R.id.iv_open_guard, "field 'ivOpenGuard'", ImageView.class);
    viewOpenGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOpenGuard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compete_guard, "field 'tvCompeteGuard' and method 'setCompeteGuard'");
    target.tvCompeteGuard = Utils.castView(view, R.id.tv_compete_guard, "field 'tvCompeteGuard'", TextView.class);
    viewCompeteGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCompeteGuard();
      }
    });
    target.currentGuardHead = Utils.findRequiredViewAsType(source, R.id.current_guard_head_img, "field 'currentGuardHead'", ImageView.class);
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard_recycler, "field 'mRecyclerGuard'", RecyclerView.class);
    // switchCamera is shared with btnUserSwitchCamera further down, so both camera buttons trigger
    // the same handler.
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    target.imgMeiyan = Utils.findRequiredViewAsType(source, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // This check box reacts to check-state changes rather than clicks. muteVideo therefore also
    // fires when code calls setChecked and the value actually changes, not only on a user tap, and
    // it is not debounced.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passing the button and new state lets one muteVideo handler serve both cbLocalVideo and
        // cbUserLocalVideo.
        target.muteVideo(buttonView, isChecked);
      }
    });
    // Second check box on the same muteVideo handler; the handler can tell the two apart through
    // buttonView.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    viewUserCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.muteVideo(buttonView, isChecked);
      }
    });
    // Looked up as a ProgressBar; castView throws if the layout puts a different class at this id.
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    // btn_user_gift_send and imgSendGift both call sendGift with no view, so the handler behaves
    // the same for either.
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "field 'btn_user_gift_send' and method 'sendGift'");
    target.btn_user_gift_send = Utils.castView(view, R.id.btn_user_gift_send, "field 'btn_user_gift_send'", ImageView.class);
    viewUserGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    // openKeyBoard is also bound to btn_user_text_send below.
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    // leaveRoom is also bound to btn_user_close below, giving two exits that run the same code.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveRoom();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", LinearLayout.class);
    // The custom widget classes here must match the classes used in the layout at these ids, or
    // binding fails at construction.
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftMessageView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", OverlaySurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", FixedHeightListView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArrowTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_mei_yan, "field 'btnUserMeiYan' and method 'addMeiyan'");
    target.btnUserMeiYan = Utils.castView(view, R.id.btn_user_mei_yan, "field 'btnUserMeiYan'", ImageView.class);
    viewUserMeiYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMeiyan();
      }
    });
    // Same handler as imgSwitchCamera; no argument identifies which button was pressed.
    view = Utils.findRequiredView(source, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera' and method 'switchCamera'");
    target.btnUserSwitchCamera = Utils.castView(view, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera'", ImageView.class);
    viewUserSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", ImageView.class);
    target.mAddViewContainer = Utils.findRequiredViewAsType(source, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    // Method-only binding. btn_user_face_more gets a listener but no field on the target, so the
    // description string names just the method.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    viewUserFaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playUserMoreStatus();
      }
    });
    // play_small_game_img and btn_user_small_game share playGame; neither is stored on the target.
    view = Utils.findRequiredView(source, R.id.play_small_game_img, "method 'playGame'");
    viewPlaySmallGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_small_game, "method 'playGame'");
    viewUserSmallGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playGame();
      }
    });
    // Method-only counterpart of imgKeyBoard, also calling openKeyBoard.
    view = Utils.findRequiredView(source, R.id.btn_user_text_send, "method 'openKeyBoard'");
    viewUserTextSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    // Method-only counterpart of imgClose, also calling leaveRoom.
    view = Utils.findRequiredView(source, R.id.btn_user_close, "method 'leaveRoom'");
    viewUserClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveRoom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is
    // nulled.
    VideoLiveActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so a repeated call is rejected even if a later step threw.
    this.target = null;

    // Resets every field the constructor wrote, so the activity holds no view references after
    // unbinding. Method-only views never had a field and are absent here.
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.rlLocalVideoMask = null;
    target.closeHead = null;
    target.rlLocalVideoShrink = null;
    target.imgMyAvatar = null;
    target.imgVideoExpand = null;
    target.rlCountDownLayout = null;
    target.countDwonAvatarImg = null;
    target.rlSmallVague = null;
    target.remoteWindowLayout = null;
    target.localWindowLayout = null;
    target.btnAddView = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvFollow = null;
    target.tvTotalTime = null;
    target.tvGoldLackTips = null;
    target.layoutBottomRight = null;
    target.rlTimeRemain = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvCharge = null;
    target.tvBuyWechat = null;
    target.ivFaceMore = null;
    target.ivUserStatus = null;
    target.ivOpenGuard = null;
    target.tvCompeteGuard = null;
    target.currentGuardHead = null;
    target.mRecyclerGuard = null;
    target.imgSwitchCamera = null;
    target.imgMeiyan = null;
    target.rlCloseLocakVideo = null;
    target.cbLocalVideo = null;
    target.cbUserLocalVideo = null;
    target.pbChangeProgress = null;
    target.imgSendGift = null;
    target.btn_user_gift_send = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.llBottom = null;
    target.rlBtnContain = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.img_svga = null;
    target.img_gif = null;
    target.lvMessage = null;
    target.ivArrow = null;
    target.tvArrowTips = null;
    target.btnUserMeiYan = null;
    target.btnUserSwitchCamera = null;
    target.btnTest = null;
    target.mAddViewContainer = null;

    // Removing listeners stops the views from calling into the activity through the captured
    // target after unbind. Each field is dereferenced without a null check, relying on the
    // constructor having completed.
    viewExpandImg.setOnClickListener(null);
    viewExpandImg = null;
    viewSmallVague.setOnClickListener(null);
    viewSmallVague = null;
    viewRemoteVideo.setOnClickListener(null);
    viewRemoteVideo = null;
    viewLocalVideo.setOnClickListener(null);
    viewLocalVideo = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewFollowBtn.setOnClickListener(null);
    viewFollowBtn = null;
    viewChargeTv.setOnClickListener(null);
    viewChargeTv = null;
    viewBuyWechat.setOnClickListener(null);
    viewBuyWechat = null;
    viewFaceMore.setOnClickListener(null);
    viewFaceMore = null;
    viewOpenGuard.setOnClickListener(null);
    viewOpenGuard = null;
    viewCompeteGuard.setOnClickListener(null);
    viewCompeteGuard = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    ((CompoundButton) viewCloseVideoCb).setOnCheckedChangeListener(null);
    viewCloseVideoCb = null;
    ((CompoundButton) viewUserCloseVideoCb).setOnCheckedChangeListener(null);
    viewUserCloseVideoCb = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewUserGiftSend.setOnClickListener(null);
    viewUserGiftSend = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewUserMeiYan.setOnClickListener(null);
    viewUserMeiYan = null;
    viewUserSwitchCamera.setOnClickListener(null);
    viewUserSwitchCamera = null;
    // Method-only views are detached the same way, even though the target never held them.
    viewUserFaceMore.setOnClickListener(null);
    viewUserFaceMore = null;
    viewPlaySmallGame.setOnClickListener(null);
    viewPlaySmallGame = null;
    viewUserSmallGame.setOnClickListener(null);
    viewUserSmallGame = null;
    viewUserTextSend.setOnClickListener(null);
    viewUserTextSend = null;
    viewUserClose.setOnClickListener(null);
    viewUserClose = null;
  }
}
