/*
 * Binds share-income records into rows showing the date, count, recharge coin, recharge VIP and
 * commission values exactly as the bean holds them.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ShareIncomeBean;

/**
 * 收益明细适配器
 */

public class IncomeDetailsAdapter extends BaseQuickAdapter<ShareIncomeBean.IncomeBean, ItemViewHolder> {


    public IncomeDetailsAdapter() {
        // The second constructor argument is the initial data, which is null here.
        super(R.layout.income_details_list_item, null);
    }

    @Override
    protected void convert(ItemViewHolder helper, ShareIncomeBean.IncomeBean item) {
        helper.setText(R.id.tv_data, item.getDate());
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_recharge_coin, item.getRecharge_coin());
        helper.setText(R.id.tv_recharge_vip, item.getRechaege_vip());
        helper.setText(R.id.tv_commission, item.getCommission());
    }
}
