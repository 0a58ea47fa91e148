/*
 * Butter Knife binder for the comment dialog: it finds six views by id, stores them in the
 * fragment's fields and routes clicks on the close and send views to the two onViewClicked
 * overloads. unbind clears the fields and listeners once, and a second call throws.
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

/**
 * 进行View绑定的Binder类.
 */
public class CommentDialogFragment_ViewBinding implements Unbinder {
    private CommentDialogFragment target;

    private View viewClose, viewConfirm;

    @UiThread
    public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
        this.target = target;

        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView
                .class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Views with a click handler are kept in fields of this binder so unbind can remove their
        // listeners; the message names both the field and the method for the missing-view error.
        viewClose = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(viewClose, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The close view calls the no-argument overload, which dismisses the dialog.
                target.onViewClicked();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout
                .class);
        target.et_input_message = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'et_input_message'", EditText
                .class);
        viewConfirm = Utils.findRequiredView(source, R.id.confrim_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(viewConfirm, R.id.confrim_btn, "field 'confirmBtn'", Button.class);
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The send button passes the clicked view, whose id onViewClicked switches on.
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerList = null;
        target.tvTitle = null;
        target.tvClose = null;
        target.refreshLayout = null;
        target.et_input_message = null;
        target.confirmBtn = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
