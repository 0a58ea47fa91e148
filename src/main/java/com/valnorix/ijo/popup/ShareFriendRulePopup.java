/*
 * Shows a centered popup that displays a rule text given to the constructor and closes when the
 * close icon is tapped. The text is kept in a field and copied into tv_rule only after onCreate
 * has bound the views.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.ijo.R;

public class ShareFriendRulePopup extends CenterPopupView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    private String rule;

    public ShareFriendRulePopup(@NonNull Context context, String rule) {
        super(context);
        // Kept until onCreate, because tv_rule does not exist yet while the constructor runs.
        this.rule = rule;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rule_share_friend_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // showRule must run after ButterKnife.bind, because tv_rule is null before then.
        showRule();
    }
    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void showRule(){
        tv_rule.setText(rule);
    }
}
