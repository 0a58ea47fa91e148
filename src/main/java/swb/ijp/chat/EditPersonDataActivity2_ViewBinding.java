/*
 * Binds the views of the person-data editing screen to the fields of an EditPersonDataActivity2
 * and later releases them. The constructor looks up each field's view under the given source view
 * by resource id and casts it to the field's declared widget type. unbind sets the same fields
 * back to null. The two members must stay in step: a field added to one belongs in the other, and
 * unbind may run only once per constructed binding.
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
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class EditPersonDataActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is held until unbind and then set to null, which is how a
   * repeated unbind is detected.
   */
  private EditPersonDataActivity2 target;

  /**
   * Must run on the UI thread once the activity's layout exists under source.
   * findRequiredViewAsType throws an exception naming the field (the quoted string) when an id is
   * absent or its view is not of the requested class, so a layout change that drops or retypes one
   * of these views breaks binding as soon as the screen opens.
   */
  @UiThread
  public EditPersonDataActivity2_ViewBinding(EditPersonDataActivity2 target, View source) {
    this.target = target;

    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    target.rlCoverBackground = Utils.findRequiredViewAsType(source, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
    target.rlPersonImage = Utils.findRequiredViewAsType(source, R.id.rl_person_image, "field 'rlPersonImage'", RelativeLayout.class);
    target.rlMyPhoto = Utils.findRequiredViewAsType(source, R.id.rl_my_photo, "field 'rlMyPhoto'", RelativeLayout.class);
    target.rlMyVideo = Utils.findRequiredViewAsType(source, R.id.rl_my_video, "field 'rlMyVideo'", RelativeLayout.class);
    target.rlVoiceSignature = Utils.findRequiredViewAsType(source, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    // Some fields do not share their id's name: tvPersonSignatureStatus reads tv_signature, while
    // tvSignatureStatus further down reads tv_signature_status. When editing the layout, check the
    // id, not the field name.
    target.tvPersonSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvPersonSignatureStatus'", TextView.class);
    target.tvVoiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'tvVoiceSignatureStatus'", TextView.class);
    target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    target.llWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivCoverBj = Utils.findRequiredViewAsType(source, R.id.iv_cover_bj, "field 'ivCoverBj'", ImageView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHeadPortraitStatus = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait_status, "field 'tvHeadPortraitStatus'", TextView.class);
    target.tvCoverBjStatus = Utils.findRequiredViewAsType(source, R.id.tv_cover_bj_status, "field 'tvCoverBjStatus'", TextView.class);
    target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'", TextView.class);
    target.tvSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature_status, "field 'tvSignatureStatus'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    // etProfessional and etInterest are bound as TextView, not EditText, and etInterest takes the
    // et_hobby view; rlInterest below likewise takes rl_hobby.
    target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", TextView.class);
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etInterest'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
    // tvPictureNum and tvVideoStatus use ids whose word order differs from the field names
    // (my_picture_num, video_status_tv).
    target.tvPictureNum = Utils.findRequiredViewAsType(source, R.id.my_picture_num, "field 'tvPictureNum'", TextView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status_tv, "field 'tvVideoStatus'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlInterest = Utils.findRequiredViewAsType(source, R.id.rl_hobby, "field 'rlInterest'", RelativeLayout.class);
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.rl_professional = Utils.findRequiredViewAsType(source, R.id.rl_professional, "field 'rl_professional'", RelativeLayout.class);
  }

  /**
   * Copies target into a local, checks it, then clears the member before nulling the fields, so a
   * second call throws IllegalStateException instead of touching the activity again. After it
   * returns, the activity holds no references to these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAge = null;
    target.rlCoverBackground = null;
    target.rlPersonImage = null;
    target.rlMyPhoto = null;
    target.rlMyVideo = null;
    target.rlVoiceSignature = null;
    target.rlSignature = null;
    target.tvPersonSignatureStatus = null;
    target.tvVoiceSignatureStatus = null;
    target.rlMan = null;
    target.llWoman = null;
    target.ivBack = null;
    target.ivPortrait = null;
    target.ivCoverBj = null;
    target.rlNickname = null;
    target.llParent = null;
    target.tvNickname = null;
    target.tvHeadPortraitStatus = null;
    target.tvCoverBjStatus = null;
    target.tvNicknameStatus = null;
    target.tvSignatureStatus = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.etProfessional = null;
    target.etInterest = null;
    target.tvSex = null;
    target.tvPhotoNumber = null;
    target.tvPictureNum = null;
    target.tvVideoStatus = null;
    target.tvTitleName = null;
    target.rlInterest = null;
    target.rlBindPhone = null;
    target.tvTelephone = null;
    target.rl_professional = null;
  }
}
