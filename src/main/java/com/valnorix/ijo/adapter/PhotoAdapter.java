/*
 * Lays out a three-column photo picker with two row kinds: type 0 shows a chosen image with an
 * optional play icon and two clickable children, type 1 shows the add tile. Both are sized square
 * from the screen width so they align in one grid.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import swb.ijp.ui.AvatarView;

public class PhotoAdapter extends MultiItemAdapter<PhotoItemBean, ItemViewHolder> {


    public PhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        // Each item's getItemType must return 0 or 1; these ids select both the layout here and
        // the branch in bindPhotoItem.
        addItemType(0, R.layout.item_add_moment_photo_image);
        addItemType(1, R.layout.item_add_moment_photo_add);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, PhotoItemBean item) {
        bindPhotoItem(itemViewHolder, item);
    }


    protected void bindPhotoItem(ItemViewHolder holder, PhotoItemBean item) {

        switch (item.getItemType()) {
            case 0:
                AvatarView imageView = (AvatarView) holder.getView(R.id.iv_image_mj);
                ImageView play_img = (ImageView) holder.getView(R.id.play_img);
                RelativeLayout layout = (RelativeLayout) holder.getView(R.id.layout);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Cell side is screen width minus 56 dp, split three ways: on a 1080 px screen
                // where 56 dp is 168 px, (1080 - 168) / 3 = 304 px.
                layoutParams.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 56)) / 3;
                layoutParams.height = layoutParams.width;
                // The image's own params object is applied to the outer layout, so the container
                // takes the square size.
                layout.setLayoutParams(layoutParams);
                ImageLoader.with(mContext).load(item.getImage_url()).into(imageView);

                // A non-empty cover_bg shows the play icon; otherwise it is removed from the
                // layout.
                if (!TextUtils.isEmpty(item.getCover_bg())) {
                    play_img.setVisibility(View.VISIBLE);
                } else {
                    play_img.setVisibility(View.GONE);
                }
                // play_img and iv_select are registered for the adapter's child-click callback.
                holder.addOnClickListener(R.id.play_img);
                holder.addOnClickListener(R.id.iv_select);

                break;
            case 1:
                ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv_add.getLayoutParams();
                layoutParams2.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 56)) / 3;
                layoutParams2.height = layoutParams2.width;
                iv_add.setLayoutParams(layoutParams2);
                break;
        }

    }
}
