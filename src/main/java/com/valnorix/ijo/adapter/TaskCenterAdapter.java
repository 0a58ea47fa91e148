/*
 * Fills task rows in one of two modes chosen by isSchedule. Progress mode shows a read-only
 * SeekBar and the description. Base mode shows a hint and the action button tv_go. The status
 * string then sets tv_go's background, text color and label, and tv_go clicks go to the base
 * adapter's child click handling.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.TaskCenterV3Bean;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskCenterV3Bean.ListBean, ItemViewHolder> {

    @Override
    protected void convert(ItemViewHolder help, TaskCenterV3Bean.ListBean item) {
        TaskCenterV3Bean.ListBean entity = (TaskCenterV3Bean.ListBean)item;
        bindTask(help,entity);
    }

    public TaskCenterAdapter() {
        super(R.layout.item_day_task_v3);
    }

    protected void bindTask(ItemViewHolder helper, TaskCenterV3Bean.ListBean entity) {
        helper.setText(R.id.tv_name,entity.getTitle());

        ImageView imgView = helper.getView(R.id.iv_head);
        ImageLoader.with(mContext).load(entity.getIcon()).into(imgView);

        // Only the exact string "1" selects progress mode. Any other value, including null, shows
        // the base layout.
        if(TextUtils.equals(entity.getIsSchedule(),"1")){
            helper.setVisible(R.id.rl_item_type_progress,true);
            helper.setVisible(R.id.rl_item_type_base,false);
            helper.setVisible(R.id.tv_go,false);
            helper.setText(R.id.tv_name,entity.getTitle());
            helper.setText(R.id.tv_growup_point,entity.getDesc());
            SeekBar seekBar = helper.getView(R.id.seek_bar);
            // Progress text is parsed as a double and truncated toward zero, so 42.9 shows as 42.
            // An empty or null value sets the bar to 0, so a recycled row does not keep its old
            // position. Non-numeric text makes parseDouble throw.
            if(!TextUtils.isEmpty(entity.getProgress())){
                double res = Double.parseDouble(entity.getProgress());
                int intValue = (int) res;
                seekBar.setProgress(intValue);
            }else{
                seekBar.setProgress(0);
            }
            // Returning true consumes every touch, so the user cannot drag the bar and only
            // setProgress moves it.
            seekBar.setOnTouchListener((v, event) -> {
                // 返回一个值禁止触摸 SeekBar
                return consumeTouchEvent(v, event);
            });
        }else{
            helper.setVisible(R.id.rl_item_type_progress,false);
            helper.setVisible(R.id.rl_item_type_base,true);
            helper.setVisible(R.id.tv_go,true);
            helper.setText(R.id.tv_hint,entity.getDesc());
        }

        // getStatus must not be null, since equals is called on it. Status 1 reads 领取 (claim), 0
        // reads 前往 (go) and 3 reads 领收益 (claim earnings), all in the active style. Status 2 and
        // any other value read 已完成 (done) in the grey style.
        if(entity.getStatus().equals("1")){
            helper.setBackgroundRes(R.id.tv_go,R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go,mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go,"领取");
        }else if(entity.getStatus().equals("0")){
            helper.setBackgroundRes(R.id.tv_go,R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go,mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go,"前往");
        } else if (entity.getStatus().equals("2")){
            helper.setBackgroundRes(R.id.tv_go,R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go,mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go,"已完成");
        } else if(entity.getStatus().equals("3")){
            helper.setBackgroundRes(R.id.tv_go,R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go,"领收益");
        }else{
            helper.setBackgroundRes(R.id.tv_go,R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go,mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go,"已完成");
        }
        helper.addOnClickListener(R.id.tv_go);
    }

    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        // 返回一个值禁止触摸 SeekBar
        return true;
    }
}
