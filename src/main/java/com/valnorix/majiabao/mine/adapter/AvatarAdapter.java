/*
 * Shows a list of image URLs as square thumbnails sized so three fit across the screen width, less
 * three margins.
 */
package com.valnorix.majiabao.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.mine.R;

public class AvatarAdapter extends BaseQuickAdapter<String, ItemViewHolder> {

    /**
     * The gap in dp. It is converted to pixels and subtracted three times from the screen width.
     */
    private static final int MARGIN = 6;

    public AvatarAdapter() {
        super(R.layout.item_avatar);
    }

    @Override
    protected void convert(ItemViewHolder helper, String item) {

        ImageView viewById = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // Example: on a 1080 px screen at density 3, 6 dp is 18 px, so (1080 - 54) / 3 = 342 px.
        // Integer division drops any remainder.
        layoutParams.width = (ScreenUtils.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, MARGIN) * 3) / 3;
        layoutParams.height = layoutParams.width;
        viewById.setLayoutParams(layoutParams);
        ImageLoader.with(mContext).load(item).into(viewById);
    }
}
