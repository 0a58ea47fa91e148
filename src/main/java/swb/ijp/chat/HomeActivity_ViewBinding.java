/*
 * Attaches HomeActivity's layout views (content frame, bottom radio tabs, three red-dot badges, a
 * last-avatar block, a view stub and a banner) to its fields, and sends clicks on the last-avatar
 * block to lastAvatarOnClick. Every lookup happens in the constructor, so a missing id or a wrong
 * view class fails there, before the activity uses any field. unbind nulls every field and removes
 * the one click listener; a second call throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.ms.banner.R;

import swb.ijp.ui.AvatarView;
import app.ui.RadioGroupLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private HomeActivity target;

  /**
   * The only view given a listener here, kept so unbind can detach it.
   */
  private View lastAvatarView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The content id comes from the imported banner library's R class; every other id below is
    // taken from the app's own R, written out in full.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.rl_content_main = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.rl_content_main, "field 'rl_content_main'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.bottom_rg, "field 'radioGroup'", RadioGroupLayout.class);
    target.rbEntertainment = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.entertainment_rb, "field 'rbEntertainment'", RadioButton.class);
    target.rbTongcheng = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.tongcheng_rb, "field 'rbTongcheng'", RadioButton.class);
    target.matchCheckLayout = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.match_check_layout, "field 'matchCheckLayout'", RelativeLayout.class);
    target.rbMatch = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.match_rb, "field 'rbMatch'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.message_rb, "field 'rbMessage'", RadioButton.class);
    // The badges are bound as plain View, so any view type in the layout satisfies these lookups.
    target.redDot = Utils.findRequiredView(source, com.valnorix.ijo.R.id.red_dot, "field 'redDot'");
    target.redDotTwo = Utils.findRequiredView(source, com.valnorix.ijo.R.id.red_dot_two, "field 'redDotTwo'");
    target.redDotMatch = Utils.findRequiredView(source, com.valnorix.ijo.R.id.match_dot, "field 'redDotMatch'");
    target.bottom_bg_view = Utils.findRequiredView(source, com.valnorix.ijo.R.id.bottom_bg_view, "field 'bottom_bg_view'");
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, com.valnorix.ijo.R.id.rl_last_avatar, "field 'rl_last_avatar' and method 'lastAvatarOnClick'");
    target.rl_last_avatar = Utils.castView(view, com.valnorix.ijo.R.id.rl_last_avatar, "field 'rl_last_avatar'", RelativeLayout.class);
    lastAvatarView = view;
    // Debounced, so a repeat tap arriving before the first is handled does not call
    // lastAvatarOnClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastAvatarOnClick();
      }
    });
    target.img_msg_count_avatar = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.img_msg_count_avatar, "field 'img_msg_count_avatar'", AvatarView.class);
    target.messageCheckLayout = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.message_check_layout, "field 'messageCheckLayout'", RelativeLayout.class);
    target.rbMy = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.my_rb, "field 'rbMy'", RadioButton.class);
    // Bound as a ViewStub, so the field refers to the stub itself, not to whatever layout it later
    // inflates.
    target.guidePageGame = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.guide_page_game, "field 'guidePageGame'", ViewStub.class);
    target.red_charge_banner = Utils.findRequiredViewAsType(source, com.valnorix.ijo.R.id.red_charge_banner, "field 'red_charge_banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rl_content_main = null;
    target.radioGroup = null;
    target.rbEntertainment = null;
    target.rbTongcheng = null;
    target.matchCheckLayout = null;
    target.rbMatch = null;
    target.rbMessage = null;
    target.redDot = null;
    target.redDotTwo = null;
    target.redDotMatch = null;
    target.bottom_bg_view = null;
    target.rl_last_avatar = null;
    target.img_msg_count_avatar = null;
    target.messageCheckLayout = null;
    target.rbMy = null;
    target.guidePageGame = null;
    target.red_charge_banner = null;

    // The listener captures target, so detaching it lets the activity be released along with the
    // nulled fields.
    lastAvatarView.setOnClickListener(null);
    lastAvatarView = null;
  }
}
