/*
 * Binds full-screen video posts of a single profile owner. Each item loads its cover and the
 * owner's avatar, starts looping playback through a proxy URL from the shared VideoCache, and
 * preloads the next item's video. Player info events fade the cover and play icon out while the
 * video plays and back in otherwise. setUserInfo must be called before any bind, because userInfo
 * is used without a null check.
 */
package com.valnorix.ijo.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemListAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.VideoCache;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.UserInfoCache;

import app.ui.VideoPlayerView;
import swb.ijp.common.AppContext;

public class PersonalVideoAdapter extends ItemListAdapter<MyVideoItemBean> {
    private UserInfoBean userInfo;
    private boolean isFollowed;
    private String ownerUid; // 视频的所有者uid

    public PersonalVideoAdapter() {
        super(R.layout.item_personal_video_view);
    }

    @Override
    protected void convert(ItemViewHolder holder, MyVideoItemBean item) {
        bindVideoItem(holder, item);
    }

    protected void bindVideoItem(ItemViewHolder holder, MyVideoItemBean item){
        ImageLoader.with(mContext)
                .load(item.getImageUrl())
                .into((ImageView) holder.getView(R.id.img_thumb));

        ImageLoader.with(mContext)
                .load(userInfo.getAvatar())
                .into((ImageView) holder.getView(R.id.head_img));
        VideoPlayerView videoPlayerView = holder.getView(R.id.texture_view);
        VideoCache videoCache = AppContext.getVideoCache();

        //添加预缓存
        if (holder.getLayoutPosition()+1 < getItemCount()){
            MyVideoItemBean data = getItem(holder.getLayoutPosition()+1);
            if (data != null) videoCache.preload(data.getVideoUrl(), 10);
        }
        // The player is given the cache's proxy URL for this item rather than the raw video URL,
        // so playback goes through the VideoCache.
        String newUrl = String.valueOf(videoCache != null ? videoCache.getProxyUrl(item.getVideoUrl()) : null);
        playVideo(videoPlayerView, newUrl);
        // The lambda captures this holder, so each info event animates this row's own cover and
        // play icon.
        videoPlayerView.setOnInfoListener((player, i, i1) -> onVideoInfo(holder, player, i, i1));
        holder.setText(R.id.tv_user_id, "ID:" + item.getUid());
        holder.setText(R.id.tv_signature, item.getText_signature() );

        TextView tv_age = holder.getView(R.id.tv_level);
        if (item.getIsLove().equals("1")){
            Drawable drawable = ContextCompat.getDrawable(mContext , R.mipmap.icon_person_media_love);
            assert drawable != null;
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.<TextView>getView(R.id.tv_love).setCompoundDrawables(null ,drawable , null , null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(mContext , R.mipmap.icon_person_media_un_love);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.<TextView>getView(R.id.tv_love).setCompoundDrawables(null , drawable , null , null);
        }
        holder.setText(R.id.tv_love, item.getLoveNum());
        holder.setText(R.id.tv_comments, item.getCommentNum() );

        holder.setText(R.id.tv_name, userInfo.getNickname());
        tv_age.setText(userInfo.getLevel());
        tv_age.setBackgroundResource(LevelUtils.getLevelBackground(userInfo.getSex(),userInfo.getLevel()));
        // Only "1" marks the owner as followed; null or empty counts as not followed.
        isFollowed = "1".equals(userInfo.getRelation_attention());

        boolean isSelf;
        // isSelf is true when ownerUid is empty or equals the stored "user_uid"; the follow icon
        // is hidden only in that case.
        if(!TextUtils.isEmpty(ownerUid) && !ownerUid.equals(UserPrefs.getInstance().getString("user_uid", ""))) {
            isSelf = false;
        } else {
            isSelf = true;
        }

        if (isSelf) {
            holder.setVisible(R.id.iv_attention, false);
        } else {
            holder.setVisible(R.id.iv_attention, true);
            if (isFollowed) {
                holder.setImageResource(R.id.iv_attention, R.mipmap.icon_live_followed);
            } else {
                holder.setImageResource(R.id.iv_attention, R.mipmap.icon_live_follow);
            }
        }

        // 用户类型为"2"且满足限制条件时隐藏视频通话和礼物
        if (UserInfoCache.getInstance().isRestricted() && "2".equals(userInfo.getUser_type())) {
            holder.setVisible(R.id.tv_call_video, false);
            holder.setVisible(R.id.tv_person_gitfs, false);
        } else {
            holder.setVisible(R.id.tv_call_video, true);
            holder.setVisible(R.id.tv_person_gitfs, true);
        }

        holder.addOnClickListener(R.id.head_img); //头像
        holder.addOnClickListener(R.id.iv_attention); //关注
        holder.addOnClickListener(R.id.tv_love); //喜欢
        holder.addOnClickListener(R.id.tv_comments); //评论
        holder.addOnClickListener(R.id.tv_call_video); //电话
        holder.addOnClickListener(R.id.back_img); //返回
        holder.addOnClickListener(R.id.ll_report); //报告
        holder.addOnClickListener(R.id.rl_back);
        holder.addOnClickListener(R.id.tv_person_gitfs); //礼物
    }

    /**
     * Always returns false. When the player reports it is playing, the play icon and cover fade to
     * alpha 0 to reveal the video; otherwise both fade back to 1.
     */
    private static boolean onVideoInfo(ItemViewHolder holder, MediaPlayer player, int what, int extra) {
        boolean isPlaying = player.isPlaying();
        if (!isPlaying){
            holder.getView(R.id.img_thumb).animate().alpha(1.0f).start();
            holder.getView(R.id.img_play).animate().alpha(1.0f).start();
        }else {
            holder.getView(R.id.img_play)
                    .animate()
                    .alpha(0)
                    .start();
            holder.getView(R.id.img_thumb)
                    .animate()
                    .alpha(0)
                    .start();
        }
        return false;
    }

    /**
     * position must be a valid index into getData(). The whole list is rebound rather than one
     * row, so every visible row refreshes.
     */
    public void updateLoveState(int position,String num , String love){
        getData().get(position).setLoveNum(num);
        getData().get(position).setIsLove(love);
        notifyDataSetChanged();
    }

    public void updateCommentNum(int position , String num){
        getData().get(position).setCommentNum(num);
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Requires userInfo to be set. The relation is written back so the next bind, which recomputes
     * isFollowed from userInfo, keeps the new state.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
        userInfo.setRelation_attention(followed ? "1" : "0");
        notifyDataSetChanged();
    }

    public void setOwnerUid(String uid) {
        this.ownerUid = uid;
    }


    /**
     * Playback starts only once the player is prepared, and looping is enabled in the same
     * callback so the clip repeats.
     */
    public void playVideo(VideoPlayerView videoPlayerView, String videoUrl) {
        videoPlayerView.setVideoURI(Uri.parse(videoUrl));
        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPlayerView.start();
                mp.setLooping(true);
            }
        });
    }

    /**
     * Item ids equal positions, so an id identifies a slot rather than a particular video.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
