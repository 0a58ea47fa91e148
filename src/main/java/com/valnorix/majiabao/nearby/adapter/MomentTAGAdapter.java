/*
 * Shows one image URL per grid cell. Each circular image is sized to a third of the space left
 * after 84dp is taken off the first value from getDeviceWh, and a placeholder avatar shows until
 * the image loads.
 */
package com.valnorix.majiabao.nearby.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.SystemUtils;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.nearby.R;

public class MomentTAGAdapter extends BaseQuickAdapter<String, ItemViewHolder> {


    public MomentTAGAdapter() {
        super(R.layout.item_moment_tag);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
        CircleImageView iv_image = (CircleImageView) helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        // Example: on a 1080px-wide device where 84dp is 252px, the result is (1080 - 252) / 3 =
        // 276px. Integer division drops any remainder.
        lp.width = (SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 84)) / 3;
        lp.height = lp.width;
        // lp is the image's own params object, changed in place, and it is also set on the
        // enclosing layout, so the image and the layout share the same square size.
        layout.setLayoutParams(lp);
        ImageLoader.with(mContext)
                .load(item)
                .placeholder(R.mipmap.personal_center_head)
                .into(iv_image);
    }
}
