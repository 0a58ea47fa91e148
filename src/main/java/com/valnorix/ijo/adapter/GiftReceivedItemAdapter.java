/*
 * Binds one received gift into a small grid cell, showing its icon and its count.
 * GiftReceivedParentAdapter creates one of these for each sender row.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GiftReceivedBean;

public class GiftReceivedItemAdapter extends BaseQuickAdapter<GiftReceivedBean.GiftItemBean, ItemViewHolder> {

    public GiftReceivedItemAdapter() {
        super(R.layout.my_gifts_received_rv_item_child);
    }

    @Override
    protected void convert(ItemViewHolder helper, GiftReceivedBean.GiftItemBean item) {
        convertItem(helper,item);
    }

    protected void convertItem(ItemViewHolder holder, GiftReceivedBean.GiftItemBean item) {
        // The default picture stands in while the icon URL is still loading.
        ImageLoader.with(mContext).load(item.getIcon()).placeholder(R.mipmap.default_pic).into((ImageView) holder.getView(R.id.gift_img));

        holder.setText(R.id.num_tv,item.getNum());
    }
}
