/*
 * Shows one row per sender of received gifts: the sender's nickname above a grid of that sender's
 * gifts, six to a line. Each bind builds a new GiftReceivedItemAdapter and layout manager for the
 * row's inner RecyclerView, so a recycled row never keeps the previous sender's gifts.
 */
package com.valnorix.ijo.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GiftReceivedBean;

public class GiftReceivedParentAdapter extends BaseQuickAdapter<GiftReceivedBean, ItemViewHolder> {


    public GiftReceivedParentAdapter() {
        super(R.layout.my_gifts_received_rv_item_parent);
    }
    @Override
    protected void convert(ItemViewHolder helper, GiftReceivedBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(ItemViewHolder holder, GiftReceivedBean item) {

        holder.setText(R.id.name_tv,item.getNickname());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.gift_rv);
        // A new inner adapter on every bind, filled with this sender's gift list.
        GiftReceivedItemAdapter giftReceivedItemAdapter = new GiftReceivedItemAdapter();
        giftReceivedItemAdapter.setNewData(item.getGift());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        recyclerView.setAdapter(giftReceivedItemAdapter);

    }
}
