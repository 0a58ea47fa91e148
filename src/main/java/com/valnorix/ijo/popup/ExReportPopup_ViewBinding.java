/*
 * Hooks the cancel and report views of an ExReportPopup layout to its setClose and setReport
 * methods. Each view is kept so that unbind can remove its listener.
 */
package com.valnorix.ijo.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class ExReportPopup_ViewBinding implements Unbinder {
  private ExReportPopup target;

  private View viewCancel;

  private View viewReport;

  @UiThread
  public ExReportPopup_ViewBinding(final ExReportPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'setClose'");
    viewCancel = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'setReport'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReport(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; after the first call, the views no longer hold these listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
