/*
 * Shows moment images in tiles whose width is the screen width minus 180dp and whose height is
 * four thirds of that width. Each image loads with the default_pic1 placeholder.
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

/**
 * 动态图片adapter
 */
public class MomentImageAdapter extends BaseQuickAdapter<String, ItemViewHolder> {

    public MomentImageAdapter() {
        super(R.layout.item_moment_image);
    }

    @Override
    protected void convert(ItemViewHolder holder, String imageUrl) {
        RelativeLayout linearLayout = holder.getView(R.id.layout);
        AvatarView imageView = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int[] screens = ScreenUtils.getScreenSize(mContext);
        // Example: a 1080px screen at density 3 loses 540px, which gives width 540px and height
        // 540 * 4 / 3 = 720px. The same params object is then set on the container layout.
        params.width = screens[0] - DensityUtils.getInstance().dp2px(mContext, 180.0F);
        params.height = params.width * 4 / 3;
        linearLayout.setLayoutParams(params);
        ImageLoader.with(mContext)
                .load(imageUrl)
                .placeholder(R.mipmap.default_pic1)
                .into(imageView);
    }

}
