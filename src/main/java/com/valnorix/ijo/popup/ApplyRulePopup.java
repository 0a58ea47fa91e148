/*
 * Centered popup that inflates the apply-rule layout, binds its close icon with ButterKnife in
 * onCreate and dismisses itself when that icon is tapped.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.ijo.R;

public class ApplyRulePopup extends CenterPopupView {


    @BindView(R.id.iv_close)
    ImageView ivClose;

    public ApplyRulePopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // ButterKnife.bind(this) looks up iv_close in this view's hierarchy and attaches the
        // debounced click that calls setClose.
        ButterKnife.bind(this);
        init();
    }


    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();

    }

    private void init() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.apply_rule_popup;
    }

}
