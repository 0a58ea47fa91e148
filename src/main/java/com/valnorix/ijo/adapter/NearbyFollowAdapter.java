/*
 * Fills a nearby-user row from a NearbyBean: online state, avatar, name, distance, level badge,
 * sex-and-age badge and signature. Each field is set in both branches, so a recycled row never
 * shows the previous user's state.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemListAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.LevelUtils;

import app.ui.AvatarView;

public class NearbyFollowAdapter extends ItemListAdapter<NearbyBean> {

    public NearbyFollowAdapter() {
        super(R.layout.nearby_follow_list_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, NearbyBean item) {
        bindNearbyItem(holder, item);
    }

    protected void bindNearbyItem(ItemViewHolder holder , NearbyBean bean){
        // Only the exact string "1" counts as online. Null or any other value shows the offline
        // label "离线" in grey and hides the online dot.
        if("1".equals(bean.getOnline_status())) {
            holder.setVisible(R.id.iv_city_online_status, true);
            holder.setText(R.id.tv_online, "在线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_00D761));
        } else {
            holder.setVisible(R.id.iv_city_online_status, false);
            holder.setText(R.id.tv_online, "离线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_A2A2A2));
        }
        AvatarView headImg = holder.getView(R.id.head_img);
        ImageLoader.with(mContext)
                .load(bean.getAvatar())
                .into(headImg);
        holder.setText(R.id.nick_name_tv , bean.getNickname());
        holder.setText(R.id.distance_tv , bean.getDistance());
        TextView textView = holder.getView(R.id.tv_level);

        // The level badge is removed with GONE when the level is empty. Otherwise its background
        // comes from LevelUtils, which is given both sex and level.
        if (!TextUtils.isEmpty(bean.getLevel())){
            textView.setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(bean.getSex(), bean.getLevel()));
            holder.setText(R.id.tv_level , bean.getLevel());
        }else {
            textView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_age, bean.getAge());
        // Sex "1" selects the male badge and icon; any other value, including null, gets the
        // female style.
        if (TextUtils.equals(bean.getSex(), "1")) {
            //男
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            //女
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        // An empty or null signature shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(bean.getText_signature())) {
            holder.setText(R.id.tv_sign, "这个人很懒，什么都没留下~");
        } else {
            holder.setText(R.id.tv_sign, bean.getText_signature());
        }
    }
}
