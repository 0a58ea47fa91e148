/*
 * Binds each recharge package to a grid card showing coin amount, price, optional bonus and VIP
 * text, an optional previous price, and a tag label. fillItem first picks one of four card heights
 * from which of the VIP description and original cost are present. It records that choice in
 * layoutKind and then uses it to pick the background, so the height step must run before the
 * background step. Every branch sets the visibility of each optional view, because recycled
 * holders keep the state of the row they showed before.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.app.utils.DensityUtils;

/**
 * 充值列表
 */
public class ChargePackageAdapter4 extends QuickAdapter<ChargePackageBean.ListBean, QuickViewHolder> {


    private int checkedIndex = -1;
    /**
     * Card shape chosen by the current fillItem call: 3 when both VIP text and original cost
     * exist, 2 for VIP text only, 1 for original cost only, 0 for neither; it is read only later
     * in the same call.
     */
    private int layoutKind;

    @Override
    protected void convert(QuickViewHolder helper, ChargePackageBean.ListBean item) {
        fillItem(helper, item);
    }

    public ChargePackageAdapter4() {
        super(R.layout.charge_package_grid_item_first);
    }

    protected void fillItem(QuickViewHolder holder, ChargePackageBean.ListBean item) {

        LinearLayout llContent = holder.getView(R.id.ll_item_content);
        TextView goldNumTv = holder.getView(R.id.gold_num_tv);
        TextView sendGoldNumTv = holder.getView(R.id.send_gold_num_tv);
        TextView vipSendGoldNumTv = holder.getView(R.id.vip_send_gold_num_tv);
        TextView sumTv = holder.getView(R.id.sum_tv);
        TextView labelTv = holder.getView(R.id.tv_recommend);

        goldNumTv.setText(item.getCoin());
        if (!TextUtils.isEmpty(item.getDesc())) {
            sendGoldNumTv.setText(item.getDesc());
            sendGoldNumTv.setVisibility(View.VISIBLE);
        } else {
            sendGoldNumTv.setVisibility(View.GONE);
        }


        // The card height follows the extra lines shown; for example, an item with VIP text but no
        // original cost gets 120dp and kind 2, while one with both gets 145dp and kind 3.
        ViewGroup.LayoutParams params = llContent.getLayoutParams();
        if (!TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
            holder.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            holder.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
            params.height = DensityUtils.getInstance().dp2px(mContext, 145);
            layoutKind = 3;
        } else if (!TextUtils.isEmpty(item.getVip_desc()) && TextUtils.isEmpty(item.getOriginal_cost())) {
            holder.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            holder.getView(R.id.sum_old_tv).setVisibility(View.GONE);
            params.height = DensityUtils.getInstance().dp2px(mContext, 120);
            layoutKind = 2;
        } else if (TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
            holder.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            holder.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
            params.height = DensityUtils.getInstance().dp2px(mContext, 125);
            layoutKind = 1;
        } else {
            holder.getView(R.id.sum_old_tv).setVisibility(View.GONE);
            holder.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            params.height = DensityUtils.getInstance().dp2px(mContext, 100);
            layoutKind = 0;
        }
        // Setting the params back applies the new height; changing the height field alone does not
        // request a new layout.
        llContent.setLayoutParams(params);


        // The price is prefixed with a yuan sign, so money "30" shows "¥ 30".
        sumTv.setText(String.format("¥ %s", item.getMoney()));
        labelTv.setText(item.getTag());


        // Kinds 1 and 3 show the original cost line, so they use the taller "max" backgrounds;
        // kinds 0 and 2 use the normal ones.
        if (item.isChecked()) {
            if (layoutKind == 3 || layoutKind == 1) {
                holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select_max);
            } else {
                holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select);
            }
        } else {
            // When unchecked, a first-charge item (flag "1") gets the first-charge background
            // sized by layout kind, while other items share one background whatever their height.
            if (item.getIs_first_charge().equals("1")) {
                if (layoutKind == 3 || layoutKind == 1) {
                    holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first_max);
                } else {
                    holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
                }
            } else {
                holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
            }
        }

        if (!TextUtils.isEmpty(item.getTag())) {
            labelTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so cards with and without a tag
            // keep the same layout.
            labelTv.setVisibility(View.INVISIBLE);
        }


    }


}
