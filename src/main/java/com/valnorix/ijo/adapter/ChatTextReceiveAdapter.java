/*
 * Binds received text chat messages into item_group_chat_other_receive_text rows. convert hands
 * each MessageSocketBean to bindMessage, which reads the message data and the sender from it.
 * bindMessage then fills the content with emoji spans, the relative time, the avatar, the sex and
 * age badge, the name, the level tag and the member styling. The emoji conversion casts mContext
 * to Activity, so the adapter must be attached where its context is an Activity.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.GlideLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.LevelUtils;

import app.text.EmojiUtils;

public class ChatTextReceiveAdapter extends BaseQuickAdapter<MessageSocketBean, ItemViewHolder> {
    public ChatTextReceiveAdapter() {
        super(R.layout.item_group_chat_other_receive_text);
    }

    @Override
    protected void convert(ItemViewHolder helper, MessageSocketBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(ItemViewHolder helper, MessageSocketBean item) {
        MessageSocketBean.DataBean mData = item.getData();
        UserBaseBean userBean = item.getFromUser();
        // create_at is a numeric string that is parsed to long before DateUtils turns it into
        // relative text; a non-numeric value makes Long.parseLong throw NumberFormatException.
        String mTime = DateUtils.getInstance().formatRelativeTime(Long.parseLong(mData.getCreate_at()));

        ImageView mImg = helper.getView(R.id.img);

        helper.setText(R.id.content, EmojiUtils.toSpannable(mData.getMsg(), "0", ((Activity) mContext)));
        // The query suffix asks the image host for a copy resized to height 150, so each row loads
        // a small avatar rather than the full image.
        GlideLoader.with(mContext).load(userBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(mImg);

        helper.setText(R.id.time, mTime);
        //设置性别和年龄
        if (TextUtils.equals(userBean.getSex(), "1")) {
            // Only sex "1" gets the man badge and icon; any other value, null included, falls to
            // the woman badge.
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        helper.setText(R.id.tv_age, userBean.getAge());

        //设置名称
        helper.setText(R.id.tv_name, userBean.getNickname());

       //等级标签图片
        helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBean.getSex(), userBean.getLevel()));
        helper.setText(R.id.tv_level, userBean.getLevel());

        // Member types "0" and "1" show the imgV_type badge and switch the name to
        // R.color.color_FF2E6A. Both branches set visibility and color because a recycled row may
        // still carry the previous message's styling.
        if (userBean.getMember_type().equals("0") || userBean.getMember_type().equals("1")) {
            helper.setVisible(R.id.imgV_type, true);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_FF2E6A));
        } else {
            helper.setVisible(R.id.imgV_type, false);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
        }
    }
}
