/*
 * Renders points-redemption options. The money amount appears in two views with a yuan suffix, and
 * the points count appears with a points suffix.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.InteInfoBean;

public class IntegralAdapter extends BaseQuickAdapter<InteInfoBean.ListBean, ItemViewHolder> {

    public IntegralAdapter() {
        super(R.layout.item_inte);
    }

    @Override
    protected void convert(ItemViewHolder holder, InteInfoBean.ListBean listBean) {
        holder.setText(R.id.tv_money, listBean.getMoney()+"元");
        holder.setText(R.id.tv_hint, listBean.getMoney()+"元");
        holder.setText(R.id.tv_hint_one, listBean.getPoints()+"积分");

        // A non-empty note is wrapped in parentheses, so "bonus" shows as "(bonus)". Otherwise the
        // view is cleared so that a recycled row loses its old text.
        if (!TextUtils.isEmpty(listBean.getNote())) {
            holder.setText(R.id.tv_hint_two, "("+listBean.getNote()+")");
        } else {
            holder.setText(R.id.tv_hint_two,"");
        }
    }
}
