package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FriendGreetBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.TextHelper2;

import java.util.List;

import app.text.EmojiUtils;

public class FriendListAdapter2 extends MultiItemAdapter<FriendGreetBean, ItemViewHolder> {
    private Activity mActivity;

    public FriendListAdapter2(@Nullable List<FriendGreetBean> data, Activity activity) {
        super(data);
        this.mActivity = activity;
        addItemType(0, R.layout.friend_rv_talk_item);
        addItemType(1, R.layout.friend_rv_talk_item);
        addItemType(2, R.layout.item_group_chat);
        addItemType(22, R.layout.item_group_chat);
    }

    @Override
    protected void convert(ItemViewHolder helper, FriendGreetBean item) {
        bindFriendItem(helper, item);
    }


    protected void bindFriendItem(ItemViewHolder helper, FriendGreetBean item) {
        switch (item.getItemType()) {

            case 0:
            case 1:
                RelativeLayout rl_img_bg = helper.getView(R.id.rl_img_bg);
                ImageView iv_img = helper.getView(R.id.iv_img);
                if (!TextUtils.isEmpty(item.getRecommend_tag())) {
                    rl_img_bg.setBackgroundResource(R.drawable.bg_header_circle);
                    helper.setVisible(R.id.tv_tag, true);
                    helper.setText(R.id.tv_tag, item.getRecommend_tag());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.width = DensityUtils.getInstance().dipToPx(mContext, 47);
                    layoutParams.height = DensityUtils.getInstance().dipToPx(mContext, 47);
                    iv_img.setLayoutParams(layoutParams);

                } else {
                    rl_img_bg.setBackgroundResource(R.drawable.bg_header_circle_trans);
                    helper.setVisible(R.id.tv_tag, false);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.width = DensityUtils.getInstance().dipToPx(mContext, 51);
                    layoutParams.height = DensityUtils.getInstance().dipToPx(mContext, 51);
                    iv_img.setLayoutParams(layoutParams);
                }
                if (!TextUtils.isEmpty(item.getMsg_count()) && TextHelper2.parseCount(item.getMsg_count()) > 0) {
                    helper.setVisible(R.id.tv_number, true);
                    if (TextHelper2.parseCount(item.getMsg_count()) > 99) {
                        helper.setText(R.id.tv_number, "99+");
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        helper.setText(R.id.tv_number, item.getMsg_count());
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    helper.setVisible(R.id.tv_number, false);
                }
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    if (TextUtils.equals(item.getUid(), "10000")) {
                        iv_img.setImageResource(R.mipmap.custome_service);
                        helper.setVisible(R.id.imgV_auth, false);
                    } else {
                        ImageLoader.with(mActivity)
                                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150").
                                into(iv_img);
                        helper.setVisible(R.id.imgV_auth, true);
                    }
                }
                TextView tv_level = helper.getView(R.id.tv_level);
                if (!TextUtils.isEmpty(item.getLevel())) {
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setBackgroundResource(LevelUtils.getLevelBackground("", item.getLevel()));
                    tv_level.setText(item.getLevel());

                    if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                        tv_level.setVisibility(View.GONE);
                    } else {
                        tv_level.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_level.setVisibility(View.GONE);
                }
                ImageView imgV_online = helper.getView(R.id.imgV_online);
                if (!TextUtils.isEmpty(item.getOnlineStatus())) {
                    if (item.getOnlineStatus().equals("1")) {
                        imgV_online.setVisibility(View.VISIBLE);
                    } else {
                        imgV_online.setVisibility(View.GONE);
                    }
                } else {
                    imgV_online.setVisibility(View.GONE);
                }
                ImageView imageBadge = helper.getView(R.id.vip_flag_img);
                if ("1".equals(item.getIs_svip())) {
                    imageBadge.setVisibility(View.VISIBLE);
                    imageBadge.setImageResource(R.mipmap.icon_mine_svip);
                } else if ("1".equals(item.getIs_vip())) {
                    imageBadge.setVisibility(View.VISIBLE);
                    imageBadge.setImageResource(R.mipmap.icon_mine_vip);
                } else {
                    imageBadge.setVisibility(View.GONE);
                }
                if (TextUtils.equals(item.getIstop(), "0")) {
                    helper.setVisible(R.id.img_top, false);
                } else {
                    helper.setVisible(R.id.img_top, true);
                }
                if (!TextUtils.isEmpty(item.getNickname())) {
                    helper.setText(R.id.tv_name, TextHelper2.truncateToWidth(item.getNickname(), 12));
                } else {
                    helper.setText(R.id.tv_name, "");
                }
                if (!TextUtils.isEmpty(item.getIs_vip()) && !TextUtils.isEmpty(item.getIs_svip())) {
                    if (item.getIs_vip().equals("1") || item.getIs_svip().equals("1")) {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));
                    } else {
                        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                    }
                }
                if (!TextUtils.isEmpty(item.getLast_msg())) {
                    if (item.getAddress_book_type().equals("2")) {
                        helper.setText(R.id.tv_message, Html.fromHtml(mContext.getResources().getString(R.string.chat_look_text, item.getLast_msg())));
                    } else {
                        helper.setText(R.id.tv_message, item.getLast_msg());
                    }
                } else {
                    helper.setText(R.id.tv_message, "");
                }
                if (!TextUtils.isEmpty(item.getUpdate_at())) {
                    helper.setText(R.id.tv_time, item.getUpdate_at());
                } else {
                    helper.setText(R.id.tv_time, "");
                }
                if ("2".equals(item.getUser_type())) {
                    helper.setVisible(R.id.imgV_auth, true);
                } else {
                    helper.setVisible(R.id.imgV_auth, false);
                }
                if (!"0".equals(item.getHeat())) {
                    helper.setVisible(R.id.tv_c, false);
                    helper.setText(R.id.tv_c, item.getHeat());
                } else {
                    helper.setVisible(R.id.tv_c, false);
                }
                break;
            case 2:
            case 22:
                ImageView ivImg = helper.getView(R.id.iv_img);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.with(mActivity).
                            load(item.getAvatar() + "?x-oss-process=image/resize,h_150").
                            into(ivImg);
                    helper.setVisible(R.id.imgV_auth, true);

                }
                if (!TextUtils.isEmpty(item.getMsg_count()) && TextHelper2.parseCount(item.getMsg_count()) > 0) {
                    helper.setVisible(R.id.tv_number, true);
                    if (TextHelper2.parseCount(item.getMsg_count()) > 99) {
                        helper.setText(R.id.tv_number, "99+");
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        helper.setText(R.id.tv_number, item.getMsg_count());
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    helper.setVisible(R.id.tv_number, false);
                }
                if (!TextUtils.isEmpty(item.getNickname())) {
                    helper.setText(R.id.tv_name, item.getNickname());
                }
                TextView tv_user_call = helper.getView(R.id.tv_user_call);
                if ("1".equals(item.getAt())) {
                    tv_user_call.setVisibility(View.VISIBLE);
                } else {
                    tv_user_call.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getLast_msg())) {
                    helper.setText(R.id.tv_message, EmojiUtils.toSpannable(item.getLast_msg(), "1", (Activity) mContext));
                } else {
                    helper.setText(R.id.tv_message, "");
                }
                if (!TextUtils.isEmpty(item.getUpdate_at())) {
                    helper.setText(R.id.tv_time, item.getUpdate_at());
                } else {
                    helper.setText(R.id.tv_time, "");
                }
                if (!TextUtils.isEmpty(item.getMember_num())) {
                    helper.setText(R.id.tv_user_nums, item.getMember_num());
                } else {
                    helper.setText(R.id.tv_user_nums, "");
                }
                if ("1".equals(item.getDont_disturb())) {
                    helper.setVisible(R.id.imgV_mute_logo, true);
                    helper.setVisible(R.id.tv_number, false);
                } else {
                    helper.setVisible(R.id.imgV_mute_logo, false);
                }
                if (TextUtils.equals(item.getIstop(), "0")) {
                    helper.setVisible(R.id.img_top, false);
                } else {
                    helper.setVisible(R.id.img_top, true);
                }
                break;
        }
    }
}
