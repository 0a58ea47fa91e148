/*
 * Binds a list of canned phrases, with each row showing its text. The row's selected flag switches
 * the text between white and black and the row background between an accent color and transparent.
 * Colors come from the Activity passed to the constructor.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.OftenLanguageBean;

import java.util.List;

public class OftenLanguageAdapter extends BaseQuickAdapter {

    private Activity activity;

    @Override
    protected void convert(ItemViewHolder item1, Object item) {
        convertItem(item1, (OftenLanguageBean) item);
    }

    public OftenLanguageAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
        super(R.layout.often_language_rv_item, data);
        this.activity = activity;
    }

    protected void convertItem(ItemViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.content, item.getContent());

        View selectedView = helper.getView(R.id.iv_selected);


        if (item.isSelected()) {
            selectedView.setVisibility(View.GONE);
        } else {
            selectedView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }

        // A selected row shows white text on the FF2E6A background, and other rows show black text
        // on a transparent one. Both values are always set, so a recycled row never keeps the
        // previous row's colors.
        helper.setTextColor(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
        helper.getView(R.id.rl_bj).setBackgroundColor(item.isSelected() ? activity.getResources().getColor(R.color.color_FF2E6A) : activity.getResources().getColor(R.color.transparent));
    }


}
