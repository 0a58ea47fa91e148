/*
 * Renders recharge packages: each ChargePackageBean.ListBean row gets a background chosen by
 * selection and first-charge status, a recommendation tag, coin count, formatted price and two
 * bonus-description lines. The selected index starts at -1, so no row is highlighted until
 * setSelectedPosition is called, which redraws every row.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargePackageBean;

public class ChargePackageAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean, ItemViewHolder> {
    private int selectedPosition = -1;

    public ChargePackageAdapter() {
        super(R.layout.charge_list_item);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, ChargePackageBean.ListBean item) {
        bindChargePackage(itemViewHolder, item);
    }


    protected void bindChargePackage(ItemViewHolder holder, ChargePackageBean.ListBean item) {

        // Any exception while binding, such as a null is_first_charge, is printed and swallowed,
        // leaving the row partly bound instead of crashing the list.
        try {
            // Selection takes precedence: a selected row always shows bg_charge_item_select
            // regardless of is_first_charge.
            if (selectedPosition == holder.getLayoutPosition()) {
                holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select);
            } else {
                // Only the exact string "1" counts as a first-charge package; any other value gets
                // the plain background.
                if (item.getIs_first_charge().equals("1")) {
                    holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
                } else {
                    holder.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
                }
            }
            TextView recommendView = (TextView) holder.getView(R.id.tv_recommend);

            if (!TextUtils.isEmpty(item.getTag())) {
                recommendView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tag's space in the layout, unlike GONE.
                recommendView.setVisibility(View.INVISIBLE);
            }
            holder.setText(R.id.tv_recommend, item.getTag());
            holder.setText(R.id.gold_num_tv, item.getCoin());
            holder.setText(R.id.sum_tv, mContext.getString(R.string.gold_money, item.getMoney()));

            if (!TextUtils.isEmpty(item.getDesc())) {
                View view = holder.getView(R.id.send_gold_num_tv);
                view.setVisibility(View.VISIBLE);
                holder.setText(R.id.send_gold_num_tv, item.getDesc());
            } else {
                View view = holder.getView(R.id.send_gold_num_tv);
                view.setVisibility(View.VISIBLE);
                holder.setText(R.id.send_gold_num_tv, "暂无赠送");
            }

            if (!TextUtils.isEmpty(item.getVip_desc())) {
                View view = holder.getView(R.id.vip_send_gold_num_tv);
                view.setVisibility(View.VISIBLE);
                holder.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            } else {
                View view = holder.getView(R.id.vip_send_gold_num_tv);
                view.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())) {
                View view = holder.getView(R.id.vip_send_gold_num_tv);
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Triggers a full rebind; passing -1 clears the highlight, since no row has that layout
     * position.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();

    }
}
