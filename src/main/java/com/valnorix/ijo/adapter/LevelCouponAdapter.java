/*
 * Binds level coupon entries into rows with the title, the content text and an icon loaded from
 * the coupon's icon URL into the iv_icon view.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.LevelBean;

public class LevelCouponAdapter extends BaseQuickAdapter<LevelBean.CouponInfo, ItemViewHolder> {

    public LevelCouponAdapter() {
        super(R.layout.item_level);
    }

    @Override
    protected void convert(ItemViewHolder holder, LevelBean.CouponInfo couponInfo) {
        holder.setText(R.id.tv_name, couponInfo.getTitle());
        holder.setText(R.id.tv_hint, couponInfo.getContent());
        ImageLoader.with(mContext)
                .load(couponInfo.getIcon())
                .into((ImageView) holder.getView(R.id.iv_icon));
    }
}
