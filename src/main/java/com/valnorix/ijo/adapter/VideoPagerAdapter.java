/*
 * Binds one full-page video per item: a thumbnail image sits over a TextureVideoView that plays
 * through the shared video cache, and the next item's video is preloaded while this one is bound.
 * Player info events fade the thumbnail and play icon in when playback is stopped and out while it
 * runs. Once prepared, each video starts and loops.
 */
package com.valnorix.ijo.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.VideoCache;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;

import swb.ijp.common.VideoCacheManager;
import swb.ijp.widget.TextureVideoView;

public class VideoPagerAdapter extends BaseQuickAdapter<MyVideoItemBean, ItemViewHolder> {
    public VideoPagerAdapter() {
        super(R.layout.video_player_view_page_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, MyVideoItemBean item) {
        bindVideoItem(holder, item);
    }

    protected void bindVideoItem(final ItemViewHolder holder, MyVideoItemBean item) {
        ImageLoader.with(mContext).load(item.getImageUrl())
                .thumbnail(0.5f)
                .into(holder.<ImageView>getView(R.id.img_thumb));


        TextureVideoView videoView = holder.<TextureVideoView>getView(R.id.texture_view);

        //预加载下一个视频
        VideoCache videoCache = VideoCacheManager.getVideoCache();
        // Preloads only when a next item exists. For example, a row bound at position 2 of three
        // items preloads nothing.
        if (holder.getLayoutPosition() + 1 < getItemCount()) {
            MyVideoItemBean myVideoItemBean = getItem(holder.getLayoutPosition() + 1);
            if (null != myVideoItemBean) {
                videoCache.preload(myVideoItemBean.getVideoUrl(), 10);
            }
        }
        // When a cache is available, the item plays through the cache's proxy URI for its URL.
        Uri uri = null != videoCache ? videoCache.getProxyUri(item.getVideoUrl()) : null;

        setupPlayer(videoView, String.valueOf(uri));
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Every info event rechecks the player: when it is not playing, the thumbnail and
                // play icon are shown, and when it is playing both are hidden. Returning false
                // leaves the event unhandled.
                if (!mediaPlayer.isPlaying()) {
                    // Not playing because it's preparing OR paused
                    holder.getView(R.id.img_thumb).animate().alpha(1.0f).start();
                    holder.getView(R.id.img_play).animate().alpha(1.0f).start();
                } else {
                    holder.getView(R.id.img_play).animate().alpha(0.0f).start();
                    holder.getView(R.id.img_thumb).animate().alpha(0.0f).start();
                }
                return false;
            }
        });

        // Taps on the back button go to the base adapter's child-click listener.
        holder.addOnClickListener(R.id.rl_back);
    }

    public void setupPlayer(final TextureVideoView videoView, String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // Playback starts as soon as the player is prepared, with looping on, so each page
                // plays its video repeatedly.
                videoView.start();
                mediaPlayer.setLooping(true);
            }
        });
    }

}
