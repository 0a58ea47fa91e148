/*
 * Connects the views of an inflated layout to fields of a LiveAnchorActivity and forwards their
 * user events to the activity's handler methods. The constructor walks the layout once. It finds
 * each required view by resource id, casts it to the field's declared type and assigns it on the
 * target. For views with a handler, it also keeps a private reference and attaches a listener that
 * calls back into the target. unbind reverses both steps and may succeed only once per instance.
 * Several handlers are shared: switchVideo is reached from three views, and sendGift,
 * switchCamera, muteVideo, openKeyBoard, leaveRoom and playGame from two each.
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

import swb.ijp.ui.AvatarView;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;
import app.ui.FixedHeightListView;
import app.ui.CircleProgressView;

public class LiveAnchorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind, which clears it and then uses the null
   * value to reject any second call.
   */
  private LiveAnchorActivity target;

  /**
   * Each of the following View fields keeps one view that got a listener, including views that
   * have no matching field on the activity, so unbind can detach every listener without looking
   * the views up again.
   */
  private View viewExpandImg;

  private View viewSmallVague;

  private View viewRemoteVideo;

  private View viewLocalVideo;

  private View viewHeadImg;

  private View viewFollowBtn;

  private View viewChargeTv;

  private View viewBuyWechat;

  private View viewFaceMoreImg;

  private View viewOpenGuard;

  private View viewCompeteGuard;

  private View viewSwitchCameraImg;

  private View viewCloseVideoCb;

  private View viewUserCloseVideoCb;

  private View viewSendGiftImg;

  private View viewUserGiftSend;

  private View viewKeyboardImg;

  private View viewCloseImg;

  private View viewUserMeiYan;

  private View viewUserSwitchCamera;

  private View viewUserFaceMore;

  private View viewPlaySmallGame;

  private View viewUserSmallGame;

  private View viewUserTextSend;

  private View viewUserClose;

  /**
   * Must run on the UI thread with a source that contains every listed id. A missing id or a view
   * of the wrong class makes a lookup throw. Because assignments happen in order, the fields and
   * listeners set before the failure remain in place, and no instance is returned that could clear
   * them.
   */
  @UiThread
  public LiveAnchorActivity_ViewBinding(final LiveAnchorActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener; every use
    // assigns it first, so no earlier value leaks into a later binding.
    View view;
    // Field-only bindings take a single call that looks up and casts together. The quoted text is
    // used only to build the exception message when the view is absent or of another type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // Views with a handler take two steps. findRequiredView fails with a message naming both the
    // field and the method, and castView then checks the class. This way the listener is attached
    // to the same object the activity holds in imgVideoExpand.
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    viewExpandImg = view;
    // DebouncingOnClickListener calls doClick for a click and drops clicks that arrive before its
    // posted re-enable step runs, so a very fast double tap here runs showLocalVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocalVideo();
      }
    });
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", AvatarView.class);
    // switchVideo receives the tapped view v. That is how the handler can tell this small window
    // apart from the remote and local layouts bound next, since all three share it.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    viewSmallVague = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    // Second of the three switchVideo sources; the activity field and the private reference point
    // to the same FrameLayout.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    viewRemoteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    // Third switchVideo source; unbind detaches all three separately through their own private
    // fields.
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
    // Tapping the head image calls onHeadClick with no argument, so unlike switchVideo this
    // handler gets no view.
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
    // castView checks this view against ImageView, so the layout must supply an ImageView or a
    // subclass for follow_btn even though the field is named tvFollow.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    viewFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAttention();
      }
    });
    // The time and balance views from here to tvTimeRemain are bound as fields only; none of them
    // gets a listener.
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    // toCharge and recommendOrBuyWechat each have a single source view, so each of these private
    // fields maps one-to-one to a handler.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCharge();
      }
    });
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
    viewFaceMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playMoreStatus();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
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
    // Camera switching has two entry points: this image and btnUserSwitchCamera further down both
    // call switchCamera.
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCameraImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    target.imgMeiyan = Utils.findRequiredViewAsType(source, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // The checkbox gets an OnCheckedChangeListener instead of a click listener. muteVideo
    // therefore runs on every change of checked state, including setChecked calls that change it,
    // not only on taps. The cast is needed because view is declared as View.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The button argument lets muteVideo tell this checkbox apart from cbUserLocalVideo, which
        // forwards to the same method.
        target.muteVideo(button, isChecked);
      }
    });
    // Second muteVideo source, bound the same way with its own private reference so unbind can
    // clear it separately.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    viewUserCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.muteVideo(button, isChecked);
      }
    });
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    // sendGift is reached from this image and from btn_user_gift_send. Neither passes the view, so
    // the handler cannot tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSendGiftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "field 'btn_user_gift_send' and method 'sendGift'");
    target.btn_user_gift_send = Utils.castView(view, R.id.btn_user_gift_send, "field 'btn_user_gift_send'", ImageView.class);
    viewUserGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    // openKeyBoard is also wired to btn_user_text_send later, which has no field on the activity.
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewKeyboardImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    // leaveRoom likewise has a second source, btn_user_close, bound later without a field.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveRoom();
      }
    });
    // From here to mAddViewContainer the views are field-only except the two user buttons,
    // including the gift display views and the message list.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", LinearLayout.class);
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
    // From here on, views are bound only for their events. The description names just the method,
    // no castView runs and no activity field is set, so the private field is the only reference
    // this class keeps.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    viewUserFaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playUserMoreStatus();
      }
    });
    // play_small_game_img and btn_user_small_game both call playGame with no argument.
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
    view = Utils.findRequiredView(source, R.id.btn_user_text_send, "method 'openKeyBoard'");
    viewUserTextSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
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
    // The field is cleared before any other work, so the state check rejects a later call however
    // this one ends.
    LiveAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout. After this, any
    // activity code that reads them sees null.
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

    // Each anonymous listener captures the target. Detaching it from the view and then dropping
    // the view reference cuts both paths from the kept views back to the activity.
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
    viewFaceMoreImg.setOnClickListener(null);
    viewFaceMoreImg = null;
    viewOpenGuard.setOnClickListener(null);
    viewOpenGuard = null;
    viewCompeteGuard.setOnClickListener(null);
    viewCompeteGuard = null;
    viewSwitchCameraImg.setOnClickListener(null);
    viewSwitchCameraImg = null;
    ((CompoundButton) viewCloseVideoCb).setOnCheckedChangeListener(null);
    viewCloseVideoCb = null;
    ((CompoundButton) viewUserCloseVideoCb).setOnCheckedChangeListener(null);
    viewUserCloseVideoCb = null;
    viewSendGiftImg.setOnClickListener(null);
    viewSendGiftImg = null;
    viewUserGiftSend.setOnClickListener(null);
    viewUserGiftSend = null;
    viewKeyboardImg.setOnClickListener(null);
    viewKeyboardImg = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewUserMeiYan.setOnClickListener(null);
    viewUserMeiYan = null;
    viewUserSwitchCamera.setOnClickListener(null);
    viewUserSwitchCamera = null;
    // Event-only views are detached the same way; these five private fields were the only
    // references to them held here.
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
