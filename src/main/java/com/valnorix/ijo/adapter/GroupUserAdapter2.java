/*
 * Binds GroupUserInfo items into item_group_user rows for a grid of group members. Each bind
 * resizes the cell from the screen width, then picks an image source and a role label from
 * member_type, and finally shows member_nickname or else nickname.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.app.utils.DensityUtils;

import app.ui.AvatarView;

public class GroupUserAdapter2 extends BaseQuickAdapter {

    public GroupUserAdapter2() {
        super(R.layout.item_group_user);
    }

    @Override
    protected void convert(ItemViewHolder holder, Object bean) {
        // Any item that is not a GroupUserInfo throws ClassCastException here.
        bindItem(holder, (GroupUserInfo) bean);
    }

    protected void bindItem(ItemViewHolder holder, GroupUserInfo bean) {
        AvatarView imageView = ((AvatarView) holder.getView(R.id.head_img));
        LinearLayout layout = ((LinearLayout) holder.getView(R.id.layout));
        // 修改高宽
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        int[] screenSize = ScreenUtils.getScreenSize(mContext);
        // Splits the screen width minus 70dp over five columns. With screenSize[0] = 1080 and
        // dp2px(70) = 210, the width is (1080 - 210) / 5 = 174 px.
        layoutParams.width = (screenSize[0] - DensityUtils.getInstance().dp2px(mContext, 70f)) / 5;
        // Adds 40dp to the width. With dp2px(40) = 120, the height is 174 + 120 = 294.
        layoutParams.height = layoutParams.width + DensityUtils.getInstance().dp2px(mContext, 40f);
        layout.setLayoutParams(layoutParams);

        // Calls equals on the type, so the type must not be null. "100" and "101" load bundled
        // icons, and any other value loads the avatar. All three load at 62dp square.
        if (bean.getMember_type().equals("100")) {
            ImageLoader.getInstance(mContext).load(R.mipmap.icon_group_user_add).override(DensityUtils.getInstance().dp2px(mContext, 62f), DensityUtils.getInstance().dp2px(mContext, 62f)).placeholder(R.mipmap.default_head).into((ImageView) holder.getView(R.id.head_img));
        } else if (bean.getMember_type().equals("101")) {
            ImageLoader.getInstance(mContext).load(R.mipmap.icon_group_user_del).override(DensityUtils.getInstance().dp2px(mContext, 62f), DensityUtils.getInstance().dp2px(mContext, 62f)).placeholder(R.mipmap.default_head).into((ImageView) holder.getView(R.id.head_img));
        } else {
            ImageLoader.getInstance(mContext).load(bean.getAvatar()).override(DensityUtils.getInstance().dp2px(mContext, 62f), DensityUtils.getInstance().dp2px(mContext, 62f)).placeholder(R.mipmap.default_head).into((ImageView) holder.getView(R.id.head_img));
        }

        // The comparison is null-safe, so a null type reaches the last branch.
        if ("0".equals(bean.getMember_type())) {
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
            holder.setText(R.id.tv_type, "群主");
            holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.white));
        } else if ("1".equals(bean.getMember_type())) {
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
            holder.setText(R.id.tv_type, "管理");
            holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.white));
        } else {
            // The label stays visible but its text is transparent, so only the bg_group_user_none
            // background shows.
            holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_none);
            holder.setVisible(R.id.tv_type, true);
            holder.setText(R.id.tv_type, "暂无");
            holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.transparent));
        }

        // A null or empty member_nickname falls back to nickname.
        if (TextUtils.isEmpty(bean.getMember_nickname())) {
            holder.setText(R.id.tv_user_name, bean.getNickname());
        } else {
            holder.setText(R.id.tv_user_name, bean.getMember_nickname());

        }
    }
}
