/*
 * Connects FreeCouponActivity to its layout. The constructor finds each required view in source,
 * stores it in the activity's fields, and routes clicks on the back and rule images to the
 * activity's onClick. unbind undoes all of this and may run only once per binding.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as released.
   */
  private FreeCouponActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View viewImgBack;

  private View viewImgRuleText;

  @UiThread
  public FreeCouponActivity_ViewBinding(final FreeCouponActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type, and the quoted text
    // names the field in that error.
    target.tv_free_coupon_number = Utils.findRequiredViewAsType(source, R.id.tv_free_coupon_number, "field 'tv_free_coupon_number'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_coupon_info = Utils.findRequiredViewAsType(source, R.id.rcy_coupon_info, "field 'rcy_coupon_info'", RecyclerView.class);
    target.imgV_empty = Utils.findRequiredViewAsType(source, R.id.imgV_empty, "field 'imgV_empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap does not run onClick twice.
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
    FreeCouponActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_free_coupon_number = null;
    target.refreshLayout = null;
    target.rcy_coupon_info = null;
    target.imgV_empty = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRuleText.setOnClickListener(null);
    viewImgRuleText = null;
  }
}
