/*
 * Binds one row of a level ladder. Each row shows a temperature value, a "Lv.N" label taken from
 * its position, a progress bar drawn over a fixed 100×8 dp track, and a heart and marker whose
 * look depends on whether that level is checked. convert casts each item to
 * IntimImBean.LeverListBean and hands it to convertItem, which sets the text, the bar shapes, the
 * bar sizes and margins, and then the colors. The caller must call setTotalLevels before binding
 * so that the last row gets the right-end bar shapes.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.IntimImBean;
import com.valnorix.app.utils.DensityUtils;

public class IntimLoveAdapter extends BaseQuickAdapter {
    public IntimLoveAdapter() {
        super(R.layout.item_intim_love);
    }

    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        convertItem(helper,(IntimImBean.LeverListBean)item);
    }

    /**
     * Sets the row count, and row totalLevels-1 gets the right-end drawables. While the count is
     * still 0 the target is -1, which no layout position equals, so every row uses the center
     * shapes.
     */
    public void setTotalLevels(int totalLevels) {
        this.totalLevels = totalLevels;
    }

    int totalLevels;
    RelativeLayout.LayoutParams progressParams;
    protected void convertItem(ItemViewHolder helper, IntimImBean.LeverListBean itemlist) {
        ImageView iv_love = helper.getView(R.id.iv_love);
        ImageView iv_position = helper.getView(R.id.iv_position);
        TextView tv_c = helper.getView(R.id.tv_c);
        TextView tv_level = helper.getView(R.id.tv_level);
        helper.setText(R.id.tv_c, itemlist.getIncome() + "℃");
        // The label comes from the adapter position, so position 0 shows "Lv.1" and position 4
        // shows "Lv.5".
        helper.setText(R.id.tv_level, "Lv."+(helper.getAdapterPosition()+1));
        View v_progress = helper.getView(R.id.v_progress);
        View v_progress_bg = helper.getView(R.id.v_progress_bg);
        if(helper.getLayoutPosition()== (totalLevels-1)){//最后一个
            v_progress_bg.setBackgroundResource(R.drawable.bg_shape_progress_qmd_bg_right);
            v_progress.setBackgroundResource(R.drawable.bg_shape_progress_qmd_right);
        }else {
            v_progress_bg.setBackgroundResource(R.drawable.bg_shape_progress_qmd_bg_center);
            v_progress.setBackgroundResource(R.drawable.bg_shape_progress_qmd_center);
        }
        // Schedule is a numeric string. "100" gives a full 100 dp bar and "0" gives a 0 dp bar.
        // Any other value gets 22 dp added, so "50" yields 72 dp. Every value except "100" goes
        // through Integer.parseInt, so a non-integer string throws NumberFormatException.
        if(TextUtils.equals("100",itemlist.getSchedule())){
             progressParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getInstance().dp2px(mContext, 100),
                    DensityUtils.getInstance().dp2px(mContext, 8));
        }else if(TextUtils.equals("0",itemlist.getSchedule())){
             progressParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getInstance().dp2px(mContext, Integer.parseInt(itemlist.getSchedule())),
                    DensityUtils.getInstance().dp2px(mContext, 8));
        }else {
             progressParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getInstance().dp2px(mContext, 22+Integer.parseInt(itemlist.getSchedule())),
                    DensityUtils.getInstance().dp2px(mContext, 8));
        }
        // The first row is offset 16 dp from the left, and every row is offset 15 dp from the top.
        // The track and the bar get the same margins so the bar starts exactly on the track.
        if(helper.getAdapterPosition()==0){
            RelativeLayout.LayoutParams progress_bg = new RelativeLayout.LayoutParams(
                    DensityUtils.getInstance().dp2px(mContext, 100),
                    DensityUtils.getInstance().dp2px(mContext, 8));
            progress_bg.setMargins(DensityUtils.getInstance().dp2px(mContext, 16),DensityUtils.getInstance().dp2px(mContext, 15),0,0);;
            v_progress_bg.setLayoutParams(progress_bg);
            progressParams.setMargins(DensityUtils.getInstance().dp2px(mContext, 16),DensityUtils.getInstance().dp2px(mContext, 15),0,0);
        }else {
            RelativeLayout.LayoutParams progress_bg = new RelativeLayout.LayoutParams(
                    DensityUtils.getInstance().dp2px(mContext, 100),
                    DensityUtils.getInstance().dp2px(mContext, 8));
            progress_bg.setMargins(DensityUtils.getInstance().dp2px(mContext, 0),DensityUtils.getInstance().dp2px(mContext, 15),0,0);;
            v_progress_bg.setLayoutParams(progress_bg);
            progressParams.setMargins(DensityUtils.getInstance().dp2px(mContext, 0),DensityUtils.getInstance().dp2px(mContext, 15),0,0);
        }
        v_progress.setLayoutParams(progressParams);
        System.out.println("isLevelCheck-------->"+itemlist.getIsLeverCheck());
        // Only "1" counts as checked and gives the big heart, the selected marker and accent/dark
        // text. Any other value, including null, gives the small heart and grey text.
        if (TextUtils.equals(itemlist.getIsLeverCheck(),"1")){
            iv_love.setImageResource(R.mipmap.intim_love_big);
            iv_position.setImageResource(R.mipmap.intim_select);
            tv_c.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }else {
            iv_love.setImageResource(R.mipmap.intim_love_small);
            iv_position.setImageResource(R.mipmap.intim_select_no);
            tv_c.setTextColor(mContext.getResources().getColor(R.color.color_9D9D9D));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_9D9D9D));
        }
    }


}
