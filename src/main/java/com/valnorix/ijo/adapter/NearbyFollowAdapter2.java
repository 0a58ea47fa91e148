/*
 * Binds a nearby or followed user to a list row: online text and dot, avatar, nickname, distance,
 * level badge, age with a sex-styled badge, and signature. The level badge's visibility is decided
 * in two passes. The first pass checks whether a level exists. The second compares the listed
 * user's sex with the stored "gender" preference.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.PreferenceUtils;
import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.LevelUtils;

import app.ui.AvatarView;

public class NearbyFollowAdapter2 extends QuickAdapter<NearbyBean, QuickViewHolder> {


    @Override
    protected void convert(QuickViewHolder helper, NearbyBean item) {
        fillItem(helper, item);
    }

    public NearbyFollowAdapter2() {
        super(R.layout.nearby_follow_list_item);

    }

    protected void fillItem(QuickViewHolder holder, NearbyBean item) {

        // Only the exact string "1" counts as online; null or any other value shows the offline
        // text in grey.
        if ("1".equals(item.getOnline_status())) {
            holder.setVisible(R.id.iv_city_online_status, true);
            holder.setText(R.id.tv_online, "在线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_00D761));
        } else {
            holder.setVisible(R.id.iv_city_online_status, false);
            holder.setText(R.id.tv_online, "离线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_A2A2A2));
        }
        AvatarView headImg = holder.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(headImg);
        holder.setText(R.id.nick_name_tv, item.getNickname());
        holder.setText(R.id.distance_tv, item.getDistance());
        TextView tvLevel = holder.getView(R.id.tv_level);
        if(!TextUtils.isEmpty(item.getLevel())){
            tvLevel.setVisibility(View.VISIBLE);
            // The badge background depends on both sex and level, looked up through LevelUtils.
            holder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(item.getSex(), item.getLevel()));
            holder.setText(R.id.tv_level, item.getLevel());
        }else {
            tvLevel.setVisibility(View.GONE);
        }

        // In the second pass, a user with sex "2" has the badge hidden when the stored "gender"
        // preference is "1", even if a level exists; otherwise a non-empty level keeps it shown.
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("2") && TextUtils.equals("1", PreferenceUtils.getInstance().getString("gender", ""))) {
                tvLevel.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.getLevel())) {
                tvLevel.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_age, item.getAge());
        // Only sex "1" gets the man styling; "2", empty or null all fall to the woman styling.
        if (TextUtils.equals(item.getSex(), "1")) {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        holder.setText(R.id.tv_sign, item.getText_signature());
    }


}
