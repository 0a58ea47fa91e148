/*
 * Lists blocked users: each BlackListBean row shows a scaled-down avatar, the nickname and the
 * time the user was blocked, and the row container is registered for the adapter's child-click
 * callback.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.BlackListBean;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean, ItemViewHolder> {

    public BlackListAdapter() {
        super(R.layout.item_black_list_rv);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, BlackListBean item) {
        bindBlackList(itemViewHolder, item);
    }


    protected void bindBlackList(ItemViewHolder holder, BlackListBean item) {

        ImageView avatarImage = (ImageView) holder.getView(R.id.iv_image);

        // A resize query string is appended to the avatar URL, asking for an image 150 pixels high
        // instead of the full-size file.
        ImageLoader.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .into(avatarImage);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_last_time, "拉黑时间 " + item.getCreate_at());
        holder.addOnClickListener(R.id.rl_item);
    }
}
