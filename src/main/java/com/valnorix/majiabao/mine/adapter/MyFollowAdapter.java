/*
 * Binds rows of followed users with nickname, signature and avatar, and passes taps on tv_follow
 * to the host as child clicks. No follow state is read, so every row's button looks as the layout
 * defines it.
 */
package com.valnorix.majiabao.mine.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.mine.R;
import com.valnorix.ijo.bean.FansBean;

public class MyFollowAdapter extends BaseQuickAdapter<FansBean, ItemViewHolder> {

    public MyFollowAdapter() {
        super(R.layout.item_my_follow);
    }

    @Override
    protected void convert(ItemViewHolder helper, FansBean item) {

        helper.setText(R.id.tv_nickname, item.getNickname());
        ImageView viewById = helper.getView(R.id.img_head);
        helper.setText(R.id.tv_sign, item.getText_signature());
        ImageLoader.with(mContext).load(item.getAvatar()).into(viewById);
        helper.addOnClickListener(R.id.tv_follow);
    }
}
