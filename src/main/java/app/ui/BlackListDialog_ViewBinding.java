/*
 * Wires BlackListDialog's two TextViews and their click handlers by id, and unbind undoes that
 * wiring. Each view is looked up once, stored in the dialog's field, and kept here as well so
 * unbind can detach its listener. Clicks go through ButterKnife's DebouncingOnClickListener, which
 * suppresses rapid repeat clicks, and are forwarded to the dialog's report and onBlackListTvClick
 * methods.
 */
package app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class BlackListDialog_ViewBinding implements Unbinder {
  private BlackListDialog target;

  private View reportView;

  private View blacklistView;

  @UiThread
  public BlackListDialog_ViewBinding(final BlackListDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout; the text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist_tv, "field 'tvPutBlack' and method 'onBlackListTvClick'");
    target.tvPutBlack = Utils.castView(view, R.id.blacklist_tv, "field 'tvPutBlack'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlackListTvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListDialog target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReport = null;
    target.tvPutBlack = null;

    // Detaching the listeners drops the inner classes' hold on the dialog.
    reportView.setOnClickListener(null);
    reportView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
  }
}
