/*
 * Shows each VIP privilege as an icon with a label, drawn in a dark color when the item is
 * highlighted and grey otherwise.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.VIPPackageBean;

public class VipAuthorityAdapter extends BaseQuickAdapter<VIPPackageBean.VipPrivilegesBean, ItemViewHolder> {
    public VipAuthorityAdapter() {
        super(R.layout.vip_authority_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, VIPPackageBean.VipPrivilegesBean item) {
        bindPrivilege(holder, item);
    }

    protected void bindPrivilege(ItemViewHolder holder, VIPPackageBean.VipPrivilegesBean item) {
        // The icon URL is trimmed before loading so surrounding whitespace is dropped; a null icon
        // makes trim throw.
        ImageLoader.with(mContext).load(item.getIcon().trim())
                .into(holder.<ImageView>getView(R.id.vip_authority_img));

        holder.setText(R.id.vip_authority_tv, item.getText());
        // Both branches set a color, so a recycled row never keeps the other state's color.
        if (item.isHighlight()) {
            holder.setTextColor(R.id.vip_authority_tv, mContext.getResources().getColor(R.color.color_2C2C2C));
        } else {
            holder.setTextColor(R.id.vip_authority_tv, mContext.getResources().getColor(R.color.color_A2A2A2));
        }

    }
}
