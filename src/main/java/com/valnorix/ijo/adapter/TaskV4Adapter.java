/*
 * Binds sign-in style task rows with the title, subtitle, prize amount, task icon and prize icon.
 * It then sets the action button's label and background from the status string and registers its
 * click for the host.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.TaskV4Bean;

/**
 * 日常任务
 */
public class TaskV4Adapter extends BaseQuickAdapter<TaskV4Bean, ItemViewHolder> {

    public TaskV4Adapter() {
        super(R.layout.item_day_task_v1);
    }

    @Override
    protected void convert(ItemViewHolder helper, TaskV4Bean item) {
        bindTaskV4(helper, item);
    }

    protected void bindTaskV4(ItemViewHolder helper, TaskV4Bean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_desc, item.getSub_title());
        // The prize amount is shown as the raw string from the bean, with no prefix added.
        helper.setText(R.id.tv_money, item.getPrize_num());
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_head));
        ImageLoader.with(mContext).load(item.getPrize_icon()).into((ImageView) helper.getView(R.id.iv_icon));
        // Actionable statuses "1" and "0" take the bg_signin_task_un background. "2", "-1" and any
        // other value take bg_signin_task, and unmatched values get the label "已失效".
        if (item.getStatus().equals("1")) {//可领取
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task_un);
            helper.setText(R.id.tv_go, "领取");
        } else if (item.getStatus().equals("0")) {//未完成
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task_un);
            helper.setText(R.id.tv_go, "去完成");
        } else if (item.getStatus().equals("2")) {//已完成
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "已完成");
        } else if (item.getStatus().equals("-1")) {//审核中
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "审核中");
        } else {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "已失效");
        }
        // The listener is registered for every status, so the host decides whether a tap on a
        // completed or expired row does anything.
        helper.addOnClickListener(R.id.tv_go);
    }
}
