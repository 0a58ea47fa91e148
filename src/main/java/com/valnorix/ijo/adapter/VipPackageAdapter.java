/*
 * Lists VIP packages as selectable cards, each with a price, an optional struck-through original
 * price, a description or per-day price, and a recommendation tag. Packages of type "1" use a top
 * layout that shows only the description. Other types show the per-day price and a give label. One
 * position, the first by default, is drawn as selected; setSelectedPosition moves it and rebinds
 * every row, so the old selection is redrawn plain.
 */
package com.valnorix.ijo.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.VIPPackageBean;

public class VipPackageAdapter extends BaseQuickAdapter<VIPPackageBean.ListBean, ItemViewHolder> {

    public VipPackageAdapter() {
        super(R.layout.vip_package_list_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, VIPPackageBean.ListBean item) {
        bindPackage(holder, item);
    }

    protected void bindPackage(final ItemViewHolder holder, final VIPPackageBean.ListBean item) {
        holder.setText(R.id.package_name_tv, item.getTitle());
        holder.setText(R.id.current_price_tv, item.getMoney());

        TextView originPriceTv = holder.<TextView>getView(R.id.origin_price_tv);
        // desc holds the original price at this point and is reused for the description further
        // down.
        String desc = item.getOriginal_price();
        String type = item.getType();
        boolean top;
        // Only type "1" counts as top; any other value, including null, takes the per-day layout.
        if ("1".equals(type)) {
            top = true;
        } else {
            top = false;
        }
        // The original price is shown struck through only when it is non-empty and not "0"; a
        // value of "0" hides it.
        if (!TextUtils.isEmpty(desc) && !"0".equals(desc)) {
            originPriceTv.setText(desc);
            originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceTv.getPaint().setAntiAlias(true);
            originPriceTv.setVisibility(View.VISIBLE);
        } else {
            originPriceTv.setVisibility(View.GONE);
        }

        desc = item.getDesc();

        if (top) {
            holder.getView(R.id.ll_sum_per_day).setVisibility(View.GONE);
            holder.getView(R.id.tv_give).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(desc)) {
                holder.setText(R.id.desc_tv, desc);
            } else {
                // Setting empty text stops a recycled card from showing a previous description.
                holder.setText(R.id.desc_tv, "");
            }
            holder.setVisible(R.id.desc_tv,true);
        } else {
            holder.setVisible(R.id.desc_tv,false);
            holder.getView(R.id.ll_sum_per_day).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_give).setVisibility(View.VISIBLE);
            // The per-day price is filled in through the rmb_sum_per_day format resource.
            holder.setText(R.id.sum_per_day_tv,mContext.getString(R.string.rmb_sum_per_day,item.getEveryday_price()));
            // tv_give gets the description text and is hidden when that text is empty.
            holder.setText(R.id.tv_give, desc);
            if (!TextUtils.isEmpty(desc)) {
                holder.setVisible(R.id.tv_give,true);
            }else{
                holder.setVisible(R.id.tv_give,false);
            }
        }

        // The tag both decides whether the recommend flag shows and supplies its text; an empty
        // tag hides the flag.
        if (!TextUtils.isEmpty(item.getTag())) {
            holder.getView(R.id.recommend_flag_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.recommend_flag_tv, item.getTag());
        }else{
            holder.getView(R.id.recommend_flag_tv).setVisibility(View.GONE);
        }

        // Compares against layout position, so the selection refers to the row's place in the list
        // rather than its data item. Every color and background is set in both branches so
        // recycled rows don't keep the selected look.
        if (selectedPosition == holder.getLayoutPosition()) {
            holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_selected);
            holder.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            holder.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            holder.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            holder.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_D38658));
            holder.setTextColor(R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_986435));
            holder.setBackgroundRes(R.id.tv_give,R.drawable.bg_vip_give_selected);
        } else {
            holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_select);
            holder.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_2C2C2C));
            holder.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_191919));
            holder.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            holder.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_191919));
            holder.setTextColor(R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            holder.setBackgroundRes(R.id.tv_give,R.drawable.bg_vip_give_select);
        }


    }

    /**
     * Starts at 0, so the first package is selected before any tap.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds all rows because both the newly selected and the previously selected cards must
        // redraw.
        notifyDataSetChanged();
    }
}
