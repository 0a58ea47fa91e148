/*
 * Single-choice list of strings: the row whose layout position equals the stored position shows
 * its select mark.
 */
package com.valnorix.majiabao.mine.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.mine.R;

public class VestSelectAdapter extends BaseQuickAdapter<String, ItemViewHolder> {

    /**
     * -1 means nothing is selected, because no row has layout position -1.
     */
    private int position = -1;

    public VestSelectAdapter() {
        super(R.layout.item_select_vest);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        helper.setVisible(R.id.imgV_select, position == helper.getLayoutPosition());
    }

    public void setPosition(int position) {
        this.position = position;
        // A full refresh redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }
}
