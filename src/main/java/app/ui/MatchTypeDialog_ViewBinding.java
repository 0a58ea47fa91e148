/*
 * Binds a MatchTypeDialog's fields to views under a source view and sends clicks on three of them
 * to the dialog's onViewClicked. It passes the clicked view so one handler can tell them apart.
 * tv_all_status and tv_paid_status are bound only as fields. The three click views are kept here
 * so unbind can detach their listeners.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class MatchTypeDialog_ViewBinding implements Unbinder {
  private MatchTypeDialog target;

  private View allUserContainView;

  private View paidUserContainView;

  private View dissView;

  @UiThread
  public MatchTypeDialog_ViewBinding(MatchTypeDialog target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source, so the layout must contain all
    // five ids.
    target.tvAllStatus = Utils.findRequiredViewAsType(source, R.id.tv_all_status, "field 'tvAllStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_all_user_caontain, "field 'rlAllUserCaontain' and method 'onViewClicked'");
    target.rlAllUserCaontain = Utils.castView(view, R.id.rl_all_user_caontain, "field 'rlAllUserCaontain'", RelativeLayout.class);
    allUserContainView = view;
    // The debouncing listener ignores clicks arriving before the next main-thread pass, so one
    // quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaidStatus = Utils.findRequiredViewAsType(source, R.id.tv_paid_status, "field 'tvPaidStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_paid_user_contain, "field 'rlPaidUserContain' and method 'onViewClicked'");
    target.rlPaidUserContain = Utils.castView(view, R.id.rl_paid_user_contain, "field 'rlPaidUserContain'", RelativeLayout.class);
    paidUserContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diss_tv, "field 'dissTv' and method 'onViewClicked'");
    target.dissTv = Utils.castView(view, R.id.diss_tv, "field 'dissTv'", TextView.class);
    dissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllStatus = null;
    target.rlAllUserCaontain = null;
    target.tvPaidStatus = null;
    target.rlPaidUserContain = null;
    target.dissTv = null;

    allUserContainView.setOnClickListener(null);
    allUserContainView = null;
    paidUserContainView.setOnClickListener(null);
    paidUserContainView = null;
    dissView.setOnClickListener(null);
    dissView = null;
  }
}
