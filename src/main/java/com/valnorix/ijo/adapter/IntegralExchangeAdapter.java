/*
 * Binds points-exchange records into rows showing the money amount with a yuan suffix in two
 * views, the points, a status note, the creation time and bank info.
 */
package com.valnorix.ijo.adapter;

import android.annotation.SuppressLint;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.InteExchargeBean;

public class IntegralExchangeAdapter extends BaseQuickAdapter<InteExchargeBean.ListBean, ItemViewHolder> {

    public IntegralExchangeAdapter() {
        super(R.layout.item_inte_detail_right_item);
    }

    /**
     * The lint suppression covers string-format checks for this method. The texts here are built
     * by concatenation and plain getters, not format resources.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder holder, InteExchargeBean.ListBean listBean) {
        holder.setText(R.id.tv_money, listBean.getMoney()+"元");
        holder.setText(R.id.tv_left_money, listBean.getMoney()+"元");
        holder.setText(R.id.tv_inte, listBean.getPoints());
        holder.setText(R.id.tv_state, listBean.getNote());
        holder.setText(R.id.tv_time, listBean.getCreate_at());
        holder.setText(R.id.tv_way,listBean.getBank_info());
    }
}
