/*
 * Loads each photo item's image URL into a circular view. The loader resizes it to a square whose
 * side is a third of the screen width after 60dp is taken off.
 */
package com.valnorix.majiabao.nearby.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.nearby.R;

public class PersonPhotoOneAdapter extends BaseQuickAdapter<MyPhotoItemBean, ItemViewHolder> {

    public PersonPhotoOneAdapter() {
        super(R.layout.item_photo_mj);
    }

    @Override
    protected void convert(ItemViewHolder helper, MyPhotoItemBean item) {
        CircleImageView iv_image = (CircleImageView)helper.getView(R.id.iv_image);
        iv_image.getLayoutParams();
        int dp2px = ScreenUtils.getScreenSize(mContext)[0]- DpPxConversion.getInstance().dp2px(mContext,60);
        // Example: on a 1080px-wide screen where 60dp is 180px, each side is (1080 - 180) / 3 =
        // 300px.
        int sideLength = dp2px / 3;
        ImageLoader.with(mContext)
                .load(item.getImage_url())
                .override(sideLength,sideLength)
                .into(iv_image);
    }
}
