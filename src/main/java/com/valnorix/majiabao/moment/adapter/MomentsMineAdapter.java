/*
 * Binds the signed-in user's own list of moments: text, time, a sex icon, the comment count, like
 * state and count, and a delete or report icon chosen by uid ownership. It follows the feed
 * adapter's pattern without avatar, name or age. Each row builds a three-column image grid whose
 * taps play the video or open the photo viewer, and the update methods change the bean at a
 * position, then call notifyItemChanged to redraw it.
 */
package com.valnorix.majiabao.moment.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.majiabao.common.activity.VestPhotoSquareActivity;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.moment.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomentsMineAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * Row-position to comment-adapter map, read by setUpdateItemComment and emptied by
     * setClearMap.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();

    public MomentsMineAdapter() {
        super(R.layout.item_moments_mine_vest);

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        // The like and report views send taps to the adapter's child-click listener, which the
        // host registers.
        helper.addOnClickListener(R.id.tv_love);
        final TextView loveTextView = helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.img_report);
        // Only "1" shows the male icon; null or any other value shows the female icon.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_moment_person_man);
        } else {
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_moment_person_woman);
        }
        // The short-circuit keeps parseInt away from null or empty counts. Zero or negative counts
        // show the label, and positive ones show the number.
        if (TextUtils.isEmpty(item.getComment_num()) || Integer.parseInt(item.getComment_num()) <= 0) {
            helper.setText(R.id.tv_comments, "评论");
        } else {
            helper.setText(R.id.tv_comments, item.getComment_num());
        }

        // Any value but "0", null included, counts as liked. Only the icon changes between
        // branches, and the 18 is in pixels.
        if ("0".equals(item.getIs_love())) {
            loveTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love_vest), null, null, null);
            loveTextView.setCompoundDrawablePadding(18);
            loveTextView.setText(item.getLove_count());

        } else {

            loveTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_love_vest), null, null, null);
            loveTextView.setCompoundDrawablePadding(18);
            loveTextView.setText(item.getLove_count());
        }

        String uid = UserPrefs.getInstance().getString("user_uid", "");
        // The same view shows delete for the author and report for anyone else, so the one
        // registered click must branch on ownership.
        if (TextUtils.equals(uid, item.getUid())) {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_delete);

        } else {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_report);
        }

        setImageRecycerList(helper, item);
    }

    private void playVideo(String url) {
        // Launches the component named by this class string with a single video entry at position
        // 0.
        ComponentName componentName = new ComponentName(mContext, "swb.ijp.ab.JJ");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        List<MyVideoItemBean> myVideoItemBeans = new ArrayList<>();
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        myVideoItemBean.setVideoUrl(url);
        myVideoItemBeans.add(myVideoItemBean);
        intent.putExtra("urls", (Serializable) myVideoItemBeans);
        intent.putExtra("position", 0);
        mContext.startActivity(intent);

    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean commentBean) {
        // Unboxing makes == compare key values, so the comment reaches the adapter stored for this
        // exact row position.
        for (Map.Entry<Integer, CommentExmineAdapter> entry : hashMap.entrySet()) {
            if (entry.getKey() == position) {
                entry.getValue().addData(commentBean);
            }
        }
    }

    /**
     * 图片
     *
     * @param helper
     * @param listBean
     */
    private void setImageRecycerList(ItemViewHolder helper, final MomentsListBean.ListBean listBean) {
        RecyclerView recyclerView = helper.getView(R.id.image_rv);
        // A new adapter, layout manager and listener are set on each bind, so recycled rows show
        // only the current moment's images.
        ImageAdapter imageAdapter = new ImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter.bindToRecyclerView(recyclerView);
        // Drops the previous spacing decoration so repeated binds do not widen the gaps. Only the
        // first decoration is removed.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6), false));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(listBean.getImgs());
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With a video URL set, any image tap plays the video; otherwise the photo viewer
            // opens at the tapped image index.
            if (!TextUtils.isEmpty(listBean.getVideo_url())) {
                playVideo(listBean.getVideo_url());
            } else {
                browserPhoto(position, listBean.getImgs());
            }
        });
    }

    private void browserPhoto(int position, List<String> listBean) {
        Intent intent = new Intent(mContext, VestPhotoSquareActivity.class);
        // Copied into a new ArrayList so the raw cast for the parcelable extra holds.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < listBean.size(); i++) {
            urls.add(listBean.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) urls);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    public void setClearMap() {
        // After this the map is null, so later calls that read it would throw; call it only at
        // teardown.
        hashMap.clear();
        hashMap = null;
    }

    public void setIsLoveChange(MomentsMineAdapter momentsAdapter, int newPosition, String newIsLove, String loveCount) {
        // Data is read from the passed adapter but notified on this one; pass this adapter itself.
        momentsAdapter.getData().get(newPosition).setIs_love(newIsLove);
        momentsAdapter.getData().get(newPosition).setLove_count(loveCount);
        notifyItemChanged(newPosition);
    }

    public void setUpdateItemCommentNum(MomentsMineAdapter momentsAdapter, int newPosition) {
        String commentNum = momentsAdapter.getData().get(newPosition).getComment_num();
        // Example: "9" becomes "10", and an empty or null count becomes "1". A non-numeric count
        // throws NumberFormatException.
        int num = TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);

        num++;
        momentsAdapter.getData().get(newPosition).setComment_num(num + "");
        notifyItemChanged(newPosition);
    }

    public void setUpdateItemFollow(MomentsMineAdapter momentsAdapter, String attention, int newPosition) {
        // Saves the new follow flag on the bean, then redraws the row at that position.
        momentsAdapter.getData().get(newPosition).setIs_attention(attention);
        notifyItemChanged(newPosition);
    }


}
