/*
 * Loads each photo URL into its cell, decoded at a size that fits three across the device width
 * less 60 dp.
 */
package com.valnorix.majiabao.mine.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.SystemUtils;
import com.valnorix.majiabao.mine.R;

public class MyPhotosAdapter extends BaseQuickAdapter<MyPhotoItemBean, ItemViewHolder> {

    public MyPhotosAdapter() {
        super(R.layout.item_mine_photos);
    }

    @Override
    protected void convert(ItemViewHolder helper, MyPhotoItemBean item) {

        ImageView viewById = helper.getView(R.id.img_photo);

        // Example: a 1080 px device at density 3 gives 1080 - 180 = 900, so each image is decoded
        // at 300 x 300. The view's own layout size is not changed here.
        int width = SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 60);

        ImageLoader.with(mContext).load(item.getImage_url())
                .override(width / 3, width / 3)
                .into(viewById);
    }
}
