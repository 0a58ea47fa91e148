/*
 * Shows image URLs as square tiles sized so that three fit across the screen after a fixed 121dp
 * allowance. Each image loads with the default head placeholder.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.ijo.R;

import app.ui.AvatarView;

public class ImageGridAdapter extends BaseQuickAdapter<String, ItemViewHolder> {
    public ImageGridAdapter() {
        super(R.layout.image_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, String imageUrl) {
        RelativeLayout linearLayout = holder.getView(R.id.layout);
        AvatarView imageView = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int[] screens = ScreenUtils.getScreenSize(mContext);
        // Example: a 1080px screen at density 3 gives 121dp = 363px, so width = (1080 - 363) / 3 =
        // 239px after integer division. The height is then set equal to the width.
        params.width = (screens[0] - DensityUtils.getInstance().dp2px(mContext, 121.0F)) / 3;
        params.height = params.width;
        // The image view's own params object, already resized, is also set on the container
        // layout.
        linearLayout.setLayoutParams(params);
        ImageLoader.with(mContext)
                .load(imageUrl)
                .placeholder(R.mipmap.default_head)
                .into(imageView);
    }
}
