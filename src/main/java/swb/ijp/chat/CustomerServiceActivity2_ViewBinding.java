/*
 * Connects CustomerServiceActivity2 to its layout. The constructor finds each required view by id,
 * stores it in the activity's field, and attaches click listeners that forward to the activity's
 * handlers. The clickable views are also kept here so unbind can detach their listeners. unbind
 * clears the fields and listeners and may be called only once.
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

import app.ui.NoticeFlipperView;

public class CustomerServiceActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private CustomerServiceActivity2 target;

  private View viewCommonProblem;

  private View viewCertificationIssues;

  private View viewAccountProblem;

  private View viewBack;

  private View viewCustomerChat;

  @UiThread
  public CustomerServiceActivity2_ViewBinding(final CustomerServiceActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error. This one view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_common_problem, "field 'tv_common_problem' and method 'onClick'");
    target.tv_common_problem = Utils.castView(view, R.id.tv_common_problem, "field 'tv_common_problem'", TextView.class);
    viewCommonProblem = view;
    // The debouncing listener suppresses rapid repeated clicks. All three tab labels route to the
    // same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification_issues, "field 'tv_certification_issues' and method 'onClick'");
    target.tv_certification_issues = Utils.castView(view, R.id.tv_certification_issues, "field 'tv_certification_issues'", TextView.class);
    viewCertificationIssues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_problem, "field 'tv_account_problem' and method 'onClick'");
    target.tv_account_problem = Utils.castView(view, R.id.tv_account_problem, "field 'tv_account_problem'", TextView.class);
    viewAccountProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are looked up and cast without a listener.
    target.view_fillper_layout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'view_fillper_layout'", NoticeFlipperView.class);
    target.rcy_problem = Utils.findRequiredViewAsType(source, R.id.rcy_problem, "field 'rcy_problem'", RecyclerView.class);
    // The back and chat icons get only a listener. No activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_customer_chat, "method 'toCustomerChat'");
    viewCustomerChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCustomerChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity2 target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_problem = null;
    target.tv_certification_issues = null;
    target.tv_account_problem = null;
    target.view_fillper_layout = null;
    target.rcy_problem = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewCommonProblem.setOnClickListener(null);
    viewCommonProblem = null;
    viewCertificationIssues.setOnClickListener(null);
    viewCertificationIssues = null;
    viewAccountProblem.setOnClickListener(null);
    viewAccountProblem = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCustomerChat.setOnClickListener(null);
    viewCustomerChat = null;
  }
}
