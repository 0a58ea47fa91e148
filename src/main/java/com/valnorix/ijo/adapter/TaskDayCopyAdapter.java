/*
 * Renders daily-task rows, switching between two row styles by a mode the caller sets and styling
 * the action button by status string. convert delegates to bindTaskDayCopy, which sets the text
 * and icon and the visibility of the reward and progress views. It then styles the button and
 * finally registers the button's click so the host receives it.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.TaskCenterBean;

/**
 * 日常任务
 */
public class TaskDayCopyAdapter extends BaseQuickAdapter<TaskCenterBean, ItemViewHolder> {

    /**
     * Starts at 0. Only the value 1 selects the reward-plus-progress style; every other int
     * selects the hint style.
     */
    private int mode;

    public void setMode(int i) {
        mode = i;
    }

    public TaskDayCopyAdapter() {
        super(R.layout.item_day_task);
    }


    @Override
    protected void convert(ItemViewHolder helper, TaskCenterBean item) {
        bindTaskDayCopy(helper, item);
    }

    protected void bindTaskDayCopy(ItemViewHolder helper, TaskCenterBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_hint, item.getDesc());
        // The reward text joins the bean_text resource, "+" and the coin, so a coin of "5" ends in
        // "+5"; mode 1 writes the same text again.
        helper.setText(R.id.tv_money, mContext.getResources().getString(R.string.bean_text) + "+" + item.getCoin());
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_head));
        // Both branches set the same color and visibility targets, which keeps recycled rows
        // consistent when the mode or data differ.
        if (mode == 1) {
            helper.setTextColor(R.id.tv_hint, mContext.getResources().getColor(R.color.color_898989));
            helper.setVisible(R.id.tv_money, true);
            helper.setVisible(R.id.iv_hint, false);
            helper.setVisible(R.id.tv_progress, true);
            helper.setVisible(R.id.tv_progressv2, false);
            helper.setText(R.id.tv_progress, item.getProgress());
            helper.setText(R.id.tv_money, mContext.getResources().getString(R.string.bean_text) + "+" + item.getCoin());
        } else {
            helper.setTextColor(R.id.tv_hint, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setVisible(R.id.tv_money, false);
            // iv_hint appears only when isCoin is "1"; a null isCoin compares false.
            if (TextUtils.equals("1", item.getIsCoin())) {
                helper.setVisible(R.id.iv_hint, true);
            } else {
                helper.setVisible(R.id.iv_hint, false);
            }
            helper.setVisible(R.id.tv_progress, false);
            helper.setVisible(R.id.tv_progressv2, true);
            helper.setText(R.id.tv_progressv2, item.getNumText());
        }
        // "1", "0" and "3" keep the highlighted style with different labels. "2" is muted, and any
        // other value falls back to the muted completed look.
        if (item.getStatus().equals("1")) {//可领取
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "领取");
        } else if (item.getStatus().equals("0")) {//未完成
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "前往");
        } else if (item.getStatus().equals("2")) {//已完成
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go, "已完成");
        } else if (item.getStatus().equals("3")) {//领取收益
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "领收益");
        } else {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go, "已完成");
        }

        helper.addOnClickListener(R.id.tv_go);
    }
}
