/*
 * Binds a profile-screen activity's view fields and click handlers to views found in a layout
 * tree, and later releases them. The constructor looks up each view by resource id and casts it to
 * the field's declared type before storing it on the activity. For clickable views it also keeps
 * the raw view in a private field and attaches a debouncing listener that forwards to a
 * no-argument method on the activity. unbind reverses this: it clears the stored activity, nulls
 * the view fields it assigned, then detaches each listener and drops the kept views. The
 * constructor must run first, and unbind may run only once per binding.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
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
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.ColoredLabelLayout;
import app.ui.MediumBoldTextView;

/**
 * Implements the ButterKnife Unbinder contract: the constructor performs all lookups at once, and
 * unbind is the single teardown point for everything the constructor attached.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is also how unbind detects
   * that it was already called.
   */
  private PersonalCenterActivity target;

  /**
   * Each view field from here down holds a view that received a click listener. The activity's own
   * field for the same view is nulled separately in unbind, so this copy is what lets unbind still
   * reach the view to remove its listener.
   */
  private View viewUserFollowBtn;

  private View viewBack;

  private View viewMore;

  private View viewVoiceSignature;

  private View viewTitleData;

  private View viewTitlePhoto;

  private View viewTitleVideo;

  private View viewTitleMoment;

  private View viewPersonWx;

  private View viewPersonCall;

  private View viewInfoTip;

  private View viewPersonGifts;

  private View viewClosedBack;

  /**
   * Unlike the others, this view has no matching field on the activity, so this field is the only
   * reference the binding keeps to it.
   */
  private View viewPersonChat;

  /**
   * Runs on the UI thread and searches only inside source. Each required lookup throws if its id
   * is absent or the view has the wrong type, and the quoted description ends up in that error
   * message. A throw partway through leaves the fields already assigned on the activity, with no
   * listeners on the views not yet reached.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast and its
    // listener setup.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // only need a field and no click handler.
    target.hobbyLabel = Utils.findRequiredViewAsType(source, R.id.hobby_label, "field 'hobbyLabel'", TextView.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    // Clickable views take two steps instead. findRequiredView returns the plain View, castView
    // checks it against the field type, and the plain View is then saved and given the listener.
    view = Utils.findRequiredView(source, R.id.user_follow_btn, "field 'userFollowBtn' and method 'addOrCancelFollow'");
    target.userFollowBtn = Utils.castView(view, R.id.user_follow_btn, "field 'userFollowBtn'", ImageView.class);
    viewUserFollowBtn = view;
    // ButterKnife's debouncing listener ignores a click that arrives before a reset it posts to
    // the main thread after the previous click. A fast double tap on follow therefore triggers one
    // follow or unfollow call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls through the constructor parameter, not the field, so each view holds
        // a reference to the activity until unbind removes its listener.
        target.addOrCancelFollow();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // This id comes from a different resource class than the others, so the layout must use the id
    // defined there; the same-named id from the app's own resources would not match.
    target.scrollView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.mMediaBanner = Utils.findRequiredViewAsType(source, R.id.banner_media, "field 'mMediaBanner'", Banner.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitle'", RelativeLayout.class);
    // Back arrow in the title bar; its field and its click handler are both bound here.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_img, "field 'imgMore' and method 'more'");
    target.imgMore = Utils.castView(view, R.id.more_img, "field 'imgMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.rlAnchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id_layout, "field 'rlAnchorId'", RelativeLayout.class);
    target.imgAnchorOnlineStatus = Utils.findRequiredViewAsType(source, R.id.anchor_online_status_img, "field 'imgAnchorOnlineStatus'", ImageView.class);
    // The whole voice-signature row is the click target, while the play icon and seconds label
    // inside it are bound below as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_voice_signature, "field 'llVoiceSignature' and method 'playVoiceSignature'");
    target.llVoiceSignature = Utils.castView(view, R.id.ll_voice_signature, "field 'llVoiceSignature'", LinearLayout.class);
    viewVoiceSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceSignature();
      }
    });
    target.imgVoiceSignaturePlay = Utils.findRequiredViewAsType(source, R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay'", ImageView.class);
    target.tvVoiceSignatureTime = Utils.findRequiredViewAsType(source, R.id.voice_seconds_tv, "field 'tvVoiceSignatureTime'", TextView.class);
    target.voice_sign_center = Utils.findRequiredViewAsType(source, R.id.voice_sign_center, "field 'voice_sign_center'", ImageView.class);
    target.tvAnchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id_tv, "field 'tvAnchorId'", TextView.class);
    // The four tab headers for data, photo, video and moments each get their own listener and
    // handler. The activity methods, not this binding, decide which tab content is shown.
    view = Utils.findRequiredView(source, R.id.rl_title_data, "field 'rlTitleData' and method 'checkedData'");
    target.rlTitleData = Utils.castView(view, R.id.rl_title_data, "field 'rlTitleData'", RelativeLayout.class);
    viewTitleData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_photo, "field 'rlTitlePhoto' and method 'checkedPhoto'");
    target.rlTitlePhoto = Utils.castView(view, R.id.rl_title_photo, "field 'rlTitlePhoto'", RelativeLayout.class);
    viewTitlePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_video, "field 'rlTitleVideo' and method 'checkedVideo'");
    target.rlTitleVideo = Utils.castView(view, R.id.rl_title_video, "field 'rlTitleVideo'", RelativeLayout.class);
    viewTitleVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_moments, "field 'rlTitleMoment' and method 'checkedMoment'");
    target.rlTitleMoment = Utils.castView(view, R.id.rl_title_moments, "field 'rlTitleMoment'", RelativeLayout.class);
    viewTitleMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedMoment();
      }
    });
    // The class passed here must match the view's actual class in the layout. Here that is
    // LinearLayout, unlike the RelativeLayout headers above; a mismatch makes the lookup throw.
    target.rlTitlePhoto2 = Utils.findRequiredViewAsType(source, R.id.rl_title_photo2, "field 'rlTitlePhoto2'", LinearLayout.class);
    target.rlTitleVideo2 = Utils.findRequiredViewAsType(source, R.id.rl_title_video2, "field 'rlTitleVideo2'", LinearLayout.class);
    // The tab titles use the custom MediumBoldTextView class, so the layout must declare those
    // exact views or a subclass of it.
    target.tvTitleData = Utils.findRequiredViewAsType(source, R.id.tv_title_data, "field 'tvTitleData'", MediumBoldTextView.class);
    target.tvTitlePhoto = Utils.findRequiredViewAsType(source, R.id.tv_title_photo, "field 'tvTitlePhoto'", MediumBoldTextView.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitleVideo'", MediumBoldTextView.class);
    target.tvTitleMoment = Utils.findRequiredViewAsType(source, R.id.tv_title_moments, "field 'tvTitleMoment'", MediumBoldTextView.class);
    target.ivTitleData = Utils.findRequiredViewAsType(source, R.id.iv_title_data, "field 'ivTitleData'", ImageView.class);
    target.ivTitlePhoto = Utils.findRequiredViewAsType(source, R.id.iv_title_photo, "field 'ivTitlePhoto'", ImageView.class);
    target.ivTitleVideo = Utils.findRequiredViewAsType(source, R.id.iv_title_video, "field 'ivTitleVideo'", ImageView.class);
    target.ivTitleMoment = Utils.findRequiredViewAsType(source, R.id.iv_title_moments, "field 'ivTitleMoment'", ImageView.class);
    target.clData = Utils.findRequiredViewAsType(source, R.id.cl_data, "field 'clData'", ConstraintLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'tvProfession'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'tvBirthday'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'tvConstellation'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'tvSignature'", TextView.class);
    target.rvMomentPics = Utils.findRequiredViewAsType(source, R.id.rcy_moment_pics, "field 'rvMomentPics'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'rvPhoto'", RecyclerView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
    target.llMoment = Utils.findRequiredViewAsType(source, R.id.ll_moment, "field 'llMoment'", LinearLayout.class);
    target.rvMoment = Utils.findRequiredViewAsType(source, R.id.moment_rv, "field 'rvMoment'", RecyclerView.class);
    target.tvPhototips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhototips'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_person_constellation = Utils.findRequiredViewAsType(source, R.id.tv_person_constellation, "field 'tv_person_constellation'", TextView.class);
    target.tv_person_profession = Utils.findRequiredViewAsType(source, R.id.tv_person_profession, "field 'tv_person_profession'", TextView.class);
    target.tv_person_hobby = Utils.findRequiredViewAsType(source, R.id.tv_person_hobby, "field 'tv_person_hobby'", TextView.class);
    target.tv_person_coin = Utils.findRequiredViewAsType(source, R.id.tv_person_coin, "field 'tv_person_coin'", TextView.class);
    target.lnly_call_price = Utils.findRequiredViewAsType(source, R.id.lnly_call_price, "field 'lnly_call_price'", LinearLayout.class);
    target.lnly_call_free = Utils.findRequiredViewAsType(source, R.id.lnly_call_free, "field 'lnly_call_free'", LinearLayout.class);
    target.tv_call_price = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tv_call_price'", TextView.class);
    target.tv_call_free = Utils.findRequiredViewAsType(source, R.id.tv_call_free, "field 'tv_call_free'", TextView.class);
    target.tv_hint_one = Utils.findRequiredViewAsType(source, R.id.tv_hint_one, "field 'tv_hint_one'", TextView.class);
    // Tapping this image calls checkOrCopyWechat; the image itself is also stored so the activity
    // can change it.
    view = Utils.findRequiredView(source, R.id.img_person_wx, "field 'img_person_wx' and method 'checkOrCopyWechat'");
    target.img_person_wx = Utils.castView(view, R.id.img_person_wx, "field 'img_person_wx'", ImageView.class);
    viewPersonWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrCopyWechat();
      }
    });
    target.tv_person_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_person_follow_num, "field 'tv_person_follow_num'", TextView.class);
    target.tv_person_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_person_fans_num, "field 'tv_person_fans_num'", TextView.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.tv_auth_name = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.tv_auth_body = Utils.findRequiredViewAsType(source, R.id.tv_auth_body, "field 'tv_auth_body'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
    target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", ColoredLabelLayout.class);
    target.lnly_user_info = Utils.findRequiredViewAsType(source, R.id.lnly_user_info, "field 'lnly_user_info'", LinearLayout.class);
    target.tv_moment_title = Utils.findRequiredViewAsType(source, R.id.tv_moment_title, "field 'tv_moment_title'", TextView.class);
    target.rlly_moment_title = Utils.findRequiredViewAsType(source, R.id.rlly_moment_title, "field 'rlly_moment_title'", RelativeLayout.class);
    // The call button is bound as a RelativeLayout and forwards its clicks to onVideoCallClick.
    view = Utils.findRequiredView(source, R.id.rl_person_call, "field 'rl_person_call' and method 'onVideoCallClick'");
    target.rl_person_call = Utils.castView(view, R.id.rl_person_call, "field 'rl_person_call'", RelativeLayout.class);
    viewPersonCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCallClick();
      }
    });
    // Also looked up by an id from the other resource class, like the scroll view.
    target.circleIndicator = Utils.findRequiredViewAsType(source, com.common.sns.R.id.circleIndicator, "field 'circleIndicator'", LinearLayout.class);
    // The tip container is itself the click target; tapping anywhere in it calls hideInfoTipView.
    view = Utils.findRequiredView(source, R.id.cl_info_tip, "field 'clInfoTip' and method 'hideInfoTipView'");
    target.clInfoTip = Utils.castView(view, R.id.cl_info_tip, "field 'clInfoTip'", LinearLayout.class);
    viewInfoTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInfoTipView();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'ivHead'", CircleImageView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.tvNickNameTip = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_tip, "field 'tvNickNameTip'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tv_signature_tip, "field 'tvSignatureTip'", TextView.class);
    // The resource id and field name are used exactly as written; renaming one side without the
    // other breaks the lookup or the field assignment.
    view = Utils.findRequiredView(source, R.id.img_person_gitfs, "field 'img_person_gitfs' and method 'showGifts'");
    target.img_person_gitfs = Utils.castView(view, R.id.img_person_gitfs, "field 'img_person_gitfs'", ImageView.class);
    viewPersonGifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGifts();
      }
    });
    target.rl_closed = Utils.findRequiredViewAsType(source, R.id.rl_closed, "field 'rl_closed'", RelativeLayout.class);
    // Back button inside the closed-state panel bound just above. It has its own handler,
    // closeBack, separate from the title-bar back.
    view = Utils.findRequiredView(source, R.id.iv_closed_back, "field 'iv_closed_back' and method 'closeBack'");
    target.iv_closed_back = Utils.castView(view, R.id.iv_closed_back, "field 'iv_closed_back'", ImageView.class);
    viewClosedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBack();
      }
    });
    // The description names only a method, because no activity field receives this view; only the
    // listener and viewPersonChat refer to it.
    view = Utils.findRequiredView(source, R.id.img_person_chat, "method 'messageChat'");
    viewPersonChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageChat();
      }
    });
  }

  /**
   * Annotated so that any subclass overriding unbind must call this version. Calling it twice
   * throws on the second call, not silently passing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity is still reachable
    // for the nulling below.
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other step means a second unbind throws, even if one of the
    // later steps fails.
    this.target = null;

    // Nulling these drops the activity's references to the view tree, so the views can be
    // collected even while the activity object itself stays alive.
    target.hobbyLabel = null;
    target.hobbyTv = null;
    target.tvAuth = null;
    target.llAuth = null;
    target.userFollowBtn = null;
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.mMediaBanner = null;
    target.rlTitle = null;
    target.imgBack = null;
    target.tvNickName = null;
    target.imgMore = null;
    target.rlAnchorId = null;
    target.imgAnchorOnlineStatus = null;
    target.llVoiceSignature = null;
    target.imgVoiceSignaturePlay = null;
    target.tvVoiceSignatureTime = null;
    target.voice_sign_center = null;
    target.tvAnchorId = null;
    target.rlTitleData = null;
    target.rlTitlePhoto = null;
    target.rlTitleVideo = null;
    target.rlTitleMoment = null;
    target.rlTitlePhoto2 = null;
    target.rlTitleVideo2 = null;
    target.tvTitleData = null;
    target.tvTitlePhoto = null;
    target.tvTitleVideo = null;
    target.tvTitleMoment = null;
    target.ivTitleData = null;
    target.ivTitlePhoto = null;
    target.ivTitleVideo = null;
    target.ivTitleMoment = null;
    target.clData = null;
    target.llPhoto = null;
    target.tvProfession = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvSignature = null;
    target.rvMomentPics = null;
    target.rvPhoto = null;
    target.llVideo = null;
    target.rvVideo = null;
    target.llMoment = null;
    target.rvMoment = null;
    target.tvPhototips = null;
    target.tv_level = null;
    target.tv_person_constellation = null;
    target.tv_person_profession = null;
    target.tv_person_hobby = null;
    target.tv_person_coin = null;
    target.lnly_call_price = null;
    target.lnly_call_free = null;
    target.tv_call_price = null;
    target.tv_call_free = null;
    target.tv_hint_one = null;
    target.img_person_wx = null;
    target.tv_person_follow_num = null;
    target.tv_person_fans_num = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.tv_auth_name = null;
    target.tv_auth_body = null;
    target.llAnchorTag = null;
    target.layout_label = null;
    target.lnly_user_info = null;
    target.tv_moment_title = null;
    target.rlly_moment_title = null;
    target.rl_person_call = null;
    target.circleIndicator = null;
    target.clInfoTip = null;
    target.ivHead = null;
    target.tvLevelTip = null;
    target.tvNickNameTip = null;
    target.tv_address = null;
    target.tvSignatureTip = null;
    target.img_person_gitfs = null;
    target.rl_closed = null;
    target.iv_closed_back = null;

    // Removing each listener breaks the link from the view back to the activity, since every
    // listener captured it. Nulling the field afterwards drops the binding's own reference to the
    // view.
    viewUserFollowBtn.setOnClickListener(null);
    viewUserFollowBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    // Uses the kept view, because the activity's llVoiceSignature field was already set to null
    // above.
    viewVoiceSignature.setOnClickListener(null);
    viewVoiceSignature = null;
    viewTitleData.setOnClickListener(null);
    viewTitleData = null;
    viewTitlePhoto.setOnClickListener(null);
    viewTitlePhoto = null;
    viewTitleVideo.setOnClickListener(null);
    viewTitleVideo = null;
    viewTitleMoment.setOnClickListener(null);
    viewTitleMoment = null;
    viewPersonWx.setOnClickListener(null);
    viewPersonWx = null;
    viewPersonCall.setOnClickListener(null);
    viewPersonCall = null;
    viewInfoTip.setOnClickListener(null);
    viewInfoTip = null;
    viewPersonGifts.setOnClickListener(null);
    viewPersonGifts = null;
    viewClosedBack.setOnClickListener(null);
    viewClosedBack = null;
    // Last detach: the chat view has no activity field, so this is the only place its listener is
    // removed.
    viewPersonChat.setOnClickListener(null);
    viewPersonChat = null;
  }
}
