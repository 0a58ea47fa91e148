/*
 * Looks up each view a GiftDialog2 needs inside a given source view by resource id, casts it and
 * stores it in the matching field of the target. Two of those views, the recharge labels for the
 * single and the group layout, also get debounced click listeners that both call the target's
 * no-argument onClick(). The constructor does all of the binding at once and runs on the UI
 * thread. unbind() later clears every field and detaches both listeners, after which this object
 * cannot be used again.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class GiftDialog2_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind(); a null value marks the bindings as already cleared.
   */
  private GiftDialog2 target;

  /**
   * Kept only so unbind() can remove the click listener from the single recharge label; the group
   * label has its own field below.
   */
  private View viewTvGifsRecharge;

  private View viewTvGroupGifsRecharge;

  @UiThread
  public GiftDialog2_ViewBinding(final GiftDialog2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException if the id is missing from source or the
    // view has another type, and uses the quoted description to name the field. A layout that
    // lacks any of these ids therefore makes the constructor fail at that point.
    target.rcy_gifts = Utils.findRequiredViewAsType(source, R.id.rcy_gifts, "field 'rcy_gifts'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_gold_num = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tv_gold_num'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.imgVGift = Utils.findRequiredViewAsType(source, R.id.imgV_gift, "field 'imgVGift'", ImageView.class);
    target.llGiftPackage = Utils.findRequiredViewAsType(source, R.id.ll_gift_package, "field 'llGiftPackage'", LinearLayout.class);
    target.tvGiftPackage = Utils.findRequiredViewAsType(source, R.id.tv_gift_package, "field 'tvGiftPackage'", TextView.class);
    target.imgVGiftPackage = Utils.findRequiredViewAsType(source, R.id.imgV_gift_package, "field 'imgVGiftPackage'", ImageView.class);
    target.llGiftPoint = Utils.findRequiredViewAsType(source, R.id.ll_point_gift, "field 'llGiftPoint'", LinearLayout.class);
    target.tvGiftPoint = Utils.findRequiredViewAsType(source, R.id.tv_point_gift, "field 'tvGiftPoint'", TextView.class);
    target.imgVGiftPoint = Utils.findRequiredViewAsType(source, R.id.imgV_point_gift, "field 'imgVGiftPoint'", ImageView.class);
    // A view that is both a field and a click target is first fetched untyped, so the same
    // reference can be cast for the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_gifs_recharge, "field 'tvGifsRecharge' and method 'onClick'");
    target.tvGifsRecharge = Utils.castView(view, R.id.tv_gifs_recharge, "field 'tvGifsRecharge'", TextView.class);
    viewTvGifsRecharge = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvGiftNums = Utils.findRequiredViewAsType(source, R.id.tv_gift_nums, "field 'tvGiftNums'", TextView.class);
    target.recyGiftNum = Utils.findRequiredViewAsType(source, R.id.recy_gift_num, "field 'recyGiftNum'", RecyclerView.class);
    target.tvGiftSend = Utils.findRequiredViewAsType(source, R.id.tv_gift_send, "field 'tvGiftSend'", TextView.class);
    target.llGroupNoUser = Utils.findRequiredViewAsType(source, R.id.ll_group_no_user, "field 'llGroupNoUser'", LinearLayout.class);
    // Three of the four avatar slots are AvatarView, while imgV_av0 is bound as a plain ImageView,
    // so the dialog must not treat it as an AvatarView.
    target.imgVAv1 = Utils.findRequiredViewAsType(source, R.id.imgV_av1, "field 'imgVAv1'", AvatarView.class);
    target.imgVAv2 = Utils.findRequiredViewAsType(source, R.id.imgV_av2, "field 'imgVAv2'", AvatarView.class);
    target.imgVAv3 = Utils.findRequiredViewAsType(source, R.id.imgV_av3, "field 'imgVAv3'", AvatarView.class);
    target.imgVAv0 = Utils.findRequiredViewAsType(source, R.id.imgV_av0, "field 'imgVAv0'", ImageView.class);
    target.tvUserCout = Utils.findRequiredViewAsType(source, R.id.tv_user_cout, "field 'tvUserCout'", TextView.class);
    target.llGroupSelUser = Utils.findRequiredViewAsType(source, R.id.ll_group_sel_user, "field 'llGroupSelUser'", LinearLayout.class);
    target.rlllyGroupSel = Utils.findRequiredViewAsType(source, R.id.rlly_group_sel, "field 'rlllyGroupSel'", RelativeLayout.class);
    target.llUserMoney = Utils.findRequiredViewAsType(source, R.id.lnly_user_money, "field 'llUserMoney'", LinearLayout.class);
    target.llGroupMoney = Utils.findRequiredViewAsType(source, R.id.lnly_group_money, "field 'llGroupMoney'", LinearLayout.class);
    target.tvGroupGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_group_gold_num, "field 'tvGroupGoldNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_gifs_recharge, "field 'tvGroupGifsRecharge' and method 'onClick'");
    target.tvGroupGifsRecharge = Utils.castView(view, R.id.tv_group_gifs_recharge, "field 'tvGroupGifsRecharge'", TextView.class);
    viewTvGroupGifsRecharge = view;
    // This label uses the same handler as the single recharge label, and target.onClick() takes no
    // view, so the dialog cannot tell which of the two labels was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and the field is set to null before anything else, so a second unbind()
    // call hits the check and throws instead of clearing again.
    GiftDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_gifts = null;
    target.rl_content = null;
    target.tv_gold_num = null;
    target.llGift = null;
    target.tvGift = null;
    target.imgVGift = null;
    target.llGiftPackage = null;
    target.tvGiftPackage = null;
    target.imgVGiftPackage = null;
    target.llGiftPoint = null;
    target.tvGiftPoint = null;
    target.imgVGiftPoint = null;
    target.tvGifsRecharge = null;
    target.tvGiftNums = null;
    target.recyGiftNum = null;
    target.tvGiftSend = null;
    target.llGroupNoUser = null;
    target.imgVAv1 = null;
    target.imgVAv2 = null;
    target.imgVAv3 = null;
    target.imgVAv0 = null;
    target.tvUserCout = null;
    target.llGroupSelUser = null;
    target.rlllyGroupSel = null;
    target.llUserMoney = null;
    target.llGroupMoney = null;
    target.tvGroupGoldNum = null;
    target.tvGroupGifsRecharge = null;

    // Listeners are removed through the saved views rather than through the target's fields, which
    // were just nulled above.
    viewTvGifsRecharge.setOnClickListener(null);
    viewTvGifsRecharge = null;
    viewTvGroupGifsRecharge.setOnClickListener(null);
    viewTvGroupGifsRecharge = null;
  }
}
