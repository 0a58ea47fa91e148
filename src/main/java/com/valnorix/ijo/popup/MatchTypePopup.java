/*
 * Centered popup where the user picks a match type with two checkboxes, sees four coin prices, and
 * confirms with tv_match. The choice is stored in UserPrefs under "match_anchor_type": "0" when
 * only cbCuihua is checked, and "1" whenever cbMonika is checked. Confirming then dismisses the
 * popup and posts "ineten_tag" on the default EventBus. Users whose "is_new_user" value is "1"
 * cannot keep cbMonika checked: onCreate clears it, and the shared listener unchecks it with a
 * toast. Prices come from PrefsCache, with built-in defaults.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;

import org.greenrobot.eventbus.EventBus;

public class MatchTypePopup extends CenterPopupView {
    @BindView(R.id.match_price_tv)
    TextView matchPriceTv;
    @BindView(R.id.match_vip_price_tv)
    TextView matchVipPriceTv;
    @BindView(R.id.perfect_match_price_tv)
    TextView perfectMatchPriceTv;
    @BindView(R.id.perfect_vip_price_tv)
    TextView perfectVipPriceTv;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.cb_cuihua)
    CheckBox cbCuihua;
    @BindView(R.id.cb_monika)
    CheckBox cbMonika;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private Context hostContext;
    /**
     * Shared by both checkboxes, which it tells apart by view id. It writes the type only when a
     * box becomes checked; unchecking a box stores nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPrefs.getInstance().getString("match_anchor_type","0");

            switch (buttonView.getId()) {
                case R.id.cb_cuihua:
                    if (cbCuihua.isChecked()) {
                        UserPrefs.getInstance().putString("match_anchor_type", "0");
                    }
                    break;
                case R.id.cb_monika:
                    // Any is_new_user value other than "1", including the default "0", allows
                    // cbMonika.
                    if (!UserPrefs.getInstance().getString("is_new_user","0").equals("1")){
                        if (cbMonika.isChecked()) {
                            UserPrefs.getInstance().putString("match_anchor_type", "1");
                        }
                    }else {
                        cbMonika.setChecked(false);
                        ToastUtils.showToast(hostContext,"充值后才能偶遇优质主播");
                    }
                    break;
            }
        }
    };

    public MatchTypePopup(@NonNull Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        if (UserPrefs.getInstance().getString("is_new_user", "0").equals("1")) {
            // Clearing cbMonika before the listeners are attached keeps this change from setting
            // off the toast.
            cbMonika.setChecked(false);
        }
        cbCuihua.setOnCheckedChangeListener(checkedListener);
        cbMonika.setOnCheckedChangeListener(checkedListener);

        PrefsCache.getInstance().getString("is_new_user", "0");
        showPrices();
        // If both boxes are already checked here, "1" is stored, matching how onViewClicked treats
        // that case.
        if(cbCuihua.isChecked()&&cbMonika.isChecked()){
            UserPrefs.getInstance().putString("match_anchor_type", "1");
        }

    }

    private void showPrices() {
        // Each price is read as a string with a fallback (150, 100, 300 and 250 coins) and put
        // into the match_coin_min or vip_match_coin_min format string. The normal and perfect rows
        // share those two formats.
        String matchCoin = PrefsCache.getInstance().getString("internalVideoMatchCoin", "150");
        String matchVipCoin = PrefsCache.getInstance().getString("internalVideoVipMatchCoin", "100");
        String perfectMatchCoin = PrefsCache.getInstance().getString("quality_match_coin","300");
        String perfectVipCoin = PrefsCache.getInstance().getString("quality_match_vip","250");
        matchPriceTv.setText(hostContext.getString(R.string.match_coin_min, matchCoin));
        matchVipPriceTv.setText(hostContext.getString(R.string.vip_match_coin_min, matchVipCoin));
        perfectMatchPriceTv.setText(hostContext.getString(R.string.match_coin_min, perfectMatchCoin));
        perfectVipPriceTv.setText(hostContext.getString(R.string.vip_match_coin_min, perfectVipCoin));
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.match_type_popup;
    }

    @OnClick(R.id.tv_match)
    public void onViewClicked() {
        // Outcomes: cbCuihua alone stores "0", while cbMonika alone or both boxes store "1". Each
        // of these closes the popup and posts the event. With neither box checked, it only shows a
        // toast and keeps the popup open.
        if (cbCuihua.isChecked() && !cbMonika.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "0");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        } else if (cbMonika.isChecked() && !cbCuihua.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        } else if (!cbMonika.isChecked() && !cbCuihua.isChecked()) {
            ToastUtils.showToast(hostContext, "请勾选一个选项");
        } else if (cbMonika.isChecked() && cbCuihua.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        } else if (!cbCuihua.isChecked() && cbMonika.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        }

    }

    @OnClick(R.id.iv_close)
    public void onDismissPopupView() {
        dismiss();
    }
}
