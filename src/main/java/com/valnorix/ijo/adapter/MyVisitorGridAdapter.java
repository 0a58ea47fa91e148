/*
 * Fills a grid of visitors, each cell showing the nickname, a circular avatar thumbnail and an
 * online or offline label. The list is supplied at construction, and convert delegates to
 * bindVisitor.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MyVisitorBean;

import java.util.List;

public class MyVisitorGridAdapter extends BaseQuickAdapter<MyVisitorBean, ItemViewHolder> {

    public MyVisitorGridAdapter(@Nullable List data) {
        super(R.layout.my_visitor_grid_item, data);
    }

    @Override
    protected void convert(ItemViewHolder viewHolder, MyVisitorBean item) {
        bindVisitor(viewHolder, item);
    }

    protected void bindVisitor(ItemViewHolder viewHolder, MyVisitorBean item) {
        viewHolder.setText(R.id.name_tv, item.getNickname());
        // Requests the avatar with an h_150 resize query and crops it to a circle.
        ImageLoader.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .asCircle()
                .into((ImageView) viewHolder.getView(R.id.head_img));
        // Only online status "1" shows the online string. Any other value, including null, shows
        // offline.
        viewHolder.setText(R.id.status_tv, "1".equals(item.getOnlineStatus()) ? R.string.str_online : R.string.str_offline);
    }
}
