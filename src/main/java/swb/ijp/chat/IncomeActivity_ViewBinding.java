/*
 * Binds IncomeActivity's seven view fields from a source view and clears them again. The
 * constructor looks up each field by id and expected type, and unbind sets every one of them back
 * to null.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds it with another
   * type, fails here rather than leaving a null field.
   */
  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    // Uses the id from com.common.sns.R, not the app's R.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout bound here is the one initData gives its pull-down and load-more
    // listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_mainfest = Utils.findRequiredViewAsType(source, R.id.tv_mainfest, "field 'tv_mainfest'", TextView.class);
    target.tv_new_day_money = Utils.findRequiredViewAsType(source, R.id.tv_new_day_money, "field 'tv_new_day_money'", TextView.class);
    target.tv_old_day_money = Utils.findRequiredViewAsType(source, R.id.tv_old_day_money, "field 'tv_old_day_money'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so only the first unbind reaches them.
    this.target = null;

    target.imgBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_mainfest = null;
    target.tv_new_day_money = null;
    target.tv_old_day_money = null;
    target.tv_money = null;
  }
}
