/*
 * Binds the comment dialog fragment's views from its inflated layout. The constructor looks up six
 * required views by id and stores them in the fragment's fields. It also attaches debounced click
 * listeners to the close text and the confirm button, keeping both clicked views so unbind() can
 * detach them later. unbind() may run only once: it nulls the fragment's fields and removes both
 * listeners so the fragment stops holding the view tree.
 */
package com.valnorix.ijo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalMediaCommentDialogFragment_ViewBinding implements Unbinder {
  private PersonalMediaCommentDialogFragment target;

  /**
   * Kept only so unbind() can remove the click listener; the fragment's own field is nulled
   * separately there.
   */
  private View viewTvClose;

  private View viewConfirmBtn;

  @UiThread
  public PersonalMediaCommentDialogFragment_ViewBinding(
      final PersonalMediaCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    // The close view calls the fragment's no-argument onViewClicked, while the confirm button
    // below calls the overload that receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_input_message = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'et_input_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confrim_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confrim_btn, "field 'confirmBtn'", Button.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMediaCommentDialogFragment target = this.target;
    // A second unbind() fails fast here instead of dereferencing views that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.refreshLayout = null;
    target.et_input_message = null;
    target.confirmBtn = null;

    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
