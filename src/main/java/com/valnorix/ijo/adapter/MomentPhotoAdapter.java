/*
 * Backs a photo grid with two view types, 0 for an image cell and 1 for an add cell. Both are
 * registered in the constructor, so the adapter inflates the layout that matches each item's type.
 * Only type 0 is bound here; the add cell stays as inflated.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import swb.ijp.ui.AvatarView;

/**
 * 动态图片
 */
public class MomentPhotoAdapter extends MultiItemAdapter<PhotoItemBean, ItemViewHolder> {

    public MomentPhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(0, R.layout.item_moment_photo_image);
        addItemType(1, R.layout.item_moment_photo_add);
    }


    @Override
    protected void convert(ItemViewHolder helper, PhotoItemBean item) {
        bindMomentPhoto(helper, item);
    }

    protected void bindMomentPhoto(ItemViewHolder helper, PhotoItemBean item) {
        if (item.getItemType() == 0) {
            AvatarView iv_image_mj = (AvatarView) helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
            ViewGroup.LayoutParams linearParams = iv_image_mj.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
            // Three columns remain after 40dp of margins is taken off. At 1080 px and density 3
            // this gives (1080 - 120)/3 = 320 px square. The params read from the image view are
            // applied to the enclosing layout.
            linearParams.width = (screenWidth - DensityUtils.getInstance().dp2px(mContext, 40.0F)) / 3;
            linearParams.height = linearParams.width;
            layout.setLayoutParams(linearParams);
            ImageLoader.with(mContext).load(item.getImage_url()).into(iv_image_mj);
            helper.addOnClickListener(R.id.iv_select);
        }
    }
}
