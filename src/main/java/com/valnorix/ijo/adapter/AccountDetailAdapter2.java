/*
 * Shows account ledger entries as rows with the note, the creation time and a coin amount, which
 * is formatted through one of two string resources chosen by its sign.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AccounDetailVo;

public class AccountDetailAdapter2 extends BaseQuickAdapter<AccounDetailVo, ItemViewHolder> {

    public AccountDetailAdapter2() {
        super(R.layout.account_detail_new_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, AccounDetailVo listBean) {
        holder.setText(R.id.cost_way_tv, listBean.getNote());
        holder.setText(R.id.cost_time_tv, listBean.getCreateTime());
        // The coin string is parsed as a float, so "5" takes the charge format while "0" or "-5"
        // take the plain one; a non-numeric coin makes Float.valueOf throw.
        if (Float.valueOf(listBean.getCoin()) > 0) {
            holder.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_charge, listBean.getCoin()));
        } else {
            holder.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, listBean.getCoin()));
        }
    }
}
