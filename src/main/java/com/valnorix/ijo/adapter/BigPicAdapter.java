/*
 * Shows each BigPicBean as one big_pic_item row whose image view R.id.iv is filled from the bean's
 * URL.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.BigPicBean;

public class BigPicAdapter extends BaseQuickAdapter<BigPicBean, ItemViewHolder> {

    public BigPicAdapter() {
        super(R.layout.big_pic_item);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, BigPicBean item) {
        bindBigPic(itemViewHolder, item);
    }


    protected void bindBigPic(ItemViewHolder holder, BigPicBean item) {
        // The cast requires R.id.iv in big_pic_item to be an ImageView; loading runs through the
        // adapter's mContext.
        ImageLoader.with(mContext).load(item.getUrl()).into((ImageView) holder.getView(R.id.iv));
    }
}
