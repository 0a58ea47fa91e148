/*
 * Binds image URLs into square cells sized so three fit across the device width less 80 dp.
 * MineMomentsAdapter uses it for each moment's nested picture grid.
 */
package com.valnorix.majiabao.mine.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.SystemUtils;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.mine.R;

public class ImageAdapter extends BaseQuickAdapter<String, ItemViewHolder> {

    public ImageAdapter() {
        super(R.layout.image_item_vest);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {

        RelativeLayout layout = helper.getView(R.id.layout);
        CircleImageView viewById = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // Example: a 1080 px wide device at density 3 gives 80 dp = 240 px, so (1080 - 240) / 3 =
        // 280 px per side.
        layoutParams.width = (SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 80)) / 3;
        layoutParams.height = layoutParams.width;

        // The square size is applied to the wrapping layout by passing it the image view's own
        // params object, which this method has just edited in place.
        layout.setLayoutParams(layoutParams);

        // The placeholder shows while the URL loads.
        ImageLoader.with(mContext).load(item)
                .placeholder(R.mipmap.personal_center_head)
                .into(viewById);
    }
}
