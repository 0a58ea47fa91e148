/*
 * Binds the group chat screen's views into the fields of a GroupChatActivity and later clears
 * them. The constructor looks up each view by id inside source, checks its type and stores it on
 * the target. unbind releases the target and nulls the same fields. The constructor must run
 * before the activity reads these fields, and unbind may run only once per binding.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import swb.ijp.widget.ChatInputEditText;
import swb.ijp.gift.GiftItemView;
import swb.ijp.gift.GiftImageView;

public class GroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbinding, and also acts as the "still bound" flag that
   * unbind checks.
   */
  private GroupChatActivity target;

  /**
   * Runs on the UI thread. Each lookup searches the source hierarchy for the id and casts the
   * result to the given class. If an id is missing, the lookup throws with the quoted field
   * description in its message, so a layout that lacks any one of these views fails here rather
   * than later with a null field.
   */
  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.imgVAuth = Utils.findRequiredViewAsType(source, R.id.imgV_auth, "field 'imgVAuth'", ImageView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.imgVReport = Utils.findRequiredViewAsType(source, R.id.imgV_report, "field 'imgVReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.groupChatRv = Utils.findRequiredViewAsType(source, R.id.group_chat_rv, "field 'groupChatRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", ChatInputEditText.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    // ivSend is looked up as a TextView, so the view behind iv_send must be a TextView or a
    // subclass of it, or the type check throws.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rllyAtMe = Utils.findRequiredViewAsType(source, R.id.rlly_atMe, "field 'rllyAtMe'", RelativeLayout.class);
    // The at-me counter field is bound to the tv_number id, not to an id named after the field, so
    // layout edits must keep that id.
    target.tvAtMeNum = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvAtMeNum'", TextView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.tvStopInput = Utils.findRequiredViewAsType(source, R.id.tv_stop_input, "field 'tvStopInput'", TextView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftImageView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
  }

  /**
   * Must be called at most once: a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared first and the activity is kept in a local, so this binding
    // releases the activity even while its fields are still being reset.
    this.target = null;

    // Nulling each field stops these views being reachable through the activity's fields. Any
    // activity code that reads them after unbind gets null.
    target.ivBack = null;
    target.tvGroupName = null;
    target.imgVAuth = null;
    target.tvUserNums = null;
    target.imgVReport = null;
    target.lnlyReport = null;
    target.groupChatRv = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.etInputContent = null;
    target.tvSendVoice = null;
    target.ivSend = null;
    target.rlMiddle = null;
    target.friendChatBottomRv = null;
    target.rlBottom = null;
    target.ll = null;
    target.rllyAtMe = null;
    target.tvAtMeNum = null;
    target.fragmentContent = null;
    target.tvStopInput = null;
    target.giftItemView = null;
    target.imgGift = null;
    target.img_svga = null;
    target.img_gif = null;
  }
}
