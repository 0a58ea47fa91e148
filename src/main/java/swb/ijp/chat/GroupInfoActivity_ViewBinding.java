/*
 * Binds each view field of GroupInfoActivity to the view with the matching resource id inside the
 * given root view, and later clears those fields again. The constructor fills every field through
 * Butter Knife's Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong
 * class. unbind is the counterpart and clears the same fields that the constructor set. It can run
 * only once: after the first call target is null and any further call throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null in unbind, and that null is how a second
   * unbind is detected.
   */
  private GroupInfoActivity target;

  /**
   * Runs on the UI thread, as the annotation requires. Source is the root view that is searched
   * for each id.
   */
  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails, so
    // it should name the field being assigned.
    target.imgVBg = Utils.findRequiredViewAsType(source, R.id.imgV_bg, "field 'imgVBg'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", AvatarView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.rllyGroupUser = Utils.findRequiredViewAsType(source, R.id.rlly_group_user, "field 'rllyGroupUser'", RelativeLayout.class);
    target.rcyGroupUser = Utils.findRequiredViewAsType(source, R.id.rcy_group_user, "field 'rcyGroupUser'", RecyclerView.class);
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    target.rllyGroupNickname = Utils.findRequiredViewAsType(source, R.id.rlly_group_nickname, "field 'rllyGroupNickname'", RelativeLayout.class);
    target.rllyGroupNotice = Utils.findRequiredViewAsType(source, R.id.rlly_group_notice, "field 'rllyGroupNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rllyGroupMuteList = Utils.findRequiredViewAsType(source, R.id.rlly_group_mute_list, "field 'rllyGroupMuteList'", RelativeLayout.class);
    target.switch_mute = Utils.findRequiredViewAsType(source, R.id.switch_mute, "field 'switch_mute'", Switch.class);
    target.rllyGroupUsername = Utils.findRequiredViewAsType(source, R.id.rlly_group_username, "field 'rllyGroupUsername'", RelativeLayout.class);
    target.switch_nodisturb = Utils.findRequiredViewAsType(source, R.id.switch_nodisturb, "field 'switch_nodisturb'", Switch.class);
    target.tvClearGroup = Utils.findRequiredViewAsType(source, R.id.tv_clear_group, "field 'tvClearGroup'", TextView.class);
    target.tvExitGroup = Utils.findRequiredViewAsType(source, R.id.tv_exit_group, "field 'tvExitGroup'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.tvMuteTip = Utils.findRequiredViewAsType(source, R.id.tv_mute_tip, "field 'tvMuteTip'", TextView.class);
    target.tvGroupUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_user_nickname, "field 'tvGroupUserNickname'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local and the field is nulled before the views are cleared, so a
    // repeated call fails at the null check and never touches the activity again.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so nothing stays reachable
    // through this binding after unbinding.
    target.imgVBg = null;
    target.headImg = null;
    target.tvGroupName = null;
    target.tvUserNums = null;
    target.rllyGroupUser = null;
    target.rcyGroupUser = null;
    target.tvGroupNickname = null;
    target.rllyGroupNickname = null;
    target.rllyGroupNotice = null;
    target.tvNotice = null;
    target.rllyGroupMuteList = null;
    target.switch_mute = null;
    target.rllyGroupUsername = null;
    target.switch_nodisturb = null;
    target.tvClearGroup = null;
    target.tvExitGroup = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.tvMuteTip = null;
    target.tvGroupUserNickname = null;
    target.nestedScrollView = null;
  }
}
