/*
 * Binds video cover URLs into tiles whose size comes from the screen width, and loads each cover
 * with a fallback image if loading fails.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SingleTypeAdapter;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

import app.ui.AvatarView;

public class MomentVideoAdapter extends SingleTypeAdapter<String, ItemViewHolder> {

    public MomentVideoAdapter() {
        super(R.layout.item_moment_video);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        bindVideoCover(helper, item);
    }

    protected void bindVideoCover(ItemViewHolder helper, String url) {
        RelativeLayout layout = helper.getView(R.id.layout);
        AvatarView iv_image = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        // The width is the screen width minus 180dp, and the height is 4/3 of the width. For
        // example, a 1080px-wide screen at density 3 gives 1080 - 540 = 540px wide and 720px tall.
        lp.width = ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dipToPx(mContext, 180);
        lp.height = lp.width * 4 / 3;
        // The image's own params object is resized, and that same object is then set on the
        // enclosing layout.
        layout.setLayoutParams(lp);
        ImageLoader.withContext(mContext).load(url).error(R.mipmap.default_pic1).into(iv_image);
    }


}
