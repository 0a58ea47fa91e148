/*
 * Shows voice greetings with note text, duration in seconds, a selection state and a play/pause
 * icon. isSelected picks the checked or unchecked background, check image and text color. status
 * "0" shows the waiting indicator and "1" shows the select icon. Colors and drawables come from
 * the Activity passed in. Taps on the play and select views are child clicks; the bean flags
 * change elsewhere and the adapter must be refreshed to redraw.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.OftenLanguageBean;

import java.util.List;

public class OftenVoiceAdapter extends BaseQuickAdapter<OftenLanguageBean, ItemViewHolder> {
    /**
     * Supplies every color and drawable read in convert.
     */
    private Activity activity;
    public OftenVoiceAdapter(@Nullable List<OftenLanguageBean> data, Activity activity ) {
        super(R.layout.often_voice_rv_custom_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.content, item.getNote());
        // Duration gets an "s" suffix, e.g. 5 becomes "5s".
        helper.setText(R.id.tv_time,item.getTime()+"s");

        helper.setTextColor(R.id.content,item.isSelected()?activity.getResources().getColor(R.color.white):activity.getResources().getColor(R.color.color_000000));
        helper.setTextColor(R.id.tv_time,item.isSelected()?activity.getResources().getColor(R.color.white):activity.getResources().getColor(R.color.color_000000));

        if (item.isSelected()){
            // Status "0" shows the waiting indicator and hides the select icon, and "1" does the
            // reverse. Any other status leaves the background, check image and both views as the
            // recycled row had them.
            if (item.getStatus().equals("0")){
                helper.getView( R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setImageResource( R.id.iv_select, R.mipmap.sel_check_1);
                helper.setVisible(R.id.iv_wait_ing,true);
                helper.setVisible(R.id.iv_select,false);
            }
            if (item.getStatus().equals("1")){
                helper.getView( R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setImageResource( R.id.iv_select, R.mipmap.sel_check_1);
                helper.setVisible(R.id.iv_wait_ing,false);
                helper.setVisible(R.id.iv_select,true);
            }
        }else {
            // Same status mapping as the selected branch, with the unchecked background and
            // sel_check_2 image.
            if (item.getStatus().equals("0")){
                helper.getView( R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
                helper.setImageResource( R.id.iv_select, R.mipmap.sel_check_2);
                helper.setVisible(R.id.iv_wait_ing,true);
                helper.setVisible(R.id.iv_select,false);
            }
            if (item.getStatus().equals("1")){
                helper.getView( R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
                helper.setImageResource( R.id.iv_select, R.mipmap.sel_check_2);
                helper.setVisible(R.id.iv_wait_ing,false);
                helper.setVisible(R.id.iv_select,true);
            }
        }

        // isSelectedPlay is independent of isSelected and only switches between the playing and
        // pause icons.
        if (item.isSelectedPlay()){
            helper.setImageResource( R.id.iv_play, R.mipmap.icon_say_hi_playing);
        }else {
            helper.setImageResource( R.id.iv_play, R.mipmap.icon_say_hi_pause);
        }

        // Clicks on these two views go to the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.iv_play);
        helper.addOnClickListener(R.id.iv_select);
    }
}
