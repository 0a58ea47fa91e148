/*
 * Shows the icons of the chat screen's bottom panel. Each item supplies a drawable resource id as
 * text, which is parsed and set on the row's image. The data list is passed in at construction.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FriendChatBottomRvItemBean;

import java.util.List;

public class FriendChatBottomAdapter extends BaseQuickAdapter<FriendChatBottomRvItemBean, ItemViewHolder> {
    public FriendChatBottomAdapter(@Nullable List data) {
        super(R.layout.friend_chat_bottom_rv_item, data);
    }

    @Override
    protected void convert(ItemViewHolder helper, FriendChatBottomRvItemBean item) {
        bindBottomItem(helper, item);
    }

    protected void bindBottomItem(ItemViewHolder helper, FriendChatBottomRvItemBean item) {
        ImageView img = (ImageView) helper.getView(R.id.img);

        // the bean carries the drawable resource id as a string
        img.setImageResource(Integer.parseInt(item.getImgId()));
    }
}
