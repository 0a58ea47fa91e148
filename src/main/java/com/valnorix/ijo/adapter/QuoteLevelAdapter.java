/*
 * Fills each quote_list_item row with two text fields: getLeve goes to tv_level and getIncome goes
 * to tv_point. convert delegates to bindQuoteLevel.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.QuoteV2LevelBean;

public class QuoteLevelAdapter extends BaseQuickAdapter<QuoteV2LevelBean.ListBean, ItemViewHolder> {

    public QuoteLevelAdapter() {
        super(R.layout.quote_list_item);
    }

    @Override
    protected void convert(ItemViewHolder viewHolder, QuoteV2LevelBean.ListBean item) {
        bindQuoteLevel(viewHolder, item);
    }

    protected void bindQuoteLevel(ItemViewHolder viewHolder, QuoteV2LevelBean.ListBean item) {
        viewHolder.setText(R.id.tv_level, item.getLeve());
        viewHolder.setText(R.id.tv_point, item.getIncome());
    }
}
