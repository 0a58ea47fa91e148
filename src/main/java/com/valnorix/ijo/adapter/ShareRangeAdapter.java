/*
 * Lists day ranges for the share screen, wrapping each string as "近N天", so item "7" shows "近7天".
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;

public class ShareRangeAdapter extends QuickAdapter<String, QuickViewHolder> {

    public ShareRangeAdapter() {
        super(R.layout.item_share_range);

    }

    @Override
    protected void convert(QuickViewHolder holder, String item) {
        fillItem(holder, item);
    }

    protected void fillItem(QuickViewHolder holder, String item) {
        holder.setText(R.id.tv_select_date, "近" + item + "天");
    }
}
