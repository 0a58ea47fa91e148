/*
 * Fills each greeting row in the layout registered for view type 2 from a FriendGreetBean: the
 * avatar, the nickname, the last message and the update time. The VIP badge is always hidden.
 */
package com.valnorix.majiabao.chat.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.chat.R;
import com.valnorix.majiabao.chat.bean.FriendGreetBean;

import java.util.List;

public class XlGreetListAdapter extends MultiItemAdapter<FriendGreetBean, ItemViewHolder> {

    private Activity act;

    public XlGreetListAdapter(@Nullable List<FriendGreetBean> data,Activity act) {
        super(data);
        this.act=act;
        // Registers the row layout under view type 2, the only type this adapter adds.
        addItemType(2, R.layout.caise_friend_rv_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, FriendGreetBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // An empty avatar skips the image load, so the view keeps whatever image it already holds.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The appended x-oss-process query asks the image server for a copy resized to a
            // height of 150.
            ImageLoader.with(act).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").into(imageView);
        }
        ImageView vipImageView = helper.getView(R.id.vip_flag_img);
        vipImageView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_name,item.getNickname());
        }

        // Message and time are set to "" when empty, so a reused row never shows another item's
        // text; an empty nickname, by contrast, leaves the old text.
        if (!TextUtils.isEmpty(item.getLast_msg())) {
            helper.setText(R.id.tv_message,item.getLast_msg());
        }else {
            helper.setText(R.id.tv_message, "");
        }

        if (!TextUtils.isEmpty(item.getUpdate_at())) {
            helper.setText(R.id.tv_time, item.getUpdate_at());
        }else {
            helper.setText(R.id.tv_time, "");
        }

    }

}
