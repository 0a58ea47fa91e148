/*
 * Attaches CouponListActivity's three annotated view fields to the inflated layout and sends
 * back_img clicks to its back method, then clears those references in unbind. Each lookup fails at
 * once if the layout lacks the view or it has the wrong type. unbind may run only once per
 * binding.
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

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewBack;

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.coupon_rv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'coupon_rv'", RecyclerView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    viewBack = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls back only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.coupon_rv = null;
    target.title_tv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
