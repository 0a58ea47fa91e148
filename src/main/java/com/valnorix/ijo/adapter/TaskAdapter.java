/*
 * Lists tasks with their prize amount and title, styling each row as done or not done from its
 * status string.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AnchorTaskBean;

public class TaskAdapter extends BaseQuickAdapter<AnchorTaskBean.ListBean, ItemViewHolder> {

    public TaskAdapter() {
        super(R.layout.item_task_layout);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, AnchorTaskBean.ListBean item) {
        bindTask(itemViewHolder, item);
    }


    protected void bindTask(ItemViewHolder holder, AnchorTaskBean.ListBean item) {
        //status 2已完成任务
        holder.setText(R.id.tv_task_money, item.getPrize_num());
        holder.setText(R.id.tv_task_hint, item.getTitle());
        // TextUtils.equals accepts a null status, which falls into the not-done branch; only "2"
        // counts as completed, checking the box and switching the line and title to highlight
        // colors.
        if (TextUtils.equals(item.getStatus(), "2")) {
            holder.setChecked(R.id.tv_task_check, true);
            holder.setBackgroundColor(R.id.tv_task_line, mContext.getResources().getColor(R.color.color_FBE6AA));
            holder.setTextColor(R.id.tv_task_hint, mContext.getResources().getColor(R.color.color_FF2E6A));
        } else {
            // Each branch sets check state and both colors, so recycled rows drop the completed
            // styling.
            holder.setChecked(R.id.tv_task_check, false);
            holder.setBackgroundColor(R.id.tv_task_line, holder.itemView.getResources().getColor(R.color.color_EAEAEA));
            holder.setTextColor(R.id.tv_task_hint, mContext.getResources().getColor(R.color.color_000000));

        }
    }
}
