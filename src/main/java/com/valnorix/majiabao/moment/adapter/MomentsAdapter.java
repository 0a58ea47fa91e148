/*
 * Binds each moment in a feed: author avatar, name, text, time, a sex and age badge, the comment
 * count, like state and count, and a report or delete icon chosen by whether the logged-in uid
 * owns the moment. Each row also builds a nested three-column image grid; a tap there plays the
 * moment's video if it has one, otherwise opens a photo viewer at the tapped index. After a like,
 * comment or follow, callers use the setUpdate and setIsLoveChange methods, which change the bean
 * in the data list and call notifyItemChanged so convert redraws that row.
 */
package com.valnorix.majiabao.moment.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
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

public class MomentsAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * Maps row position to that row's comment adapter; setUpdateItemComment looks entries up by
     * key, and setClearMap empties it.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();
    public MomentsAdapter() {
        super(R.layout.item_moments_vest);
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean item) {

        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(helper.<ImageView>getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        // Registers the like view for the adapter's child-click callback, so the tap is handled by
        // whoever listens on this adapter rather than here.
        helper.addOnClickListener(R.id.tv_love);
        final TextView loveTextView = helper.getView(R.id.tv_love);
        TextView tvTime = helper.getView(R.id.tv_time);
        final ImageView imgDelete = helper.getView(R.id.img_report);
        helper.addOnClickListener(R.id.img_report);
        // Only "1" gives the male background, icon and age colour. Every other value, null
        // included, gets the female set, so each bind overwrites all three and a recycled row
        // keeps nothing from before.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_sex_man_vest);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_moment_person_man);
            helper.setTextColor(R.id.tv_age,mContext.getResources().getColor(R.color.color_6ED5FF));
        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_sex_woman_vest);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_moment_person_woman);
            helper.setTextColor(R.id.tv_age,mContext.getResources().getColor(R.color.color_FF61B4));
        }
        // Because || short-circuits, parseInt runs only on a non-empty count. Null, "", "0" or
        // "-2" show the fixed label, while "5" shows 5. A non-numeric count would make parseInt
        // throw.
        if (TextUtils.isEmpty(item.getComment_num()) || Integer.parseInt(item.getComment_num()) <= 0) {
            helper.setText(R.id.tv_comments, "评论");
        } else {
            helper.setText(R.id.tv_comments, item.getComment_num());
        }

        helper.setText(R.id.tv_age, item.getAge());


        // Only "0" shows the unliked icon; any other value, null included, shows the liked one.
        // Both branches set the same padding and count text, so only the icon differs.
        if ("0".equals(item.getIs_love())) {
            loveTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love_vest), null, null, null);
            // setCompoundDrawablePadding takes pixels, so this gap is 18 px on every screen
            // density.
            loveTextView.setCompoundDrawablePadding(18);
            loveTextView.setText(item.getLove_count());

        } else {

            loveTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_love_vest), null, null, null);
            loveTextView.setCompoundDrawablePadding(18);
            loveTextView.setText(item.getLove_count());
        }

        String uid = UserPrefs.getInstance().getString("user_uid", "");
        // A uid match swaps the report icon for a delete icon on the same view. The click
        // registered above therefore fires for both, and the listener must tell delete from report
        // by ownership.
        if (TextUtils.equals(uid, item.getUid())) {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_delete);

        } else {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_report);
        }

        // The image grid is rebuilt on every bind, so recycled rows never keep the previous
        // moment's pictures or click handler.
        setImageRecycerList(helper, item);

    }

    /**
     * 视频播放
     *
     * @param url
     */
    private void playVideo(String url) {
        // Starts an explicit component by class name and passes a one-element list holding the
        // URL, with start position 0.
        ComponentName componentName = new ComponentName(mContext, "swb.ijp.ab.JJ");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        List<MyVideoItemBean> myVideoItemBeans = new ArrayList<>();
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        myVideoItemBean.setVideoUrl(url);
        myVideoItemBeans.add(myVideoItemBean);
        // ArrayList implements Serializable, so this cast holds at runtime.
        intent.putExtra("urls", (Serializable) myVideoItemBeans);
        intent.putExtra("position", 0);
        mContext.startActivity(intent);

    }

    /**
     * 评论
     *
     * @param position
     * @param commentBean
     */
    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean commentBean) {
        // Scans every entry and adds the comment to the adapter whose key equals position. The
        // Integer key is unboxed for the comparison, so == compares values, not references.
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
        // A fresh ImageAdapter is created each time convert runs, replacing the one a recycled row
        // held before.
        ImageAdapter imageAdapter = new ImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter.bindToRecyclerView(recyclerView);

        // Removing the earlier decoration before adding one keeps a recycled row from stacking
        // spacing on each bind. Only index 0 is removed, so the row must hold at most one
        // decoration.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        //分割线
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6), false));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(listBean.getImgs());
        // The position here is the index in the image list. The video check comes first, so when a
        // video URL is present every cell plays that video instead of opening photos.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!TextUtils.isEmpty(listBean.getVideo_url())) {
                playVideo(listBean.getVideo_url());
            } else {
                browserPhoto(position, listBean.getImgs());
            }
        });
    }

    /**
     * 看多图
     *
     * @param position
     * @param listBean
     */
    private void browserPhoto(int position, List<String> listBean) {
        Intent intent = new Intent(mContext, VestPhotoSquareActivity.class);
        List<String> urls = new ArrayList<>();
        // Copies the URLs into a new ArrayList, which the raw ArrayList cast on the next call
        // requires, whatever List type getImgs returned.
        for (int i = 0; i < listBean.size(); i++) {
            urls.add(listBean.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) urls);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * Empties the map and drops the reference. Call it only at teardown, since any later use of
     * the map finds null.
     */
    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }

    /**
     * 点赞
     *
     * @param momentsAdapter
     * @param newPosition
     * @param newIsLove
     * @param loveCount
     */
    public void setIsLoveChange(MomentsAdapter momentsAdapter, int newPosition, String newIsLove, String loveCount) {
        // The bean comes from the passed adapter's list, but the redraw is sent to this adapter,
        // so both must be the same instance for the row to refresh.
        momentsAdapter.getData().get(newPosition).setIs_love(newIsLove);
        momentsAdapter.getData().get(newPosition).setLove_count(loveCount);
        notifyItemChanged(newPosition);
    }

    public void setUpdateItemCommentNum(MomentsAdapter momentsAdapter, int newPosition) {
        // Example: "4" becomes "5", and a null or empty count becomes "1". A non-empty,
        // non-numeric count throws NumberFormatException before anything changes.
        int num = TextUtils.isEmpty(momentsAdapter.getData().get(newPosition).getComment_num()) ? 0 : Integer.parseInt(momentsAdapter.getData().get(newPosition).getComment_num());

        num++;
        momentsAdapter.getData().get(newPosition).setComment_num(num + "");
        notifyItemChanged(newPosition);
    }

    /**
     * 关注
     *
     * @param momentsAdapter
     * @param attention
     * @param newPosition
     */
    public void setUpdateItemFollow(MomentsAdapter momentsAdapter, String attention, int newPosition) {
        // Stores the follow flag on the bean and redraws the row; as with the other setters, the
        // passed adapter should be this one.
        momentsAdapter.getData().get(newPosition).setIs_attention(attention);
        notifyItemChanged(newPosition);
    }


}
