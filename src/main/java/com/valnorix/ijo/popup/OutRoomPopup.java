/*
 * Shows a centered popup built from out_room_popup whose close icon dismisses it; onCreate binds
 * the views and then runs initView.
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

public class OutRoomPopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public OutRoomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.out_room_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must follow super.onCreate so the layout exists when views are looked up.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view){
        dismiss();
    }
    private void initView() {
    }
}
