/*
 * Connects the views of a live-room screen layout to fields of a LiveRoomActivity, routes their
 * clicks and checkbox changes to that activity's methods, and later undoes all of it. The
 * constructor looks up each view by resource id inside the given source view, casts it to the
 * field's type and stores it on the target. Views that get a listener are also kept in this
 * class's private fields so the listener can be removed later. unbind() marks the binding cleared,
 * nulls every view field on the activity, then detaches and drops each stored listener view. The
 * constructor must run first, and unbind() works only once per instance.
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
import android.widget.EditText;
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

/**
 * Holds one activity and its view references between construction and unbind(); it implements
 * Unbinder so the owner can release them through that interface.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled as the first change in unbind(); a null value is what marks
   * this binding as already cleared.
   */
  private LiveRoomActivity target;

  // Views with listeners attached, kept so unbind() can detach them
  private View viewExpandImg;
  private View viewSmallVague;
  /**
   * The rl_small_vague, remote and local video views all call switchVideo with the clicked view,
   * so the activity tells them apart by the argument.
   */
  private View viewRemoteVideo;
  private View viewLocalVideo;
  private View viewHeadImg;
  private View viewFollow;
  private View viewCharge;
  private View viewFaceMore;
  private View viewOpenGuard;
  private View viewCompeteGuard;
  private View viewSwitchCamera;
  private View viewMeiyan;
  /**
   * The close-video, user close-video and user mute-video views are CheckBoxes; they are stored as
   * plain View, so unbind() casts them back to CompoundButton.
   */
  private View viewCloseVideo;
  private View viewUserCloseVideo;
  private View viewUserMuteVideo;
  private View viewSendGift;
  private View viewKeyboard;
  private View viewClose;
  private View viewWeixin;
  private View viewUserMeiYan;
  private View viewUserSwitchCamera;
  private View viewEdit;
  private View viewFirstRecharge;
  /**
   * This field and the five after it belong to views that have a listener but no field on the
   * activity; these fields are the only reference this class keeps to them.
   */
  private View viewUserFaceMore;
  private View viewPlaySmallGame;
  private View viewUserSmallGame;
  private View viewUserGiftSend;
  private View viewUserTextSend;
  private View viewUserClose;

  /**
   * Must run on the UI thread, and source must contain a view for every id used below; the quoted
   * description strings name the field and method so a failed lookup or cast can report which
   * binding broke.
   */
  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    // The field is set here for unbind(), but the listeners below capture the constructor
    // parameter, not the field, so they keep the activity reachable until unbind() detaches them.
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener: it is found
    // once, cast into the field, stored in a private field, then given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // only need a field and no listener.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.tv_close_camera_tips = Utils.findRequiredViewAsType(source, R.id.tv_close_camera_tips, "field 'tv_close_camera_tips'", TextView.class);
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // Split into findRequiredView and castView because the untyped view is also needed for the
    // listener and for the viewExpandImg field below.
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    viewExpandImg = view;
    // DebouncingOnClickListener sends the click to doClick, and a second click arriving before the
    // first one's posted reset is ignored, so a quick double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocalVideo();
      }
    });
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", AvatarView.class);
    // All three views that call switchVideo pass v along; with the click listener removed in
    // unbind(), none of them reaches the activity again.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    viewSmallVague = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
    // Same switchVideo handler as the view above; the FrameLayout cast matches the
    // remoteWindowLayout field type.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    viewRemoteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchVideo(v);
      }
    });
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
    // The head image is both a field and a click source; onHeadClick takes no argument, so the
    // clicked view is not passed on.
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
    // Bound as an ImageView although the field is named tvFollow; castView checks the type named
    // here, not the field name.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAttention();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.llGoldLackTips = Utils.findRequiredViewAsType(source, R.id.ll_gold_lack_tips, "field 'llGoldLackTips'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    // Clicks on the charge text call toCharge; the view is kept in viewCharge so unbind() can
    // detach it.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCharge();
      }
    });
    target.tvBuyWechat = Utils.findRequiredViewAsType(source, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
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
    // The two guard views call different methods, setOpenGuard and setCompeteGuard, and each has
    // its own stored field.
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
    // switchCamera is also called from btn_user_switch_camera further down, so both camera buttons
    // behave the same.
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    // addMeiyan is also called from btn_user_mei_yan further down.
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    viewMeiyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMeiyan();
      }
    });
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // CheckBoxes get an OnCheckedChangeListener instead of a click listener, so muteVideo runs on
    // every change of checked state, including changes made in code with setChecked, and gets the
    // new state as isChecked.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewCloseVideo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.muteVideo(buttonView, isChecked);
      }
    });
    // Also calls muteVideo; buttonView tells the activity which of the two checkboxes changed.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    viewUserCloseVideo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.muteVideo(buttonView, isChecked);
      }
    });
    // The mute checkbox calls doMute rather than muteVideo, again with the box and its new state.
    view = Utils.findRequiredView(source, R.id.user_mute_video_cb, "field 'cbUserMuteVideo' and method 'doMute'");
    target.cbUserMuteVideo = Utils.castView(view, R.id.user_mute_video_cb, "field 'cbUserMuteVideo'", CheckBox.class);
    viewUserMuteVideo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.doMute(buttonView, isChecked);
      }
    });
    // sendGift is also called from btn_user_gift_send, which has no field on the activity.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    // openKeyBoard has three sources: this image, tv_edit and btn_user_text_send.
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    // leaveRoom is called from both close_img and btn_user_close.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveRoom();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", RelativeLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftMessageView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", OverlaySurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", FixedHeightListView.class);
    // The WeChat layout calls showWechat on click; btn_user_weixin_hide below is bound as a field
    // only, with no listener here.
    view = Utils.findRequiredView(source, R.id.rlly_weixin, "field 'rllyWeixin' and method 'showWechat'");
    target.rllyWeixin = Utils.castView(view, R.id.rlly_weixin, "field 'rllyWeixin'", RelativeLayout.class);
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWechat();
      }
    });
    target.btn_user_weixin_hide = Utils.findRequiredViewAsType(source, R.id.btn_user_weixin_hide, "field 'btn_user_weixin_hide'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArrowTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    // Second addMeiyan source, stored in its own field so its listener is removed separately in
    // unbind().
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
    target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'llInputLayout'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edt, "field 'edtInput'", EditText.class);
    // The tv_edit text view opens the keyboard the same way as keyboard_img.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'openKeyBoard'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    target.mAddViewContainer = Utils.findRequiredViewAsType(source, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    target.tv_recharge_time = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tv_recharge_time'", TextView.class);
    // The first-recharge image is the last view that gets both a field and a listener; the views
    // after it get only a listener.
    view = Utils.findRequiredView(source, R.id.img_first_recharge, "field 'img_first_recharge' and method 'firstRecharge'");
    target.img_first_recharge = Utils.castView(view, R.id.img_first_recharge, "field 'img_first_recharge'", ImageView.class);
    viewFirstRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.firstRecharge();
      }
    });
    // Listener only: the description names just the method, castView is skipped, and
    // viewUserFaceMore is the only reference kept to this view.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    viewUserFaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playUserMoreStatus();
      }
    });
    // playGame is called from both play_small_game_img and btn_user_small_game.
    view = Utils.findRequiredView(source, R.id.play_small_game_img, "method 'playGame'");
    viewPlaySmallGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playGame();
      }
    });
    // Second playGame source, a listener-only view.
    view = Utils.findRequiredView(source, R.id.btn_user_small_game, "method 'playGame'");
    viewUserSmallGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playGame();
      }
    });
    // Listener-only second source for sendGift.
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "method 'sendGift'");
    viewUserGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    // Listener-only third source for openKeyBoard.
    view = Utils.findRequiredView(source, R.id.btn_user_text_send, "method 'openKeyBoard'");
    viewUserTextSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKeyBoard();
      }
    });
    // Listener-only second source for leaveRoom, and the last binding made; unbind() detaches it
    // last as well.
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
    // The target is copied to a local variable so the field can be cleared right away while the
    // activity's fields are still nulled below.
    LiveRoomActivity target = this.target;
    // A second call finds the field already null and throws IllegalStateException, so unbind() is
    // not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so if a later step throws, a retry still fails
    // at the check above and does not run twice.
    this.target = null;

    // Nulls each view field the constructor set on the activity, in the same order; activity code
    // that reads these fields after unbind() gets null.
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.rlLocalVideoMask = null;
    target.tv_close_camera_tips = null;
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
    target.llGoldLackTips = null;
    target.tvCountdown = null;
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
    target.cbUserMuteVideo = null;
    target.imgSendGift = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.llBottom = null;
    target.rlBtnContain = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.img_svga = null;
    target.img_gif = null;
    target.lvMessage = null;
    target.rllyWeixin = null;
    target.btn_user_weixin_hide = null;
    target.ivArrow = null;
    target.tvArrowTips = null;
    target.btnUserMeiYan = null;
    target.btnUserSwitchCamera = null;
    target.llInputLayout = null;
    target.edtInput = null;
    target.tvEdit = null;
    target.pbChangeProgress = null;
    target.mAddViewContainer = null;
    target.rl_recharge = null;
    target.tv_recharge_time = null;
    target.img_first_recharge = null;

    // Removing each listener drops the anonymous objects that captured the activity, and nulling
    // the field drops this binding's last reference to the view.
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
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewFaceMore.setOnClickListener(null);
    viewFaceMore = null;
    viewOpenGuard.setOnClickListener(null);
    viewOpenGuard = null;
    viewCompeteGuard.setOnClickListener(null);
    viewCompeteGuard = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewMeiyan.setOnClickListener(null);
    viewMeiyan = null;
    ((CompoundButton) viewCloseVideo).setOnCheckedChangeListener(null);
    // This view, like the two checkboxes after it, had a checked-change listener, so it is cleared
    // through the CompoundButton cast above; setOnClickListener(null) would not remove that
    // listener.
    viewCloseVideo = null;
    ((CompoundButton) viewUserCloseVideo).setOnCheckedChangeListener(null);
    viewUserCloseVideo = null;
    ((CompoundButton) viewUserMuteVideo).setOnCheckedChangeListener(null);
    viewUserMuteVideo = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewUserMeiYan.setOnClickListener(null);
    viewUserMeiYan = null;
    viewUserSwitchCamera.setOnClickListener(null);
    viewUserSwitchCamera = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewFirstRecharge.setOnClickListener(null);
    viewFirstRecharge = null;
    // The listener-only views are released last, in the same order they were bound.
    viewUserFaceMore.setOnClickListener(null);
    viewUserFaceMore = null;
    viewPlaySmallGame.setOnClickListener(null);
    viewPlaySmallGame = null;
    viewUserSmallGame.setOnClickListener(null);
    viewUserSmallGame = null;
    viewUserGiftSend.setOnClickListener(null);
    viewUserGiftSend = null;
    viewUserTextSend.setOnClickListener(null);
    viewUserTextSend = null;
    // After this line the binding holds no view and no activity, and any further unbind() call
    // throws at the null check.
    viewUserClose.setOnClickListener(null);
    viewUserClose = null;
  }
}
