/*
 * Binds full-screen video pages. Each bind starts looping playback of the row's video through the
 * cache proxy when a cache exists, and asks the cache to preload the next item's video. Player
 * info events fade the thumbnail and play icon in or out depending on whether playback is running.
 * The update methods change one item's flag or counter and then mark every row from that position
 * to the end as changed.
 */
package com.valnorix.ijo.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.VideoCache;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CityVideoBean;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.util.List;

import swb.ijp.common.AppContext;
import app.ui.VideoPlayerView;
import swb.ijp.common.VideoCacheManager;

public class CityVideoListAdapter extends BaseQuickAdapter<CityVideoBean, ItemViewHolder> {

    public CityVideoListAdapter() {
        super(R.layout.city_video_list_item);
    }

    @Override
    protected void convert(final ItemViewHolder helper, CityVideoBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        ImageLoader.with(mContext).load(item.getImage_url()).thumbnail(0.5f).into((ImageView) helper.getView(R.id.img_thumb));
        VideoPlayerView videoPlayerView = (VideoPlayerView) helper.getView(R.id.texture_view);
        VideoCache videoCache = VideoCacheManager.getVideoCache();
        // Preloading happens only when a next row exists; the last row has nothing ahead of it.
        if (helper.getLayoutPosition() + 1 < getItemCount()) {
            CityVideoBean nextItem = getItem(helper.getLayoutPosition() + 1);
            if (nextItem != null && videoCache != null) {
                videoCache.preload(nextItem.getVideo_url(), 10);
            }
        }
        String proxyUrl;
        // Without a cache the raw URL is played directly.
        if (videoCache != null) {
            proxyUrl = videoCache.getProxyUrl(item.getVideo_url());
        } else {
            proxyUrl = item.getVideo_url();
        }
        playVideo(videoPlayerView, String.valueOf(proxyUrl));
        // When the player is not playing, the thumbnail and play icon fade in; while it plays they
        // fade out to reveal the video. Returning false reports the event as not handled.
        videoPlayerView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (!mp.isPlaying()) {
                    helper.getView(R.id.img_thumb).animate().alpha(1).start();
                    helper.getView(R.id.img_play).animate().alpha(1).start();
                } else {
                    helper.getView(R.id.img_play).animate().alpha(0).start();
                    helper.getView(R.id.img_thumb).animate().alpha(0).start();
                }
                return false;
            }
        });
        ImageView attentionImage = (ImageView) helper.getView(R.id.iv_attention);
        // equals is called on the flag, so is_attention must be non-null; "1" hides the follow
        // button.
        if (item.getIs_attention().equals("1")) {
            attentionImage.setVisibility(View.GONE);
        } else {
            attentionImage.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_signature, item.getText_signature());
        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_comments, item.getComment_num());
        TextView levelTv = (TextView) helper.getView(R.id.tv_level);
        levelTv.setText(item.getLevel());
        // The level badge's background is chosen from both sex and level.
        levelTv.setBackgroundResource(LevelUtils.getLevelBackground(item.getSex(), item.getLevel()));
        helper.setText(R.id.tv_share, item.getShare_num());
        helper.setText(R.id.tv_love, item.getLove_num());
        helper.setText(R.id.tv_click, item.getClick_num());
        helper.setText(R.id.tv_signature, item.getText_signature());
        // setBounds is needed because setCompoundDrawables draws with the drawable's existing
        // bounds, unlike the intrinsic-bounds variant. A liked item shows the filled heart above
        // the counter.
        if (item.getIs_love().equals("1")) {
            Drawable drawable = AppContext.getInstance().getResources().getDrawable(R.mipmap.heart_icon_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView loveTv = (TextView) helper.getView(R.id.tv_love);
            loveTv.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = AppContext.getInstance().getResources().getDrawable(R.mipmap.heart_icon_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView loveTv = (TextView) helper.getView(R.id.tv_love);
            loveTv.setCompoundDrawables(null, drawable, null, null);
        }

        // 用户类型为 "2" 时隐藏通话按钮
        if (UserInfoCache.getInstance().isAnchorUser()) {
            // For viewers who are not anchors, the call button always shows.
            if ("2".equals(item.getUser_type())) {
                helper.setVisible(R.id.tv_call_video, false);
            } else {
                helper.setVisible(R.id.tv_call_video, true);
            }
        } else {
            helper.setVisible(R.id.tv_call_video, true);
        }
        // Every control on the page is registered as a clickable child, including both back views.
        helper.addOnClickListener(R.id.head_img);
        helper.addOnClickListener(R.id.iv_attention);
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.tv_click);
        helper.addOnClickListener(R.id.tv_call_video);
        helper.addOnClickListener(R.id.back_img);
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.rl_back);
    }

    /**
     * The count is the full list size, so this range covers every row from pos to the end and
     * beyond it, not just the changed row.
     */
    public void updateAttention(int pos, String isAttention) {
        List<CityVideoBean> lists = getData();
        lists.get(pos).setIs_attention(isAttention);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * This updates the like count and the liked flag together, then uses the same range
     * notification as updateAttention.
     */
    public void updateLoveState(int pos, String loveNum, String isLove) {
        List<CityVideoBean> lists = getData();
        lists.get(pos).setLove_num(loveNum);
        lists.get(pos).setIs_love(isLove);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * This stores the new comment count and rebinds from pos onward.
     */
    public void updateComments(int pos, String commentNum) {
        List<CityVideoBean> lists = getData();
        lists.get(pos).setComment_num(commentNum);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * This stores the new share count and rebinds from pos onward.
     */
    public void updateShares(int pos, String shareNum) {
        List<CityVideoBean> lists = getData();
        lists.get(pos).setShare_num(shareNum);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * Playback starts only once the player has prepared; looping is then set on that player, so
     * the video repeats without another call.
     */
    public void playVideo(final VideoPlayerView videoPlayerView, String path) {
        videoPlayerView.setVideoURI(Uri.parse(path));
        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // 开始播放
                videoPlayerView.start();
                player.setLooping(true);
            }
        });
    }

}
