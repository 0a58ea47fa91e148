/*
 * Binds nearby-user cards: online state, avatar, nickname, distance, level badge, age with a
 * sex-styled badge, and signature. On every bind it also registers the follow button and the
 * avatar as child clicks.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.LevelUtils;

import swb.ijp.widget.AvatarView;

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean, ItemViewHolder> {
    public NearbyAdapter() {
        super(R.layout.mine_recommend_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, NearbyBean item) {
        bindRecommendItem(holder, item);
    }

    protected void bindRecommendItem(ItemViewHolder item, NearbyBean data) {
        // Only status "1" counts as online. Any other value, null included, hides the dot and
        // shows the offline text in color_A2A2A2.
        if("1".equals(data.getOnline_status())){
            item.setVisible(R.id.iv_city_online_status,true);
            item.setText(R.id.tv_online,"在线");
            item.setTextColor(R.id.tv_online,mContext.getResources().getColor(R.color.color_00D761));
        }else{
            item.setVisible(R.id.iv_city_online_status,false);
            item.setText(R.id.tv_online,"离线");
            item.setTextColor(R.id.tv_online,mContext.getResources().getColor(R.color.color_A2A2A2));
        }


        final AvatarView avatarView = (AvatarView) item.getView(R.id.head_img);
        ImageLoader.with(mContext)
                .load(data.getAvatar())
                .into(avatarView);

        item.setText(R.id.nick_name_tv, data.getNickname());
        // The distance is shown as the bean's string, with no formatting.
        item.setText(R.id.distance_tv, data.getDistance());
        TextView tv_level = (TextView) item.getView(R.id.tv_level);
        // A null or empty level hides the badge. Otherwise the badge background comes from
        // LevelUtils, using both sex and level.
        if(!TextUtils.isEmpty(data.getLevel())){
            tv_level.setVisibility(View.VISIBLE);
            item.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(data.getSex(),data.getLevel()));
            item.setText(R.id.tv_level,data.getLevel());
        }else{
            tv_level.setVisibility(View.GONE);
        }
        item.setText(R.id.tv_age,data.getAge());
        // Sex "1" gets the man badge and icon; every other value, null included, gets the woman
        // styling.
        if(TextUtils.equals(data.getSex(),"1")){
            item.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            item.setImageResource(R.id.img_sex,R.mipmap.icon_man);
        }else {
            item.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            item.setImageResource(R.id.img_sex,R.mipmap.icon_woman);
        }
        item.setText(R.id.tv_sign,data.getText_signature());

        item.addOnClickListener(R.id.tv_follow);
        item.addOnClickListener(R.id.head_img);
    }
}
