package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import java.util.List;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;

public class OnlineAvatarAdapter extends BaseQuickAdapter<String, ItemViewHolder> {

    private int maxCount;

    public OnlineAvatarAdapter(List<String> avatars, int maxCount) {
        super(R.layout.online_avatar_item, avatars);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return Math.min(maxCount, super.getItemCount());
    }

    @Override
    protected void convert(ItemViewHolder holder, String avatar) {
        ImageLoader.with(mContext).load(avatar).placeholder(R.mipmap.default_head).into((ImageView) holder.getView(R.id.head_iv));
    }
}
