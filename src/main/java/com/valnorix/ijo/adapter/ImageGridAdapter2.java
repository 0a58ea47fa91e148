/*
 * Shows a list of image URLs as square thumbnails sized so that three fit across the screen. Each
 * image loads through ImageLoader, with a default-head placeholder shown until it arrives.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

import swb.ijp.widget.AvatarView;

public class ImageGridAdapter2 extends BaseQuickAdapter<String, ItemViewHolder> {

    public ImageGridAdapter2() {
        super(R.layout.image_item);
    }

    @Override
    protected void convert(ItemViewHolder item, String data) {
        bindImageItem(item, data);
    }

    protected void bindImageItem(ItemViewHolder item, String data) {
        RelativeLayout layout = (RelativeLayout) item.getView(R.id.layout);
        AvatarView avatarView = (AvatarView) item.getView(R.id.iv_image);
        final ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        // The side length is the screen width less 90dp, split three ways. At 1080px wide and
        // density 3 this gives (1080 - 270) / 3 = 270px.
        int width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 90)) / 3;
        params.width = width;
        params.height = width;
        // The params object that now holds the square size is set on the container, not only on
        // the image.
        layout.setLayoutParams(params);

        ImageLoader.with(mContext)
                .load(data)
                .placeholder(R.mipmap.default_head)
                .into(avatarView);

    }
}
