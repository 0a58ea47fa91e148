/*
 * Fills each coupon row with the coupon's description, number and creation time, taken straight
 * from the CouponInfo nested in the coupon bean, with no formatting or state.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;

public class FreeExperienceCouponAdapter extends BaseQuickAdapter<FreeExperienceCouponBean.CouponInfo, ItemViewHolder> {
    public FreeExperienceCouponAdapter() {
        super(R.layout.item_free_experience_coupon);
    }

    @Override
    protected void convert(ItemViewHolder helper, FreeExperienceCouponBean.CouponInfo item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(ItemViewHolder helper, FreeExperienceCouponBean.CouponInfo item) {
        helper.setText(R.id.tv_coupon_des, item.getDesc());
        helper.setText(R.id.tv_coupon_number, item.getNumber());
        // The creation time is shown as the bean's raw string.
        helper.setText(R.id.tv_coupon_time, item.getCreate_at());
    }
}
