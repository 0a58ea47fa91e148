/*
 * Binds group-chat room rows with a backdrop icon taken from the room type code, the host avatar,
 * name, title, a formatted member count, and a horizontal strip of online-member avatars. On every
 * bind the strip gets a new non-scrolling layout manager and a new OnlineAvatarAdapter built from
 * the room's online list.
 */
package com.valnorix.ijo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GroupChatBean;

public class GroupChatAdapter extends BaseQuickAdapter<GroupChatBean.ListBean, ItemViewHolder> {

    public GroupChatAdapter() {
        super(R.layout.group_chat_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, GroupChatBean.ListBean group) {
        ImageView backdropImg = holder.getView(R.id.iv_backdrop);
        // Codes "0" to "3" each map to one icon. An empty, null or unknown code leaves the
        // backdrop image from the view's previous binding.
        if (!TextUtils.isEmpty(group.getRoom_type())) {
            if (group.getRoom_type().equals("0")) {
                backdropImg.setImageResource(R.mipmap.sing_song_icon);
            }
            if (group.getRoom_type().equals("1")) {
                backdropImg.setImageResource(R.mipmap.blind_date_icon);
            }
            if (group.getRoom_type().equals("2")) {
                backdropImg.setImageResource(R.mipmap.chat_icon);
            }
            if (group.getRoom_type().equals("3")) {
                backdropImg.setImageResource(R.mipmap.program_icon);
            }
        }
        ImageLoader.with(mContext)
                .load(group.getAvatar())
                .placeholder(R.mipmap.default_head)
                .into((ImageView)holder.getView(R.id.head_iv));
        holder.setText(R.id.tv_name, group.getNickname());
        holder.setText(R.id.tv_room_type,group.getTitle());
        holder.setText(R.id.tv_people_count,mContext.getString(R.string.people_count_text,group.getClient_count()));
        RecyclerView recyclerView = holder.getView(R.id.rv_online);
        // The third argument turns on reverse layout, so items start from the end side of the row.
        // Overriding canScrollHorizontally to return false stops the user from dragging the strip.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Stack-from-end, together with the reversed layout, anchors the avatars to the end edge.
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // The list size goes in as the second argument. getOnline_lists() must be non-null or this
        // line throws.
        OnlineAvatarAdapter avatarAdapter = new OnlineAvatarAdapter(group.getOnline_lists(),group.getOnline_lists().size());
        recyclerView.setAdapter(avatarAdapter);
    }

}
