/*
 * Binds nearby users in list style B: avatar, name, the dating text in the distance slot, age, a
 * signature with fallback text, and an optional profession. The chat button depends on is_chat:
 * "1" shows the chat icon, "2" adds an animated greeting GIF, and any other non-empty value shows
 * the hello icon. markSayHello and markChatReady change an item's is_chat, set is_tip_send_hi to
 * "2" to hide the tip, and rebind the whole list. Taps on imgV_user_chat are reported as child
 * clicks.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.DensityUtils;

import app.ui.AvatarView;

/**
 * 附近列表B样式
 */
public class NearbyFollowAdapter3 extends BaseQuickAdapter<NearbyBean, ItemViewHolder> {

    public NearbyFollowAdapter3() {
        super(R.layout.nearby_follow_list_b_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, NearbyBean item) {
        AvatarView headImg = helper.getView(R.id.head_img);
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(headImg);

        helper.setText(R.id.nick_name_tv, item.getNickname());
        // distance_tv is filled from getDating, not from a distance value.
        helper.setText(R.id.distance_tv, item.getDating());

        if ("1".equals(item.getOnline_status())) {
            helper.setVisible(R.id.iv_city_online_status, true);
        } else {
            helper.setVisible(R.id.iv_city_online_status, false);
        }
        // Age gets the "岁" suffix, e.g. 25 becomes "25岁".
        helper.setText(R.id.tv_age,item.getAge()+"岁");
        if (TextUtils.isEmpty(item.getText_signature())) {
            helper.setText(R.id.tv_sign,"这个人很懒，什么都没留下~");
        } else {
            helper.setText(R.id.tv_sign,item.getText_signature());
        }

        if (TextUtils.isEmpty(item.getProfession())) {
            helper.setVisible(R.id.v_line2,false);
            helper.setVisible(R.id.tv_profession,false);
        } else {
            helper.setVisible(R.id.v_line2,true);
            helper.setVisible(R.id.tv_profession,true);
            helper.setText(R.id.tv_profession,item.getProfession());
        }

        ImageView img = helper.getView(R.id.imgV_user_chat);
        // The gift view is hidden on every bind first, so after recycling only rows with is_chat
        // "2" show it.
        helper.getView(R.id.imgV_user_gift_say).setVisibility(View.GONE);
        // An empty is_chat leaves the chat icon as the recycled view had it.
        if (!TextUtils.isEmpty(item.getIs_chat())){
            if (item.getIs_chat().equals("1")){
                img.setImageResource(R.mipmap.icon_nearby_user_chat);
            }else if (item.getIs_chat().equals("2")){
                ImageView giftImg = helper.getView(R.id.imgV_user_gift_say);
                giftImg.setVisibility(View.VISIBLE);
                // The GIF is loaded from a drawable resource, cached as SOURCE and decoded at
                // 100x120dp converted to pixels.
                ImageLoader.with(mContext)
                        .load(Integer.valueOf(R.drawable.icon_nearby_sayhello_tip))
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(DensityUtils.getInstance().dpToPx(mContext,100.0F),DensityUtils.getInstance().dpToPx(mContext,120.0F))
                        .into(giftImg);
            }else {
                img.setImageResource(R.mipmap.icon_nearby_user_hello);
            }
        }
        // 打招呼聊天
        if (!TextUtils.isEmpty(item.getIs_tip_send_hi()) && item.getIs_tip_send_hi().equals("1")){
            helper.setVisible(R.id.imgV_user_chat_task,true);
            helper.setText(R.id.imgV_user_chat_task,item.getTip_send_hi_txt());
        }else {
            helper.setVisible(R.id.imgV_user_chat_task,false);
        }

        helper.addOnClickListener(R.id.imgV_user_chat);
    }

    /**
     * The position indexes getData() directly, so it must be a valid data index; rebinding then
     * shows the GIF and hides the tip.
     */
    public void markSayHello(int position) {
        getData().get(position).setIs_chat("2");
        getData().get(position).setIs_tip_send_hi("2");
        notifyDataSetChanged();
    }

    /**
     * Sets is_chat to "1" so the next bind shows the chat icon; the send-hi tip is hidden as in
     * markSayHello.
     */
    public void markChatReady(int position) {
        getData().get(position).setIs_chat("1");
        getData().get(position).setIs_tip_send_hi("2");
        notifyDataSetChanged();
    }
}
