/*
 * Binds RankActivity's views: the constructor looks up every view the activity uses and writes it
 * into the activity's fields, and unbind sets those fields back to null. No listeners are attached
 * here; RankActivity registers its own click handlers on these fields in initData. unbind may be
 * called only once, and a repeat call throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.ui.AvatarView;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Every lookup is required: Butterknife's Utils throws if an id is missing from source or the
   * view has another type, naming the field in the message.
   */
  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    // Kept so that unbind clears the same activity and can detect a repeated call.
    this.target = target;

    target.imgVBack = Utils.findRequiredViewAsType(source, R.id.imgV_back, "field 'imgVBack'", ImageView.class);
    target.tvGoddess = Utils.findRequiredViewAsType(source, R.id.tv_goddess, "field 'tvGoddess'", TextView.class);
    // The two tab indicators are plain View fields, so they are looked up without a type cast.
    target.viewGoddess = Utils.findRequiredView(source, R.id.view_goddess, "field 'viewGoddess'");
    target.lnlyGoddess = Utils.findRequiredViewAsType(source, R.id.lnly_goddess, "field 'lnlyGoddess'", LinearLayout.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.viewTuhao = Utils.findRequiredView(source, R.id.view_tuhao, "field 'viewTuhao'");
    target.lnlyTuhao = Utils.findRequiredViewAsType(source, R.id.lnly_tuhao, "field 'lnlyTuhao'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.lnlyRanklistBar = Utils.findRequiredViewAsType(source, R.id.lnly_ranklist_bar, "field 'lnlyRanklistBar'", LinearLayout.class);
    // The podium slots are bound in the order 2, 1, 3. Each lookup writes its own field, so the
    // order has no effect.
    target.imgVAvator2 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_2, "field 'imgVAvator2'", AvatarView.class);
    target.imgVRank2 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_2, "field 'imgVRank2'", ImageView.class);
    target.tvNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_2, "field 'tvNickname2'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.imgVAvator1 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_1, "field 'imgVAvator1'", AvatarView.class);
    target.imgVRank1 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_1, "field 'imgVRank1'", ImageView.class);
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_1, "field 'tvNickname1'", TextView.class);
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.imgVAvator3 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_3, "field 'imgVAvator3'", AvatarView.class);
    target.imgVRank3 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_3, "field 'imgVRank3'", ImageView.class);
    target.tvNickname3 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_3, "field 'tvNickname3'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.lnlyRank = Utils.findRequiredViewAsType(source, R.id.lnly_rank, "field 'lnlyRank'", LinearLayout.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'tvMoney3'", TextView.class);
    // Shows the ranks after the top three; RankActivity gives it a layout manager and adapter
    // later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and then clears the field, so a second call throws
    // IllegalStateException instead of nulling the fields again.
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's view references; because no listeners were attached here,
    // nothing else needs undoing.
    target.imgVBack = null;
    target.tvGoddess = null;
    target.viewGoddess = null;
    target.lnlyGoddess = null;
    target.tvTuhao = null;
    target.viewTuhao = null;
    target.lnlyTuhao = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.lnlyRanklistBar = null;
    target.imgVAvator2 = null;
    target.imgVRank2 = null;
    target.tvNickname2 = null;
    target.tvId2 = null;
    target.imgVAvator1 = null;
    target.imgVRank1 = null;
    target.tvNickname1 = null;
    target.tvId1 = null;
    target.imgVAvator3 = null;
    target.imgVRank3 = null;
    target.tvNickname3 = null;
    target.tvId3 = null;
    target.lnlyRank = null;
    target.tvMoney2 = null;
    target.tvMoney1 = null;
    target.tvMoney3 = null;
    target.recyclerView = null;
  }
}
