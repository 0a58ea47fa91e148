/*
 * Bottom popup with two actions. Cancel closes it; report closes it and then starts ReportActivity
 * with a "toUid" extra taken from the toUid field. ButterKnife.bind in onCreate attaches both
 * click handlers.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.valnorix.ijo.R;

import swb.ijp.chat.ReportActivity;

public class ExReportPopup extends BottomPopupView {
    private Context hostContext;
    private String toUid;

    protected ExReportPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ex_report_popup_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // hostContext is taken here rather than in the constructor, so it is set only once
        // onCreate has run.
        hostContext = getContext();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel})
    public void setClose(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_report})
    public void setReport(View view) {
        dismiss();
        Intent intent = new Intent(getContext(), ReportActivity.class);
        intent.putExtra("toUid", toUid);
        hostContext.startActivity(intent);
    }

}
