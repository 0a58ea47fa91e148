/*
 * Renders each comment on a moment as a row with round avatar, nickname, text and creation time,
 * and marks the commenter's sex by swapping the badge background and icon together.
 */
package com.valnorix.majiabao.moment.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.moment.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentInfoCommonAdapter extends BaseQuickAdapter<MomentsListBean.ListBean.CommentBean, ItemViewHolder> {

    public MomentInfoCommonAdapter() {
        super(R.layout.item_momentinfo_common);
    }

    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean.CommentBean item) {

        CircleImageView imageView = helper.getView(R.id.iv_image);
        View vSex = helper.getView(R.id.vSex);
        ImageView ivSex = helper.getView(R.id.ivSex);

        ImageLoader.with(mContext).load(item.getAvatar()).into(imageView);
        // Text fields are copied from the bean as received, so the time shows in whatever format
        // the server sent.
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());

        // Only the exact string "1" selects the male badge. TextUtils.equals accepts null, so a
        // null, empty or any other value falls to the female styling without throwing.
        if (TextUtils.equals(item.getSex(), "1")) {
            vSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circular_sex_man));
            ivSex.setImageResource(R.mipmap.icon_moment_person_man);
        } else {
            vSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circular_sex_woman));
            ivSex.setImageResource(R.mipmap.icon_moment_person_woman);
        }
    }
}
