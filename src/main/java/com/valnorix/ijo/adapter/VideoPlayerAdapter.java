/*
 * Binds each page of a full-screen video pager. A thumbnail taken from the video is shown over a
 * looping player that plays this item's URL through the shared video cache's proxy address.
 * Binding a page also asks the cache to preload the next item's video. The thumbnail and play icon
 * fade in on info events while the player is not playing, and fade out while it plays.
 */
package com.valnorix.ijo.adapter;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.SingleTypeAdapter;
import cn.valnorix.api.VideoCache;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;

import app.ui.VideoPlayerView;
import swb.ijp.common.AppContext;

public class VideoPlayerAdapter extends SingleTypeAdapter<MyVideoItemBean, ItemViewHolder> {

    public VideoPlayerAdapter() {
        super(R.layout.video_player_view_page_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, MyVideoItemBean item) {
        bindVideoItem(helper, item);
    }


    protected void bindVideoItem(ItemViewHolder helper, MyVideoItemBean item) {
        // createVideoThumbnail decodes a frame synchronously on the binding thread, and the
        // resulting bitmap is passed to the image loader.
        Bitmap photo = ThumbnailUtils.createVideoThumbnail(item.getVideoUrl(), MediaStore.Video.Thumbnails.MINI_KIND);
        ImageLoader.withContext(mContext)
                .load(photo)
                .thumbnail(0.5f)
                .into((ImageView) helper.getView(R.id.img_thumb));
        VideoPlayerView videoPlayerView = helper.getView(R.id.texture_view);
        //预加载下一个视频
        VideoCache videoCache = AppContext.getVideoCache();
        // The bounds check keeps getItem from reading past the last item. For example, with 5
        // items, binding position 4 preloads nothing.
        if ((helper.getLayoutPosition() + 1) < getItemCount()) {
            MyVideoItemBean bean = getItem(helper.getLayoutPosition() + 1);
            if (bean != null) {
                videoCache.preload(bean.getVideoUrl(), 10);
            }
        }
        // The player is given the cache's proxy address for this item instead of the raw video
        // URL.
        String proxyUri = String.valueOf(videoCache != null ? videoCache.getProxyUrl(item.getVideoUrl()) : null);
        prepareVideo(videoPlayerView, proxyUri);
        videoPlayerView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // The fade direction follows the player's playing state at each info event.
                // Returning false reports the event as not handled.
                if (!mp.isPlaying()) {
                    helper.getView(R.id.img_thumb).animate().alpha(1.0f).start();
                    helper.getView(R.id.img_play).animate().alpha(1.0f).start();
                } else {
                    helper.getView(R.id.img_play).animate().alpha(0f).start();
                    helper.getView(R.id.img_thumb).animate().alpha(0.0f).start();
                }
                return false;
            }
        });
        helper.addOnClickListener(R.id.rl_back);
    }

    /**
     * Playback starts only after the source is prepared, and looping is switched on at that point
     * so the clip repeats.
     */
    public void prepareVideo(VideoPlayerView videoView, String path) {
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mp.setLooping(true);
            }
        });
    }
}
