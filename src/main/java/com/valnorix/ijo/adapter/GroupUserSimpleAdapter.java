/*
 * Binds group members into the same row layout as GroupUserAdapter, but read-only. It shows
 * avatar, name, signature, sex and age badge, level, and the owner or manager tag, and always
 * hides the check mark. It keeps no selection state, so each row's look depends only on its
 * GroupUserInfo.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.app.utils.LevelUtils;

public class GroupUserSimpleAdapter extends BaseQuickAdapter<GroupUserInfo, ItemViewHolder> {

    public GroupUserSimpleAdapter() {
        super(R.layout.item_chat_group_user);
    }

    @Override
    protected void convert(ItemViewHolder helper, GroupUserInfo item) {
        convertItem(helper, item);
    }

    protected void convertItem(ItemViewHolder holder, GroupUserInfo item) {
        // The query on the avatar URL requests a resized version 150 pixels high.
        ImageLoader.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into((ImageView) holder.getView(R.id.head_img));
        // Falls back to the account nickname when the group nickname is empty or null.
        if (TextUtils.isEmpty(item.getMember_nickname())) {
            holder.setText(R.id.tv_name, item.getNickname());
        } else {
            holder.setText(R.id.tv_name, item.getMember_nickname());
        }
        if (!TextUtils.isEmpty(item.getText_signature())) {
            holder.setText(R.id.tv_sign, item.getText_signature());
        } else {
            // An empty signature clears the text, so a recycled row does not keep another member's
            // signature.
            holder.setText(R.id.tv_sign, "");
        }
        // Any sex value other than "1", including null, gets the female background and icon.
        if (TextUtils.equals(item.getSex(), "1")) {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        holder.setText(R.id.tv_age, item.getAge());
        holder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(item.getSex(), item.getLevel()));
        holder.setText(R.id.tv_level, item.getLevel());
        // Reset to visible before the type checks because a recycled row may have hidden it.
        holder.setVisible(R.id.tv_type, true);
        if ("0".equals(item.getMember_type())) {
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
            holder.setText(R.id.tv_type, "群主");
        } else if ("1".equals(item.getMember_type())) {
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
            holder.setText(R.id.tv_type, "管理");
        } else {
            holder.setVisible(R.id.tv_type, false);
        }
        ((ImageView) holder.getView(R.id.imgV_check)).setVisibility(View.GONE);
    }
}
