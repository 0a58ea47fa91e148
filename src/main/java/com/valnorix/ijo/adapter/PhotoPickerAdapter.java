/*
 * Shows a three-column photo picker grid with two row types: type 0 is a chosen photo with a
 * select control, type 1 is the add button. Both types size themselves as squares from the screen
 * width, so photo cells and the add button line up.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import app.ui.AvatarView;

public class PhotoPickerAdapter extends MultiItemAdapter<PhotoItemBean, ItemViewHolder> {
    public PhotoPickerAdapter(List<PhotoItemBean> data) {
        super(data);
        // These type values must match what PhotoItemBean.getItemType returns. A type with no case
        // below is bound without any changes.
        addItemType(0, R.layout.item_picker_photo_image);
        addItemType(1, R.layout.item_picker_photo_add);
    }

    @Override
    protected void convert(ItemViewHolder holder, PhotoItemBean item) {
        bindPhotoPickerItem(holder, item);
    }

    protected void bindPhotoPickerItem(ItemViewHolder holder, PhotoItemBean item){
        switch (item.getItemType()){
            case 0 :
                AvatarView imageView = holder.getView(R.id.img_photo);
                RelativeLayout layout = holder.getView(R.id.layout);
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                // Width is (screen width − 46dp) / 3 with integer division. For example, a 1080px
                // screen at density 3 gives (1080 − 138) / 3 = 314px. Height copies width to make
                // the cell square, and the image gets the same size.
                layoutParams.width = (ScreenUtils.getScreenSize(mContext)[0]
                        - DensityUtils.getInstance().dp2px(mContext,46 )) / 3;
                layoutParams.height = layoutParams.width;
                layout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams photoParams = imageView.getLayoutParams();
                photoParams.width = layoutParams.width;
                photoParams.height = layoutParams.width;
                imageView.setLayoutParams(photoParams);

                ImageLoader.with(mContext)
                        .load(item.getImage_url())
                        .into(imageView);

                holder.addOnClickListener(R.id.iv_select);
                break;
            case 1 :
                ImageView iv_add = holder.getView(R.id.iv_add);
                // The cast holds only while iv_add has RelativeLayout params in
                // item_picker_photo_add. The button gets the same square size as a photo cell.
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) iv_add.getLayoutParams();
                imageParams.width = (ScreenUtils.getScreenSize(mContext)[0]
                        - DensityUtils.getInstance().dp2px(mContext, 46)) / 3;
                imageParams.height = imageParams.width;
                iv_add.setLayoutParams(imageParams);
                break;
        }
    }
}
