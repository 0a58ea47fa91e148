/*
 * Shows a list of title strings in which one row, matched by its layout position, is drawn
 * highlighted in one of two styles, and every other row has a white background. The selection
 * starts at position 2, so the third row is highlighted before any call to setSelectedPosition.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.SingleTypeAdapter;

import com.valnorix.ijo.R;

public class CommentAdapter extends SingleTypeAdapter<String, ItemViewHolder> {
    //定义选中的位置
    private int selectedPosition = 2;
    /**
     * A value of 2 picks the alternate highlight; any other value, including the default 1, uses
     * the standard one.
     */
    private int selectedStyle = 1;

    public CommentAdapter() {
        super(R.layout.comment_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        bindComment(helper, item);
    }


    protected void bindComment(ItemViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        if (selectedPosition == helper.getLayoutPosition()) {
            if (selectedStyle == 2) {
                helper.setBackgroundRes(R.id.tv_title, R.mipmap.icon_title_select_huyu);
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_FF4829));
            } else {
                helper.setBackgroundRes(R.id.tv_title, R.mipmap.icon_title_select);
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_E500A9));
            }
        } else {
            helper.setBackgroundRes(R.id.tv_title, R.color.white);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_cff333333));
        }
    }

    /**
     * Rebinds every row, so the row that was highlighted before is reset and the new one is drawn
     * highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        //刷新
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows; the new style appears only when rows are bound again, for example
     * after setSelectedPosition.
     */
    public void setSelectedStyle(int selectedStyle) {
        this.selectedStyle = selectedStyle;
    }
}
