/*
 * Binds VIP package options with title, price, per-day price, an optional gift description and an
 * optional tag, and highlights at most one row. The highlighted row is the one whose layout
 * position equals selectedPosition. setSelectedPosition stores a new value and rebinds every row,
 * so the old row drops its highlight and the new one gains it.
 */
package com.valnorix.ijo.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.VIPPackageV2Bean;

/**
 * v2接口适配器
 *
 */
public class VipPackageAdapter2 extends BaseQuickAdapter<VIPPackageV2Bean.ListBean, ItemViewHolder> {

    /**
     * Starts at 0 so the first row is highlighted before any selection; a value that matches no
     * position highlights nothing.
     */
    private int selectedPosition = 0;

    public VipPackageAdapter2() {
        super(R.layout.vip_package_list_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, VIPPackageV2Bean.ListBean item) {
        helper.setText(R.id.package_name_tv, item.getTitle());
        helper.setText(R.id.current_price_tv, item.getMoney());
        TextView origin_pricetv = helper.getView(R.id.origin_price_tv);

        String original_price = item.getOriginal_price();
        String desc = item.getDesc();
        // desc_tv is hidden on every bind; the description goes to tv_give instead.
        helper.setVisible(R.id.desc_tv, false);

        helper.getView( R.id.ll_sum_per_day).setVisibility(View.VISIBLE);
        // tv_give is made visible, then shown or hidden below depending on whether desc is empty.
        helper.getView(R.id.tv_give).setVisibility(View.VISIBLE);
        // The per-day price fills the rmb_sum_per_day format string.
        helper.setText(R.id.sum_per_day_tv, mContext.getString(R.string.rmb_sum_per_day, item.getEveryday_price()));
        helper.setText(R.id.tv_give, desc);
        if (!TextUtils.isEmpty(desc)) {
            helper.setVisible(R.id.tv_give, true);
        } else {
            helper.setVisible(R.id.tv_give, false);
        }

        // A non-empty tag is shown as the recommend flag; an empty one hides it with GONE, so it
        // takes no space.
        if (!TextUtils.isEmpty(item.getTag())) { // 推荐标签

            helper.getView(R.id.recommend_flag_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.recommend_flag_tv, item.getTag());
        } else {
            helper.getView(R.id.recommend_flag_tv).setVisibility(View.GONE);
        }

        // The selected row uses color_D38658 for its texts, except tv_give, which gets
        // color_986435 and the selected give background.
        if (selectedPosition == helper.getLayoutPosition()) {
            // 选中状态背景
            helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_selected);
            helper.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor( R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor( R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_986435));
            helper.setBackgroundRes(R.id.tv_give, R.drawable.bg_vip_give_selected);

        } else {
            // 未选中
            helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_select);

            // Unselected rows use a different color per text view instead of one shared color.
            helper.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_2C2C2C));
            helper.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_191919));
            helper.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_A2A2A2));

            helper.setTextColor( R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_191919));
            helper.setTextColor( R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            helper.setBackgroundRes(R.id.tv_give, R.drawable.bg_vip_give_select);
        }
    }

    /**
     * Rebinds the whole list with notifyDataSetChanged, because both the old and the new selected
     * rows must redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
