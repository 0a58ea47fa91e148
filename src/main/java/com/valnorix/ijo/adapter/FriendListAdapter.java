/*
 * Binds each FansBean into a friend row with avatar, nickname and signature. Taps on the follow
 * text are forwarded to the host as a child click, and no follow-state styling is applied here.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FansBean;

public class FriendListAdapter extends BaseQuickAdapter<FansBean, ItemViewHolder> {
    public FriendListAdapter() {
        super(R.layout.my_friend_list_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, FansBean item) {
        bindFriend(helper, item);
    }

    protected void bindFriend(ItemViewHolder helper, FansBean item) {
        // The avatar URL gets the resize query appended, with the default head image as
        // placeholder while it loads.
        ImageLoader.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into((ImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.tv_nick_name, item.getNickname());
        helper.setText(R.id.tv_sign_text, item.getText_signature());
        helper.addOnClickListener(R.id.tv_follow);
    }
}
