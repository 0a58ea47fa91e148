/*
 * Binds one recharge package into a grid cell: coin amount, optional bonus and VIP bonus lines,
 * price, and a recommendation tag. Cell height and background are chosen per item from the VIP
 * text, the checked flag and the first-charge flag. Every branch sets its view state explicitly,
 * because a recycled cell otherwise keeps what the previous item left.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnorix.api.ItemListAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.app.utils.DensityUtils;

public class ChargePackageAdapter3 extends ItemListAdapter<ChargePackageBean.ListBean> {

    private int selectedPosition = -1;

    public ChargePackageAdapter3() {
        super(R.layout.charge_package_grid_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, ChargePackageBean.ListBean item) {
        bindChargePackage(holder, item);
    }

    protected void bindChargePackage(ItemViewHolder holder , ChargePackageBean.ListBean bean){
        LinearLayout contentLayout = holder.getView(R.id.ll_item_content);
        TextView goldNumTv = holder.getView(R.id.gold_num_tv);
        TextView sendGoldNumTv = holder.getView(R.id.send_gold_num_tv);
        TextView vipSendGoldNumTv = holder.getView(R.id.vip_send_gold_num_tv);
        TextView sumTv = holder.getView(R.id.sum_tv);
        TextView tvRecommend = holder.getView(R.id.tv_recommend);

        goldNumTv.setText(bean.getCoin());

        if (!TextUtils.isEmpty(bean.getDesc())){
            sendGoldNumTv.setText(bean.getDesc());
            sendGoldNumTv.setVisibility(View.VISIBLE);
        }else {
            sendGoldNumTv.setVisibility(View.GONE);
        }

        // The content height grows from 100dp to 120dp only when the VIP bonus line is shown, to
        // make room for it. The edited params are reapplied with setLayoutParams so the new height
        // takes effect.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();

        if (!TextUtils.isEmpty(bean.getVip_desc())){
            vipSendGoldNumTv.setText(bean.getVip_desc());
            vipSendGoldNumTv.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtils.getInstance().dp2px(mContext, 120);
        }else {
            vipSendGoldNumTv.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.getInstance().dp2px(mContext, 100);
        }
        contentLayout.setLayoutParams(layoutParams);
        sumTv.setText(String.format("¥ %s", bean.getMoney()));
        tvRecommend.setText(bean.getTag());

        // The checked state overrides the first-charge styling. When the item is unchecked,
        // is_first_charge must be non-null because equals is called on it, and only "1" selects
        // the first-charge background.
        if (bean.isChecked()){
            contentLayout.setBackgroundResource(R.mipmap.bg_charge_item_select);
        }else {
            if (bean.getIs_first_charge().equals("1")){
                holder.setBackgroundRes(R.id.ll_item_content , R.mipmap.icon_recharge_item_un_first);
            }else {
                holder.setBackgroundRes(R.id.ll_item_content , R.mipmap.icon_recharge_item_un);
            }
        }
        if (!TextUtils.isEmpty(bean.getTag())){
            tvRecommend.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the tag's space, so cells with and without a tag
            // keep the same layout.
            tvRecommend.setVisibility(View.INVISIBLE);
        }
    }
}
