/*
 * Binds anchor entries into a two-column grid of square tiles. convert delegates to
 * bindEncounterAnchor, which computes the tile size from the screen width, loads the avatar
 * cropped and rounded, and fills in the nickname and city.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.RoundedCornersTransform;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.EncounterBean;
import com.valnorix.app.utils.DensityUtils;

/**
 * 遇见-主播
 */
public class EncounterAnchorAdapter extends BaseQuickAdapter<EncounterBean.ListBean, ItemViewHolder> {

    public EncounterAnchorAdapter() {
        super(R.layout.anchor_encount_list_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, EncounterBean.ListBean item) {
        bindEncounterAnchor(helper, item);
    }

    protected void bindEncounterAnchor(ItemViewHolder helper, EncounterBean.ListBean item) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
        ViewGroup.LayoutParams linearParams = layout.getLayoutParams();
        // Three 6dp gaps are taken off before halving for two columns. At 1080 px and density 3
        // this gives (1080 - 18*3)/2 = 513 px, and integer division drops any odd pixel.
        linearParams.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 6.0F) * 3) / 2;
        linearParams.height = linearParams.width;
        layout.setLayoutParams(linearParams);
        // CenterCrop runs before the rounded-corner transform, so the corners are cut on the
        // already cropped bitmap. dontAnimate skips the fade when the loaded image replaces the
        // placeholder.
        ImageLoader.with(mContext).load(item.getAvatar())
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new RoundedCornersTransform(mContext)})
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.anchor_default_head).dontAnimate()
                .into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.city_tv, item.getCity());
    }
}
