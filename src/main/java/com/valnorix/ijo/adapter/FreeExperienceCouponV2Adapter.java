/*
 * Fills the same coupon row layout as the first coupon adapter, but from the standalone V2 bean.
 * Description, number and creation time are copied as text, with no state or conditions.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FreeExperienceCouponV2Bean;

public class FreeExperienceCouponV2Adapter extends BaseQuickAdapter<FreeExperienceCouponV2Bean, ItemViewHolder> {
    public FreeExperienceCouponV2Adapter() {
        super(R.layout.item_free_experience_coupon);
    }

    @Override
    protected void convert(ItemViewHolder helper, FreeExperienceCouponV2Bean item) {
        bindCouponV2(helper, item);

    }

    protected void bindCouponV2(ItemViewHolder helper, FreeExperienceCouponV2Bean item) {
        helper.setText(R.id.tv_coupon_des, item.getDesc());
        helper.setText(R.id.tv_coupon_number, item.getNumber());
        // The creation time goes in as the bean's string, unformatted.
        helper.setText(R.id.tv_coupon_time, item.getCreate_at());
    }


}
