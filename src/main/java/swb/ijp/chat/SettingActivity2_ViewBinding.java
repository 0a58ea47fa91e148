/*
 * Binds SettingActivity2's view fields to a given view tree for Butter Knife. The constructor
 * looks up each id in the source view and assigns the typed result to the matching field of the
 * target. unbind sets all those fields back to null and drops its reference to the target, so it
 * can run only once. No click listeners are wired here, because SettingActivity2 registers its own
 * in initData.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class SettingActivity2_ViewBinding implements Unbinder {
  private SettingActivity2 target;

  @UiThread
  public SettingActivity2_ViewBinding(SettingActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // source or the view has another type. The first such view stops the binding, so fields after
    // it stay unset.
    target.rlBindTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_bind_telephone_number, "field 'rlBindTelephoneNumber'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlBlackList = Utils.findRequiredViewAsType(source, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlCancellationAccount = Utils.findRequiredViewAsType(source, R.id.rl_cancellation_account, "field 'rlCancellationAccount'", RelativeLayout.class);
    target.rlCallCost = Utils.findRequiredViewAsType(source, R.id.rl_call_cost, "field 'rlCallCost'", RelativeLayout.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.rl_mine_auth = Utils.findRequiredViewAsType(source, R.id.rl_mine_auth, "field 'rl_mine_auth'", RelativeLayout.class);
    target.rl_mine_no_disturb = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_disturb, "field 'rl_mine_no_disturb'", RelativeLayout.class);
    target.rl_invite_code = Utils.findRequiredViewAsType(source, R.id.rl_invite_code, "field 'rl_invite_code'", RelativeLayout.class);
    target.switch_message = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'switch_message'", Switch.class);
    target.rl_teens = Utils.findRequiredViewAsType(source, R.id.rl_teens, "field 'rl_teens'", RelativeLayout.class);
    target.rlYsList = Utils.findRequiredViewAsType(source, R.id.rl_ys_list, "field 'rlYsList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity2 target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds
    // references to views from the released layout.
    target.rlBindTelephoneNumber = null;
    target.rlAboutUs = null;
    target.rl = null;
    target.rlClearCache = null;
    target.rlBlackList = null;
    target.tvTelephone = null;
    target.tvCacheSize = null;
    target.tvVersionCode = null;
    target.tvLogOut = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.rlCancellationAccount = null;
    target.rlCallCost = null;
    target.switchOpen = null;
    target.rl_mine_auth = null;
    target.rl_mine_no_disturb = null;
    target.rl_invite_code = null;
    target.switch_message = null;
    target.rl_teens = null;
    target.rlYsList = null;
  }
}
