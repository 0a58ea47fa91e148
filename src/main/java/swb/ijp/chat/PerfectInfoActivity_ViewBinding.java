/*
 * Binds PerfectInfoActivity's views by id into its fields and sends clicks from eleven rows and a
 * submit view to one handler, onViewClicked, with the clicked view as its argument. The
 * constructor runs the lookups in sequence. It stores each clickable view both in the activity
 * field and in a private field here. unbind then nulls every activity field and uses the private
 * fields to detach the listeners. Because all handlers share one method, the activity must tell
 * clicks apart by the view passed in. A missing id or wrong view type stops the constructor with
 * an exception.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  private PerfectInfoActivity target;

  /**
   * Each View field from here to professionalView holds one clickable view. It is kept only so
   * unbind can clear its listener, and nothing else in this class reads it.
   */
  private View nicknameView;

  private View coverBackgroundView;

  private View signatureView;

  private View ageView;

  private View hobbyView;

  private View voiceSignatureView;

  private View pictureView;

  private View videoView;

  private View numberView;

  private View headPortraiView;

  private View submitView;

  private View professionalView;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are bound with no click handler; findRequiredViewAsType checks that the
    // id exists and the view has the given type, and throws otherwise.
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvNicknameHint = Utils.findRequiredViewAsType(source, R.id.tv_nickname_hint, "field 'tvNicknameHint'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    // Clickable rows follow one pattern: find the view, cast it for the activity field, remember
    // it for unbind, then attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the row itself, so onViewClicked receives rlNickname here and can branch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tvHeadPortraiHint = Utils.findRequiredViewAsType(source, R.id.tv_head_portrai_hint, "field 'tvHeadPortraiHint'", TextView.class);
    target.tvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait, "field 'tvHeadPortrait'", TextView.class);
    target.tvvCoverBj = Utils.findRequiredViewAsType(source, R.id.tvv_cover_bj, "field 'tvvCoverBj'", TextView.class);
    // Same pattern for the cover background row; its handler is the same shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_cover_background, "field 'rlCoverBackground' and method 'onViewClicked'");
    target.rlCoverBackground = Utils.castView(view, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
    coverBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignatureLable = Utils.findRequiredViewAsType(source, R.id.tv_signature_lable, "field 'tvSignatureLable'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
    target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
    target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etHobby is bound as a TextView, so the et_hobby view in the layout must be a TextView or a
    // subclass of it.
    target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby' and method 'onViewClicked'");
    target.rlHobby = Utils.castView(view, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
    hobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etProfessional gets no listener of its own; clicks for that area arrive through
    // rl_professional, bound at the end.
    target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", TextView.class);
    target.tvVoiceLable = Utils.findRequiredViewAsType(source, R.id.tv_voice_lable, "field 'tvVoiceLable'", TextView.class);
    target.voiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'voiceSignatureStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice_signature, "field 'rlVoiceSignature' and method 'onViewClicked'");
    target.rlVoiceSignature = Utils.castView(view, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    voiceSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each status text is bound just before its row, e.g. tvPictureStatus then rlPicture; a
    // failure on either stops every later binding.
    target.tvPictureStatus = Utils.findRequiredViewAsType(source, R.id.tv_picture_status, "field 'tvPictureStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onViewClicked'");
    target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlParent is typed LinearLayout here, so the rl_parent view must be a LinearLayout, not a
    // RelativeLayout like the rows.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_number, "field 'rlNumber' and method 'onViewClicked'");
    target.rlNumber = Utils.castView(view, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the row itself is bound for the head portrait; the hint and text views for it were
    // bound earlier, after the nickname row.
    view = Utils.findRequiredView(source, R.id.rl_head_portrai, "field 'rlHeadPortrai' and method 'onViewClicked'");
    target.rlHeadPortrai = Utils.castView(view, R.id.rl_head_portrai, "field 'rlHeadPortrai'", RelativeLayout.class);
    headPortraiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSubmit is bound as a TextView, and its click reaches the same onViewClicked as the rows
    // rather than a method of its own.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, so if any earlier lookup throws, this row and its listener are never set up.
    view = Utils.findRequiredView(source, R.id.rl_professional, "field 'rl_professional' and method 'onViewClicked'");
    target.rl_professional = Utils.castView(view, R.id.rl_professional, "field 'rl_professional'", RelativeLayout.class);
    professionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // Nulling target before the rest makes a second call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, display-only ones included, so the activity
    // holds no view references after unbind.
    target.tvTelephone = null;
    target.ivPhone = null;
    target.tvNicknameHint = null;
    target.myNickname = null;
    target.rlNickname = null;
    target.tvHeadPortraiHint = null;
    target.tvHeadPortrait = null;
    target.tvvCoverBj = null;
    target.rlCoverBackground = null;
    target.tvSignatureLable = null;
    target.tvSignature = null;
    target.rlSignature = null;
    target.tvAge = null;
    target.rlAge = null;
    target.etHobby = null;
    target.rlHobby = null;
    target.etProfessional = null;
    target.tvVoiceLable = null;
    target.voiceSignatureStatus = null;
    target.rlVoiceSignature = null;
    target.tvPictureStatus = null;
    target.rlPicture = null;
    target.tvVideoStatus = null;
    target.rlVideo = null;
    target.rlParent = null;
    target.rlNumber = null;
    target.rlHeadPortrai = null;
    target.btnSubmit = null;
    target.rl_professional = null;

    // Each stored view loses its listener before its reference is dropped; all twelve are non-null
    // here because the constructor either sets every one or throws.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    coverBackgroundView.setOnClickListener(null);
    coverBackgroundView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    hobbyView.setOnClickListener(null);
    hobbyView = null;
    voiceSignatureView.setOnClickListener(null);
    voiceSignatureView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    headPortraiView.setOnClickListener(null);
    headPortraiView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    professionalView.setOnClickListener(null);
    professionalView = null;
  }
}
