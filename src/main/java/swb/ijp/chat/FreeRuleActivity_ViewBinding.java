/*
 * Binds FreeRuleActivity's refresh layout and rule list to their views by ID and forwards
 * debounced clicks on the back view to the activity's onClick. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeRuleActivity_ViewBinding implements Unbinder {
  private FreeRuleActivity target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View viewImgBack;

  @UiThread
  public FreeRuleActivity_ViewBinding(final FreeRuleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing from the layout or has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_rule_info = Utils.findRequiredViewAsType(source, R.id.rcy_rule_info, "field 'rcy_rule_info'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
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
    FreeRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcy_rule_info = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
