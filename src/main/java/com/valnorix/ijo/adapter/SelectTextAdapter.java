/*
 * Shows a list of strings with at most one highlighted. The highlight follows a position set from
 * outside through setSelectedPosition, not a flag on the items.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;

public class SelectTextAdapter extends QuickAdapter<String, QuickViewHolder> {


    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(QuickViewHolder helper, String item) {
        fillItem(helper, item);
    }

    public SelectTextAdapter() {
        super(R.layout.item_select_text);

    }

    protected void fillItem(QuickViewHolder holder, String item) {
        holder.setText(R.id.tv_text,item);
        // Both branches set background and color, so a recycled row loses any earlier highlight.
        if (selectedPosition == holder.getLayoutPosition()) {
            holder.setBackgroundRes(R.id.tv_text,R.drawable.bg_item_text_select);
            holder.setTextColor(R.id.tv_text,mContext.getResources().getColor(R.color.color_05A7FF));
        } else {
            holder.setBackgroundRes(R.id.tv_text,R.drawable.bg_item_text_un_select);
            holder.setTextColor(R.id.tv_text,mContext.getResources().getColor(R.color.color_5F5F63));
        }
    }

    /**
     * Rebinds every row, so the old highlighted row is cleared and the new one styled in one pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
