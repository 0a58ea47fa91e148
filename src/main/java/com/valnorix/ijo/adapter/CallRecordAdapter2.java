/*
 * Fills each call-record row with the avatar, an online dot, a level badge, a VIP or SVIP flag, a
 * name colored by VIP state, and the name, time and message text. The row container is registered
 * for child clicks, so the screen that owns the adapter handles taps through the base adapter.
 * Every visibility is set on both branches, because rows are recycled and otherwise would keep the
 * state of an earlier item.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;

import com.valnorix.app.utils.LevelUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CallRecordBean;

import app.ui.AvatarView;

public class CallRecordAdapter2 extends BaseQuickAdapter<CallRecordBean, ItemViewHolder> {

    public CallRecordAdapter2() {
        super(R.layout.message_record_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, CallRecordBean item) {
        AvatarView imageView = helper.getView(R.id.iv_img);
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(imageView);
        ImageView imgV_online = (ImageView) helper.getView(R.id.imgV_online);
        // Only the exact string "1" shows the online dot. getOnlineStatus() must be non-null,
        // since equals is called on it.
        if (item.getOnlineStatus().equals("1")) {
            imgV_online.setVisibility(View.VISIBLE);
        } else {
            imgV_online.setVisibility(View.GONE);
        }
        TextView tv_level = helper.getView(R.id.tv_level);
        if (!TextUtils.isEmpty(item.getLevel())) {
            tv_level.setVisibility(View.VISIBLE);
            // LevelUtils picks the badge background from the level string, with an empty string as
            // its first argument.
            tv_level.setBackgroundResource(LevelUtils.getLevelBackground("", item.getLevel()));
            tv_level.setText(item.getLevel());
            // The badge set up above is hidden again when the record's sex is "2" and the stored
            // "gender" preference is "1". getSex() must be non-null here.
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            tv_level.setVisibility(View.GONE);
        }
        ImageView img_vip = helper.getView(R.id.vip_flag_img);
        // SVIP is checked first, so a record flagged as both VIP and SVIP shows the SVIP icon.
        if ("1".equals(item.getIs_svip())) {
            img_vip.setVisibility(View.VISIBLE);
            img_vip.setImageResource(R.mipmap.icon_mine_svip);
        } else if ("1".equals(item.getIs_vip())) {
            img_vip.setVisibility(View.VISIBLE);
            img_vip.setImageResource(R.mipmap.icon_mine_vip);
        } else {
            img_vip.setVisibility(View.GONE);
        }
        // The name color is set only when both flags are non-empty. If either flag is empty, a
        // recycled row keeps the color from its previous binding.
        if (!TextUtils.isEmpty(item.getIs_vip()) && !TextUtils.isEmpty(item.getIs_svip())) {
            if (item.getIs_vip().equals("1") || item.getIs_svip().equals("1")) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));
            } else {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
            }
        }
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_message, item.getHeat_text());
        // Registers rl_item with the base adapter's child-click handling, so taps report this row.
        helper.addOnClickListener(R.id.rl_item);
    }
}
