/*
 * Binds user-written phrases, whose status drives a waiting icon: status "0" shows it and "1"
 * hides it. A selected row gets the checked background and white text. An unselected row gets
 * black text and a background chosen by status. The Activity given to the constructor supplies the
 * colors and drawables.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.OftenLanguageBean;

import java.util.List;

public class OftenLanguageCustomAdapter extends BaseQuickAdapter {

    private Activity activity;

    @Override
    protected void convert(ItemViewHolder item1, Object item) {
        convertItem(item1, (OftenLanguageBean) item);
    }

    public OftenLanguageCustomAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
        super(R.layout.often_language_rv_custom_item, data);
        this.activity = activity;
    }


    protected void convertItem(ItemViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.content, item.getContent());
        helper.setTextColor(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));

        // getStatus must be non-null, since equals is called on it. Selected rows get the checked
        // background for either status. A status other than "0" or "1" sets neither background nor
        // icon, leaving whatever a recycled view had.
        if(item.isSelected()) {
            if (item.getStatus().equals("0")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setVisible(R.id.iv_wait_ing, true);
            }
            if (item.getStatus().equals("1")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setVisible(R.id.iv_wait_ing, false);
            }
        }else{
            // When unselected, status "0" keeps the plain background while status "1" takes the un
            // variant.
            if (item.getStatus().equals("0")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0));
                helper.setVisible(R.id.iv_wait_ing, true);
            }
            if (item.getStatus().equals("1")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
                helper.setVisible(R.id.iv_wait_ing, false);
            }
        }
    }


}
