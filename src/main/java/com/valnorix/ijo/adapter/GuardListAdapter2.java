/*
 * Renders guard option rows with a title and a coin amount. Both texts take one color resource
 * when the item is checked and another when it is not. setFirstChecked sets the checked flag on
 * the first data item and rebinds only that row.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GuardBean;

import swb.ijp.common.AppContext;

public class GuardListAdapter2 extends BaseQuickAdapter<GuardBean.ListBean, ItemViewHolder> {
    public GuardListAdapter2() {
        super(R.layout.guar_list_item);
    }
    @Override
    protected void convert(ItemViewHolder holder, GuardBean.ListBean guardBean) {
        // A null or empty title, and likewise the coin, is written as "" so that a recycled row
        // never shows an earlier item's text.
        if (!TextUtils.isEmpty(guardBean.getTitle())) {
            holder.setText(R.id.tv_guard_title, guardBean.getTitle());
        } else {
            holder.setText(R.id.tv_guard_title, "");
        }
        // The colors are resolved through the application-wide AppContext, not through the
        // adapter's mContext.
        if (guardBean.isChecked()) {
            holder.setTextColor(R.id.tv_guard_title, AppContext.getContext().getResources().getColor(R.color.color_fff));
            holder.setTextColor(R.id.gold_num_tv, AppContext.getContext().getResources().getColor(R.color.color_fff));
        } else {
            holder.setTextColor(R.id.tv_guard_title, AppContext.getContext().getResources().getColor(R.color.color_9ce3fff));
            holder.setTextColor(R.id.gold_num_tv, AppContext.getContext().getResources().getColor(R.color.color_9ce3fff));
        }
        if (!TextUtils.isEmpty(guardBean.getCoin())) {
            holder.setText(R.id.gold_num_tv, guardBean.getCoin());
        } else {
            holder.setText(R.id.gold_num_tv, "");
        }

    }

    /**
     * The data must be non-empty, because get(0) throws on an empty list. Other items' checked
     * flags are not cleared.
     */
    public void setFirstChecked(){
        getData().get(0).setChecked(true);
        notifyItemChanged(0);
    }
}
