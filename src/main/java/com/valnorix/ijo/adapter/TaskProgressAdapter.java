/*
 * Binds task-center rows as read-only progress bars. Each row reveals the progress section, hides
 * the base section and the action button, loads the icon, sets the title and description, and
 * moves the bar to the item's progress.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.TaskCenterV3Bean;

/**
 * 任务中心
 */
public class TaskProgressAdapter extends BaseQuickAdapter<TaskCenterV3Bean.ListBean, ItemViewHolder> {


    public TaskProgressAdapter() {
        super(R.layout.item_day_task_v3);
    }


    @Override
    protected void convert(ItemViewHolder helper, TaskCenterV3Bean.ListBean item) {
        bindTaskProgress(helper, item);
    }

    protected void bindTaskProgress(ItemViewHolder helper, TaskCenterV3Bean.ListBean item) {
        // Visibility is set explicitly on each bind because the layout holds both row sections.
        helper.setVisible(R.id.rl_item_type_progress, true);
        helper.setVisible(R.id.rl_item_type_base, false);
        helper.setVisible(R.id.tv_go, false);
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_growup_point,item.getDesc());
        SeekBar seek = (SeekBar) helper.getView(R.id.seek_bar);
        // The progress string is parsed as a double and truncated, so "42.7" sets 42; an empty or
        // null value sets 0.
        if (!TextUtils.isEmpty(item.getProgress())){
            seek.setProgress((int)Double.parseDouble(item.getProgress()));
        }else seek.setProgress(0);
        // the bar only shows progress, so touches are consumed
        seek.setOnTouchListener((v,event)->{
            return true;
        });
    }

}
