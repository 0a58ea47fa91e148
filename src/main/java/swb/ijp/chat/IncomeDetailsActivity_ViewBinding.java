/*
 * Connects IncomeDetailsActivity's annotated fields and its back handler to views in the inflated
 * layout. The constructor looks up each id in source, casts it to the field's type, and wires
 * back_img to onViewClicked. unbind reverses all of this and may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class IncomeDetailsActivity_ViewBinding implements Unbinder {
  private IncomeDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View viewBackImg;

  @UiThread
  public IncomeDetailsActivity_ViewBinding(final IncomeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so every
    // listed id must exist in the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.commissionAmountTv = Utils.findRequiredViewAsType(source, R.id.commission_amount_tv, "field 'commissionAmountTv'", TextView.class);
    target.sumTodayPick = Utils.findRequiredViewAsType(source, R.id.sum_today_pick, "field 'sumTodayPick'", TextView.class);
    // back_img is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so rapid taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the activity's fields are nulled.
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.rightImg = null;
    target.divider = null;
    target.titleLayout = null;
    target.inviteNum = null;
    target.commissionAmountTv = null;
    target.sumTodayPick = null;
    target.backImg = null;
    target.recyclerList = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
