/*
 * Binds one call-history row from a CallRecordBean: the avatar, the online dot, the level tag, the
 * VIP badge and the name colour, plus the name, time and duration texts. The base
 * SingleTypeAdapter inflates video_record_item for each row and calls convert, which hands all the
 * work to bindCallRecord. Taps on the call button and the avatar are only registered here through
 * addOnClickListener, so the code that owns the adapter decides what they do.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.SingleTypeAdapter;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CallRecordBean;
import com.valnorix.app.utils.LevelUtils;

import app.ui.AvatarView;

public class CallRecordAdapter3 extends SingleTypeAdapter<CallRecordBean, ItemViewHolder> {


    public CallRecordAdapter3() {
        super(R.layout.video_record_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, CallRecordBean item) {

        bindCallRecord(helper, item);
    }

    protected void bindCallRecord(ItemViewHolder helper, CallRecordBean item) {
        AvatarView avatarView = helper.getView(R.id.iv_img);
        ImageLoader.withContext(mContext).load(item.getAvatar()).into(avatarView);
        ImageView imgV_online = helper.getView(R.id.imgV_online);
        // The online dot shows only when the status is exactly "1"; null or any other value hides
        // it.
        if (TextUtils.equals(item.getOnlineStatus(), "1")) {
            imgV_online.setVisibility(View.VISIBLE);
        } else {
            imgV_online.setVisibility(View.GONE);
        }
        TextView tv_level = helper.getView(R.id.tv_level);
        // The level tag first needs a non-empty level. It is then hidden again when the record's
        // sex is "2" and the stored "gender" preference is "1", and stays visible in every other
        // case.
        if (!TextUtils.isEmpty(item.getLevel())) {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setBackgroundResource(LevelUtils.getLevelBackground("", item.getLevel()));
            tv_level.setText(item.getLevel());
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender"
                    ,""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            tv_level.setVisibility(View.GONE);
        }
        ImageView imageBadge = helper.getView(R.id.vip_flag_img);
        // The svip check comes first, so a record with both flags set to "1" shows only the svip
        // icon.
        if ("1".equals(item.getIs_svip())) {
            imageBadge.setVisibility(View.VISIBLE);
            imageBadge.setImageResource(R.mipmap.icon_mine_svip);
        } else if ("1".equals(item.getIs_vip())) {
            imageBadge.setVisibility(View.VISIBLE);
            imageBadge.setImageResource(R.mipmap.icon_mine_vip);
        } else {
            imageBadge.setVisibility(View.GONE);
        }
        // The name colour is set only when both flags are non-empty; if either is null or empty,
        // this method leaves the colour as it is. For example, is_vip "0" with is_svip "1" gives
        // the F75855 colour, and "0" with "0" gives 5F5F63.
        if (!TextUtils.isEmpty(item.getIs_vip()) && !TextUtils.isEmpty(item.getIs_svip())) {
            if (item.getIs_vip().equals("1") || item.getIs_svip().equals("1")) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));
            } else {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
            }
        }

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_message, item.getTotal_time());
        // Both clicks are registered rather than handled in this class.
        helper.addOnClickListener(R.id.imgV_call);
        helper.addOnClickListener(R.id.iv_img);
    }
}
