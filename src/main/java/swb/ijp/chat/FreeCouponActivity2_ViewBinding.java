/*
 * Connects FreeCouponActivity2 to its layout. The constructor finds three required views by ID,
 * stores them in the activity's fields, and attaches debouncing click listeners to the back and
 * rule views that forward to the activity's onClick. unbind reverses this only once, clearing the
 * fields and listeners so the views no longer reference the activity.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeCouponActivity2_ViewBinding implements Unbinder {
  private FreeCouponActivity2 target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewBackImg;

  private View viewImgRuleText;

  @UiThread
  public FreeCouponActivity2_ViewBinding(final FreeCouponActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // name is used in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_coupon_info = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'rcy_coupon_info'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rule_text, "method 'onClick'");
    viewImgRuleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCouponActivity2 target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcy_coupon_info = null;
    target.tvTitle = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewImgRuleText.setOnClickListener(null);
    viewImgRuleText = null;
  }
}
