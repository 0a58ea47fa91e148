/*
 * Wires the views of an InviteShareActivity layout into that activity's fields and later releases
 * them. The constructor looks up each view by resource id under the given source view and stores
 * it on the target, with a typed lookup for every field except tvTop. unbind clears the same
 * fields and drops the held target. The two are meant to run in that order and once each: the
 * fields are usable only after construction, and a second unbind throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.ad.TipTextView;

/**
 * Holds the target activity from binding until unbind, where a null target marks that unbind has
 * already run.
 */
public class InviteShareActivity_ViewBinding implements Unbinder {
  private InviteShareActivity target;

  /**
   * Runs on the UI thread after the activity's layout exists, because each lookup searches the
   * hierarchy under source; a findRequired lookup raises an IllegalStateException naming the field
   * when an id is missing, so a layout without any of these ids fails here and not later with a
   * null field.
   */
  @UiThread
  public InviteShareActivity_ViewBinding(InviteShareActivity target, View source) {
    this.target = target;

    // tvTop is fetched as a plain View with no cast, so its field only needs a type that accepts
    // View.
    target.tvTop = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tvQmScale = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale, "field 'tvQmScale'", TextView.class);
    target.tvQmScaleMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_max, "field 'tvQmScaleMax'", TextView.class);
    // TipTextView is an app view class; the typed lookup casts to it and fails with the quoted
    // field name if the layout's view has another class.
    target.tvQmScaleTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip, "field 'tvQmScaleTip'", TipTextView.class);
    target.tvQmScaleTipMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip_max, "field 'tvQmScaleTipMax'", TipTextView.class);
    target.llQmScale = Utils.findRequiredViewAsType(source, R.id.ll_qm_scale, "field 'llQmScale'", LinearLayout.class);
    target.tvQmMoney = Utils.findRequiredViewAsType(source, R.id.tv_qm_money, "field 'tvQmMoney'", TextView.class);
    target.tvQmMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_tip, "field 'tvQmMoneyTip'", TipTextView.class);
    target.llQmMoney = Utils.findRequiredViewAsType(source, R.id.ll_qm_money, "field 'llQmMoney'", LinearLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvQmGo = Utils.findRequiredViewAsType(source, R.id.tv_qm_go, "field 'tvQmGo'", TextView.class);
    target.imgVTip = Utils.findRequiredViewAsType(source, R.id.imgV_tip, "field 'imgVTip'", ImageView.class);
    target.rlQmTop = Utils.findRequiredViewAsType(source, R.id.rl_qm_top, "field 'rlQmTop'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // rlQm is looked up as a RecyclerView, although the rl prefix on other fields here marks
    // RelativeLayouts; a layout change must keep that id on a RecyclerView.
    target.rlQm = Utils.findRequiredViewAsType(source, R.id.rl_qm, "field 'rlQm'", RecyclerView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.rlQmBottom = Utils.findRequiredViewAsType(source, R.id.rl_qm_bottom, "field 'rlQmBottom'", RelativeLayout.class);
    target.tvQmScaleMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg, "field 'tvQmScaleMsg'", TextView.class);
    target.tvQmScaleMsgMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg_max, "field 'tvQmScaleMsgMax'", TextView.class);
    target.tvQmMoneyMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_msg, "field 'tvQmMoneyMsg'", TextView.class);
    target.tvMyNums = Utils.findRequiredViewAsType(source, R.id.tv_my_nums, "field 'tvMyNums'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.lnlyMoney = Utils.findRequiredViewAsType(source, R.id.lnly_money, "field 'lnlyMoney'", LinearLayout.class);
    target.tvNumsToday = Utils.findRequiredViewAsType(source, R.id.tv_nums_today, "field 'tvNumsToday'", TextView.class);
    target.tvNumsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_nums_yesterday, "field 'tvNumsYesterday'", TextView.class);
    target.tvNumsSum = Utils.findRequiredViewAsType(source, R.id.tv_nums_sum, "field 'tvNumsSum'", TextView.class);
    target.lnlyNums = Utils.findRequiredViewAsType(source, R.id.lnly_nums, "field 'lnlyNums'", LinearLayout.class);
    target.rllyDetailTop = Utils.findRequiredViewAsType(source, R.id.rlly_detail_top, "field 'rllyDetailTop'", RelativeLayout.class);
    // rbMoney and rbNum are bound separately from radioGroup, so the activity can address each
    // button directly as well as the group.
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", RadioButton.class);
    target.rbNum = Utils.findRequiredViewAsType(source, R.id.rb_num, "field 'rbNum'", RadioButton.class);
    target.llMyMuns = Utils.findRequiredViewAsType(source, R.id.ll_my_muns, "field 'llMyMuns'", LinearLayout.class);
    target.llMyMoney = Utils.findRequiredViewAsType(source, R.id.ll_my_money, "field 'llMyMoney'", LinearLayout.class);
    target.llNunsToday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_today, "field 'llNunsToday'", LinearLayout.class);
    target.llNunsYesterday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_yesterday, "field 'llNunsYesterday'", LinearLayout.class);
    target.llNunsSum = Utils.findRequiredViewAsType(source, R.id.ll_nuns_sum, "field 'llNunsSum'", LinearLayout.class);
    // The swipe container is a SmartRefreshLayout from the smartrefresh library, cast like the
    // platform views.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvMyMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_my_money_tip, "field 'tvMyMoneyTip'", TipTextView.class);
    // The quoted string is the field name used only in the error message, so it has to match the
    // field for that message to be accurate.
    target.iv_rules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'iv_rules'", ImageView.class);
    target.iv_export = Utils.findRequiredViewAsType(source, R.id.iv_export, "field 'iv_export'", ImageView.class);
    // nsv is the last binding; any field added to the activity needs a line here and a matching
    // null in unbind.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  /**
   * Copies target to a local before clearing the field, so the views can still be nulled through
   * the local after the binding has let go of the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteShareActivity target = this.target;
    // A repeated call finds null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity stops referencing its views; code
    // touching these fields after unbind gets a NullPointerException.
    target.tvTop = null;
    target.backImg = null;
    target.titleLayout = null;
    target.tvQmScale = null;
    target.tvQmScaleMax = null;
    target.tvQmScaleTip = null;
    target.tvQmScaleTipMax = null;
    target.llQmScale = null;
    target.tvQmMoney = null;
    target.tvQmMoneyTip = null;
    target.llQmMoney = null;
    target.llTip = null;
    target.tvQmGo = null;
    target.imgVTip = null;
    target.rlQmTop = null;
    target.radioGroup = null;
    target.rlQm = null;
    target.tvEmptyTip = null;
    target.rlQmBottom = null;
    target.tvQmScaleMsg = null;
    target.tvQmScaleMsgMax = null;
    target.tvQmMoneyMsg = null;
    target.tvMyNums = null;
    target.tvMyMoney = null;
    target.lnlyMoney = null;
    target.tvNumsToday = null;
    target.tvNumsYesterday = null;
    target.tvNumsSum = null;
    target.lnlyNums = null;
    target.rllyDetailTop = null;
    target.rbMoney = null;
    target.rbNum = null;
    target.llMyMuns = null;
    target.llMyMoney = null;
    target.llNunsToday = null;
    target.llNunsYesterday = null;
    target.llNunsSum = null;
    target.swipeLayout = null;
    target.tvMyMoneyTip = null;
    target.iv_rules = null;
    target.iv_export = null;
    target.nsv = null;
  }
}
