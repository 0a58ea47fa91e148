/*
 * Assigns 47 views found under source to same-named fields of EditPersonDataActivity, and unbind
 * sets every one of them back to null. Most entries pair an rl_ row container with the text view
 * inside it: nickname, sign text, birthday, height, weight, education, hometown, profession,
 * income, marital status, house, car, marry live, engagements, tag and voice signature. The rest
 * are the back button, progress text, photo list, tip texts, avatar view and label layout.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;
import app.ui.ColoredLabelLayout;

public class EditPersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity; it is null after unbind, which is how a repeat
   * call is detected.
   */
  private EditPersonDataActivity target;

  @UiThread
  public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target, View source) {
    // Lookups run in field order, and the first missing or mistyped view throws, so the fields
    // assigned before it stay set while the later ones are never bound.
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // rcy_photo must be the support library v7 RecyclerView, the class this binding casts to.
    target.rcy_photo = Utils.findRequiredViewAsType(source, R.id.rcy_photo, "field 'rcy_photo'", RecyclerView.class);
    target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    // rl_sign_text and rl_task_text are bound as LinearLayout while the other rl_ rows are
    // RelativeLayout, so the layout must use the matching type for each id or the cast fails.
    target.rl_sign_text = Utils.findRequiredViewAsType(source, R.id.rl_sign_text, "field 'rl_sign_text'", LinearLayout.class);
    target.tv_sign_text = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tv_sign_text'", TextView.class);
    target.tv_sign_tip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tv_sign_tip'", TextView.class);
    // The three tip texts and tv_more, tv_tag and tv_introduce are bound as plain TextViews with
    // no row container of their own.
    target.tv_photo_tip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'tv_photo_tip'", TextView.class);
    target.tv_person_info_tip = Utils.findRequiredViewAsType(source, R.id.tv_person_info_tip, "field 'tv_person_info_tip'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.rl_weight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.rl_education = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.rl_hometown = Utils.findRequiredViewAsType(source, R.id.rl_hometown, "field 'rl_hometown'", RelativeLayout.class);
    target.tv_hometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tv_hometown'", TextView.class);
    target.rl_profession = Utils.findRequiredViewAsType(source, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.rl_marital_status = Utils.findRequiredViewAsType(source, R.id.rl_marital_status, "field 'rl_marital_status'", RelativeLayout.class);
    target.tv_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tv_marital_status'", TextView.class);
    target.rl_person_image = Utils.findRequiredViewAsType(source, R.id.rl_person_image, "field 'rl_person_image'", RelativeLayout.class);
    // From here some fields use camelCase, and tvVoiceSignatureStatus maps to the id
    // voice_signature_status, which has no tv_ prefix; renaming either side must keep each pair
    // matched.
    target.rlVoiceSignature = Utils.findRequiredViewAsType(source, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    target.tvVoiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'tvVoiceSignatureStatus'", TextView.class);
    // img_update_head must be the custom AvatarView, not a plain ImageView.
    target.img_update_head = Utils.findRequiredViewAsType(source, R.id.img_update_head, "field 'img_update_head'", AvatarView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.rlHouse = Utils.findRequiredViewAsType(source, R.id.rl_house, "field 'rlHouse'", RelativeLayout.class);
    target.tvHouseBuy = Utils.findRequiredViewAsType(source, R.id.tv_house_buy, "field 'tvHouseBuy'", TextView.class);
    target.rlHouseBuy = Utils.findRequiredViewAsType(source, R.id.rl_house_buy, "field 'rlHouseBuy'", RelativeLayout.class);
    target.tvCarBuy = Utils.findRequiredViewAsType(source, R.id.tv_car_buy, "field 'tvCarBuy'", TextView.class);
    target.rlCarBuy = Utils.findRequiredViewAsType(source, R.id.rl_car_buy, "field 'rlCarBuy'", RelativeLayout.class);
    target.rl_task_text = Utils.findRequiredViewAsType(source, R.id.rl_task_text, "field 'rl_task_text'", LinearLayout.class);
    target.tvMarryLive = Utils.findRequiredViewAsType(source, R.id.tv_marry_live, "field 'tvMarryLive'", TextView.class);
    target.rlMarryLive = Utils.findRequiredViewAsType(source, R.id.rl_marry_live, "field 'rlMarryLive'", RelativeLayout.class);
    target.tvEngagements = Utils.findRequiredViewAsType(source, R.id.tv_engagements, "field 'tvEngagements'", TextView.class);
    target.rlEngagements = Utils.findRequiredViewAsType(source, R.id.rl_engagements, "field 'rlEngagements'", RelativeLayout.class);
    // tv_tag_num is paired with the container rlTag, whose name is in a different style from the
    // id rl_tag.
    target.tv_tag_num = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tv_tag_num'", TextView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    // layout_label must be a ColoredLabelLayout.
    target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", ColoredLabelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataActivity target = this.target;
    // A second call throws IllegalStateException, because target is set to null before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is dropped, so after this any read of these fields on the activity
    // yields null.
    target.iv_back = null;
    target.tv_progress = null;
    target.rcy_photo = null;
    target.rl_nickname = null;
    target.tv_nickname = null;
    target.rl_sign_text = null;
    target.tv_sign_text = null;
    target.tv_sign_tip = null;
    target.tv_photo_tip = null;
    target.tv_person_info_tip = null;
    target.tv_more = null;
    target.tv_tag = null;
    target.tv_introduce = null;
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.rl_height = null;
    target.tv_height = null;
    target.rl_weight = null;
    target.tv_weight = null;
    target.rl_education = null;
    target.tv_education = null;
    target.rl_hometown = null;
    target.tv_hometown = null;
    target.rl_profession = null;
    target.tv_profession = null;
    target.rl_income = null;
    target.tv_income = null;
    target.rl_marital_status = null;
    target.tv_marital_status = null;
    target.rl_person_image = null;
    target.rlVoiceSignature = null;
    target.tvVoiceSignatureStatus = null;
    target.img_update_head = null;
    target.tvHouse = null;
    target.rlHouse = null;
    target.tvHouseBuy = null;
    target.rlHouseBuy = null;
    target.tvCarBuy = null;
    target.rlCarBuy = null;
    target.rl_task_text = null;
    target.tvMarryLive = null;
    target.rlMarryLive = null;
    target.tvEngagements = null;
    target.rlEngagements = null;
    target.tv_tag_num = null;
    target.rlTag = null;
    target.layout_label = null;
  }
}
