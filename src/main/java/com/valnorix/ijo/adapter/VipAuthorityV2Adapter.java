/*
 * Shows VIP privileges as an icon plus label, and can cap the visible list at its first six items.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.VIPPackageV2Bean;

public class VipAuthorityV2Adapter extends BaseQuickAdapter<VIPPackageV2Bean.ListBean.VipPrivilegesBean, ItemViewHolder> {
    public VipAuthorityV2Adapter() {
        super(R.layout.vip_authority_item_v2);
    }

    @Override
    protected void convert(ItemViewHolder holder, VIPPackageV2Bean.ListBean.VipPrivilegesBean item) {
        bindPrivilege(holder, item);
    }

    /**
     * The default of 1 caps the list at six rows; any other value shows all of them. The setter
     * doesn't notify, so a new limit shows only after the caller refreshes the list.
     */
    private int showLimit=1;
    public void setShowLimit(int limit){
        showLimit=limit;
    }
    protected void bindPrivilege(ItemViewHolder holder, VIPPackageV2Bean.ListBean.VipPrivilegesBean item) {
        ImageLoader.with(mContext).load(item.getIcon().trim())
                .into(holder.<ImageView>getView(R.id.vip_authority_img));

        holder.setText(R.id.vip_authority_tv, item.getText());
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with limit 1 give 6 rows, and 4 items give 4.
        if(showLimit==1){
            return Math.min(6, super.getItemCount());
        }else{
            return super.getItemCount();
        }
    }
}
