/*
 * Binds sixteen views of the activity into its fields without attaching any listeners, and nulls
 * them again on unbind. The constructor needs a source view whose layout holds every listed id,
 * otherwise the first missing one throws IllegalStateException and the later fields stay unset.
 * unbind may run only once, because it clears its own target reference first and a second call
 * then throws instead of resetting the fields twice.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind copies it into a local before clearing it
   * so the fields can still be reset.
   */
  private PerfectInformationActivity target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    // headPortrait is looked up as a TextView, so the view under head_portrait must be a TextView
    // or a subclass, or the type check throws.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.telephonePromat = Utils.findRequiredViewAsType(source, R.id.telephone_promat, "field 'telephonePromat'", TextView.class);
    target.nicknamePrompt = Utils.findRequiredViewAsType(source, R.id.nickname_prompt, "field 'nicknamePrompt'", TextView.class);
    // Both submit and videoUpload must be Buttons in the layout for these typed lookups to
    // succeed.
    target.videoUpload = Utils.findRequiredViewAsType(source, R.id.video_upload, "field 'videoUpload'", Button.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ivVideoFrame = Utils.findRequiredViewAsType(source, R.id.iv_video_frame, "field 'ivVideoFrame'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so these fields are
   * cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.tvTelephone = null;
    target.headPortrait = null;
    target.myNickname = null;
    target.gender = null;
    target.tvAge = null;
    target.ivPhone = null;
    target.telephonePromat = null;
    target.nicknamePrompt = null;
    target.videoUpload = null;
    target.llParent = null;
    target.ivVideoFrame = null;
    target.rlVideo = null;
    target.llUpload = null;
    target.rlAge = null;
    target.rlNickname = null;
  }
}
