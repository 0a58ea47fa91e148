/*
 * Binds account-history rows: each AccounDetailVo fills the note, creation time and coin amount of
 * one account_detail_new_item row, picking one of two coin format strings by the amount's sign.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AccounDetailVo;

public class AccountDetailAdapter extends BaseQuickAdapter<AccounDetailVo, ItemViewHolder> {

    public AccountDetailAdapter() {
        super(R.layout.account_detail_new_item, null);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, AccounDetailVo item) {
        bindAccountDetail(itemViewHolder, item);
    }


    protected void bindAccountDetail(ItemViewHolder holder, AccounDetailVo item) {
        holder.setText(R.id.cost_way_tv, item.getNote());
        holder.setText(R.id.cost_time_tv, item.getCreateTime());
        // getCoin is parsed as a float, so a non-numeric coin string throws NumberFormatException;
        // "50" uses str_coin_sum_charge, while "0" or "-20" use str_coin_sum.
        if (Float.valueOf(item.getCoin()) > 0) {
            holder.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_charge, item.getCoin()));
        }else {
            holder.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCoin()));
        }
    }
}
