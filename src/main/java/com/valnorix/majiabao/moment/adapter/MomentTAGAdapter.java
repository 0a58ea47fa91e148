/*
 * Shows each URL string as a square image cell, three to a row across the screen width less 40 dp,
 * with a placeholder while the image loads.
 */
package com.valnorix.majiabao.moment.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.SystemUtils;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.moment.R;

public class MomentTAGAdapter extends BaseQuickAdapter<String, ItemViewHolder> {
    public MomentTAGAdapter() {
        super(R.layout.item_moment_tag);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        CircleImageView imageView = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Example: on a 1080 px screen where 40 dp is 120 px, each cell is (1080 - 120) / 3 = 320
        // px wide, and the height copies that width.
        params.width = (SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40)) / 3;
        params.height = params.width;
        // The size is applied to the outer layout, not only the image, so the whole cell stays
        // square.
        layout.setLayoutParams(params);
        ImageLoader.with(mContext)
                .load(item)
                .placeholder(R.mipmap.personal_center_head)
                .into(imageView);

    }


}
