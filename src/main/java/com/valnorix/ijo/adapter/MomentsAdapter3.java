/*
 * Renders a feed of moments. Each row shows the author's avatar, name, age and sex badge, level,
 * like and comment counts, the media, and a nested comment list. The media is a video cover, a
 * single image or an image grid, and all three share the image_rv list. setupCommentList builds a
 * fresh MomentsCommentAdapter on every bind and stores it with a fold state in two maps keyed by
 * layout position. The toggle handlers and addComment later read those maps by position. Taps on
 * like, comments, avatar and report go to the owning screen as child-click events, while image and
 * video taps start preview or player activities here.
 */
package com.valnorix.ijo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.popup.CustomEditTextBottomPopup;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import swb.ijp.chat.PhotoPreviewActivity2;
import swb.ijp.chat.VideoPlayActivity;

public class MomentsAdapter3 extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * key是动态列表item的position
     * value=1：折叠状态
     * value=2：展开状态
     */
    private HashMap<Integer, Integer> expandStates= new LinkedHashMap<>();
    /**
     * 保存同一条动态中评论列表的适配器
     */
    private HashMap<Integer, MomentsCommentAdapter> commentAdapters = new LinkedHashMap<>();
    /**
     * Read once in the constructor, so a later change to the stored uid is not seen by this
     * adapter. Comment clicks compare against it to skip replying to oneself.
     */
    private String userUid;
    /**
     * Overwritten by setupImages on every grid bind, so it holds only the most recently created
     * grid manager.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Shared by setupVideo and setupSingleImage and replaced on each such bind.
     */
    LinearLayoutManager linearLayoutManager;

    public MomentsAdapter3() {
        super(R.layout.item_moment_new);
        // The uid is cached here rather than read per bind.
        userUid = UserPrefs.getInstance().getString("user_uid", "");
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(ItemViewHolder viewHolder, MomentsListBean.ListBean item) {
        // All binding work is in fillMoment.
        fillMoment(viewHolder, item);
    }

    @SuppressLint("StringFormatInvalid")
    protected void fillMoment(ItemViewHolder viewHolder, MomentsListBean.ListBean item) {
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into((ImageView) viewHolder.getView(R.id.iv_head));
        viewHolder.setText(R.id.tv_name, item.getNickname());
        viewHolder.setText(R.id.tv_content, item.getContent());
        viewHolder.setText(R.id.tv_time, item.getTime_format());
        // Registers these child views for the adapter's item-child-click callback, so the clicks
        // are handled by whoever sets that listener, not by this class.
        viewHolder.addOnClickListener(R.id.tv_love);
        viewHolder.addOnClickListener(R.id.tv_comments);

        TextView loveTxt = viewHolder.getView(R.id.tv_love);
        viewHolder.addOnClickListener(R.id.iv_head);

        viewHolder.addOnClickListener(R.id.lnly_report);
        //加入年龄和性别
        viewHolder.setText(R.id.tv_age, item.getAge());
        // Only sex "1" gets the male badge and icon. Any other value, including null, falls to the
        // female style.
        if (TextUtils.equals(item.getSex(), "1")) {
            viewHolder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            viewHolder.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            viewHolder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            viewHolder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        // The level badge background depends on both the moment's sex and its level, as chosen by
        // LevelUtils.
        viewHolder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(item.getSex(), item.getLevel()));
        viewHolder.setText(R.id.tv_level, item.getLevel());
        // 女性的动态在当前用户为男性时不显示等级
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                viewHolder.setVisible(R.id.tv_level, false);
            } else {
                viewHolder.setVisible(R.id.tv_level, true);
            }
        }
        TextView tv_type = viewHolder.getView(R.id.tv_type);
        // The interaction tag shows only for "1". equals is called on the value itself, so it must
        // be non-null here.
        if (item.getIs_interaction().equals("1")) {
            tv_type.setVisibility(View.VISIBLE);
        } else {
            tv_type.setVisibility(View.GONE);
        }
        // An empty or non-positive count displays as 0, e.g. "5" gives "评论 5" and "-3" gives "评论
        // 0". Non-numeric text makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0) {
            viewHolder.setText(R.id.tv_comments, "评论 " + item.getComment_num());
        } else {
            viewHolder.setText(R.id.tv_comments, "评论 " + "0");
        }
        // Only exactly "0" shows the un-liked icon, and any other value, including null, shows the
        // liked one. The text is the same in both branches.
        if ("0".equals(item.getIs_love())) {
            loveTxt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_un_love),
                    null,
                    null, null);
            loveTxt.setText("点赞 " + item.getLove_count());
        } else {
            loveTxt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_love),
                    null,
                    null, null);
            loveTxt.setText("点赞 " + item.getLove_count());
        }
        RelativeLayout openCloseLayout = viewHolder.getView(R.id.rl_open_close);
        LinearLayout linearLayout = viewHolder.getView(R.id.ll_common);
        // Hides the comment area when the list is empty. getComment() must be non-null here and in
        // the later comment code.
        if (item.getComment().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else{
            linearLayout.setVisibility(View.GONE);
        }
        TextView openCloseTxt = viewHolder.getView(R.id.tv_open_close);
        // Both the text and its surrounding layout flip the same fold state through identical
        // handlers. Listeners are reset on every bind and capture this bind's item.
        viewHolder.getView(R.id.tv_open_close).setOnClickListener(v -> {
                    onCommentToggle(viewHolder, item, openCloseTxt, v);
        });
        viewHolder.getView(R.id.rl_open_close).setOnClickListener(v -> {
            onCommentsExpandToggle(viewHolder, item, openCloseTxt, v);
        });
        //显示视频 or 图片 or 多图
        if (!TextUtils.isEmpty(item.getVideo_url()) ) {   // 视频
           setupVideo(viewHolder, item);
        } else {
            if (item.getImgs().size() == 1) { // 只有一张图片
               setupSingleImage(viewHolder, item);
            } else {    // 多张图片
               setupImages(viewHolder, item);
            }

        }
        // Creates the comment adapter and fold state for this position, which the toggle listeners
        // set above rely on when clicked.
        setupCommentList(viewHolder, item);

        // The header counts the comments actually delivered in the list, which can differ from the
        // comment_num shown on tv_comments.
        viewHolder.setText(R.id.tv_moment_number, "最新评论(" + item.getComment().size() + ")");
        //未上报过的动态，上报展示次数
        if (!DateUtils.cachedList.contains(item.getId())) {
            DateUtils.cachedList.add(item.getId());
            reportShowNum(item.getId());
        }

    }

    /**
     * @Title: onCommentToggle
     * @Description: 展开和收起切换展开状态
     * @param viewHolder RecyclerView的ViewHolder
     * @param item 当前动态列表子项
     * @param openCloseTxt 评论展开和收起的文字
     * @param v 当前点击的View
     */
    private void onCommentToggle(ItemViewHolder viewHolder, MomentsListBean.ListBean item, TextView openCloseTxt, View v) {
        // State is looked up by the row's current layout position. 1 means folded and switches to
        // the full list, while any other value switches to the first min(2, size) comments, e.g. 5
        // comments gives 2 then 5. The position must already have entries in both maps, since
        // unboxing or calling on a missing entry throws NullPointerException.
        if(expandStates.get(viewHolder.getLayoutPosition()) == 1) {// 折叠
            expandStates.put(viewHolder.getLayoutPosition(), 2);// 切换为展开
            commentAdapters.get(viewHolder.getLayoutPosition()).setNewData(item.getComment());
            commentAdapters.get(viewHolder.getLayoutPosition()).notifyItemChanged(viewHolder.getLayoutPosition(), R.id.comments_rv);
            viewHolder.setText(R.id.tv_open_close, "收起");
            // The right-hand icon tracks the state, with show_open while expanded and show_close
            // while folded.
            openCloseTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);

        } else {// 展开
            expandStates.put(viewHolder.getLayoutPosition(), 1);// 切换为折叠
            // subList returns a view backed by the moment's own comment list, not a copy.
            commentAdapters.get(viewHolder.getLayoutPosition()).setNewData(item.getComment().subList(0, Math.min(2, item.getComment().size())));
            commentAdapters.get(viewHolder.getLayoutPosition()).notifyItemChanged(viewHolder.getLayoutPosition(), R.id.comments_rv);
            viewHolder.setText(R.id.tv_open_close, "展开");
            openCloseTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);

        }
    }

    private void onCommentsExpandToggle(ItemViewHolder viewHolder, MomentsListBean.ListBean item, TextView openCloseTxt, View v) {
        // Same fold and unfold logic as onCommentToggle, wired to the rl_open_close container
        // instead of the label.
        if(expandStates.get(viewHolder.getLayoutPosition()) == 1) {// 折叠
            expandStates.put(viewHolder.getLayoutPosition(), 2);// 切换为展开
            commentAdapters.get(viewHolder.getLayoutPosition()).setNewData(item.getComment());
            commentAdapters.get(viewHolder.getLayoutPosition()).notifyItemChanged(viewHolder.getLayoutPosition(), R.id.comments_rv);
            viewHolder.setText(R.id.tv_open_close, "收起");
            openCloseTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);

        } else {// 展开
            expandStates.put(viewHolder.getLayoutPosition(), 1);// 切换为折叠
            commentAdapters.get(viewHolder.getLayoutPosition()).setNewData(item.getComment().subList(0, Math.min(2, item.getComment().size())));
            commentAdapters.get(viewHolder.getLayoutPosition()).notifyItemChanged(viewHolder.getLayoutPosition(), R.id.comments_rv);
            viewHolder.setText(R.id.tv_open_close, "展开");
            openCloseTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);

        }
    }
    /**
     * @Title: setupCommentList
     * @Description: 初始化同一条动态中的评论列表
     * @param viewHolder 动态列表Item的ViewHolder
     * @param moment 当前的动态子项
     */
    @SuppressLint("LongLogTag")
    private void setupCommentList(ItemViewHolder viewHolder, MomentsListBean.ListBean moment) {
        // Title: setupCommentList
        // Description: 初始化同一条动态中的评论列表
        int position = viewHolder.getLayoutPosition();
        // Every bind replaces this position's comment adapter and resets its state to 1 (folded).
        // Earlier adapters for the same position are simply overwritten in the map.
        RecyclerView commentRv = viewHolder.getView(R.id.comments_rv);
        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        MomentsCommentAdapter momentsCommentAdapter = new MomentsCommentAdapter();
        commentAdapters.put(position, momentsCommentAdapter);
        expandStates.put(position, 1);
        commentRv.setAdapter(momentsCommentAdapter);
        // Starts with at most two comments, e.g. 4 comments gives the first 2, and 2 comments
        // gives both.
        if (moment.getComment().size() > 2) {
            momentsCommentAdapter.setNewData(moment.getComment().subList(0, 2));
        }else{
            momentsCommentAdapter.setNewData(moment.getComment());
        }
        // Tapping a comment's name opens the reply popup for its author when the uid is non-empty
        // and not the current user. Otherwise it opens for the comment's to_uid recipient under
        // the same checks, and otherwise does nothing. For example, the user's own reply to
        // someone targets that person.
        momentsCommentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position1) {
                // position1 indexes the comment adapter's current data, so it resolves correctly
                // whether the list is folded or expanded. The outer row position passed to the
                // popup is the one captured at bind time.
                MomentsListBean.ListBean.CommentBean commentBean = (MomentsListBean.ListBean.CommentBean) adapter.getData().get(position1);
                if (view.getId() == R.id.tv_name) {
                    if (!TextUtils.isEmpty(commentBean.getUid()) && !userUid.equals(commentBean.getUid())) {
                        new XPopup.Builder(mContext)
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(new CustomEditTextBottomPopup(mContext, moment,
                                        commentBean.getUid(), commentBean.getNickname(), position))
                                .show();
                    } else {
                        if (!TextUtils.isEmpty(commentBean.getTo_uid()) && !userUid.equals(commentBean.getTo_uid())) {
                            new XPopup.Builder(mContext)
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomEditTextBottomPopup(mContext, moment,
                                            commentBean.getTo_uid(), commentBean.getTo_nickname(), position))
                                    .show();
                        }
                    }
                }
            }
        });

        //初始状态切换为展开，显示全部评论
        if (expandStates.get(viewHolder.getLayoutPosition()) == 1) {// 折叠
            // State 1 was stored for this position just above, so this branch runs on each bind.
            // Every row therefore ends up expanded with the full comment list, replacing the
            // two-item start.
            expandStates.put(viewHolder.getLayoutPosition(), 2);// 切换为展开
            commentAdapters.get(viewHolder.getLayoutPosition()).setNewData(moment.getComment());
            commentAdapters.get(viewHolder.getLayoutPosition()).notifyItemChanged(viewHolder.getLayoutPosition(), R.id.comments_rv);
        }
    }
    /**
     * @Title: addComment
     * @Description: 刷新适配器中的数据
     * @param layoutPostion 动态列表item的positon
     * @param comment 添加的评论
     */
    @SuppressLint("LongLogTag")
    public void addComment(int layoutPostion, MomentsListBean.ListBean.CommentBean comment) {
        // Title: addComment
        // Description: 刷新适配器中的数据
        //刷新评论列表的适配器
        for (Map.Entry<Integer, MomentsCommentAdapter> entry: commentAdapters.entrySet()) {
            // Unboxes the key and compares by value. If no adapter is stored for that position,
            // nothing is appended.
            if (entry.getKey() == layoutPostion) {
                entry.getValue().addData(comment);
            }
        }
        // Marks the row folded, so the next toggle tap takes the expand branch and loads the full
        // comment list.
        expandStates.put(layoutPostion, 1);

    }

    /**
     * 显示多张图片，进行图片适配
     */
    private void setupImages(ItemViewHolder viewHolder, MomentsListBean.ListBean item) {
        // Each bind creates a new grid adapter with three columns and binds it to the row's list.
        RecyclerView mImgRv = viewHolder.getView(R.id.image_rv);
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter();
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        mImgRv.setLayoutManager(gridLayoutManager);
        imageGridAdapter.bindToRecyclerView(mImgRv);
        // Removes one existing decoration before adding the spacing, so a recycled list does not
        // stack repeated spacing. Only index 0 is removed.
        if (mImgRv.getItemDecorationCount() > 0) {
            mImgRv.removeItemDecorationAt(0);
        }
        // Spacing is 6dp converted to pixels for the current density.
        mImgRv.addItemDecoration(new GridSpaceItemDecoration(3,
                DensityUtils.getInstance().dpToPx(mContext, 6.0F), false));
        mImgRv.setAdapter(imageGridAdapter);
        imageGridAdapter.setNewData(item.getImgs());
        // The tapped index is passed on so the preview opens at that image.
        imageGridAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onImageClick(item, adapter1, view, position);
        });
    }

    private void onImageClick(MomentsListBean.ListBean item, BaseQuickAdapter adapter1, View view, int position) {
        // position is the tapped cell's index within imgs, so the preview starts on that same
        // image.
        openPhotoViewer(position, item.getImgs());
    }

    private void setupVideo(ItemViewHolder viewHolder, MomentsListBean.ListBean item) {
        // The list is reused as a one-row video list. The old decoration is removed and none is
        // added, so no grid spacing remains.
        RecyclerView mImgRv = viewHolder.getView(R.id.image_rv);
        MomentVideoAdapter videoAdapter = new MomentVideoAdapter();
        linearLayoutManager = new LinearLayoutManager(mContext);
        mImgRv.setLayoutManager(linearLayoutManager);
        videoAdapter.bindToRecyclerView(mImgRv);
        if (mImgRv.getItemDecorationCount() > 0) {
            mImgRv.removeItemDecorationAt(0);
        }
        mImgRv.setAdapter(videoAdapter);
        List<String> videoItems =new ArrayList<>();
        // Only the cover URL is listed, and playback data is read from the item when tapped.
        videoItems.add(item.getVideo_cover_url());
        videoAdapter.setNewData(videoItems);
        videoAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onVideoClick(item, adapter1, view, position);
        });
    }

    private void onVideoClick(MomentsListBean.ListBean item, BaseQuickAdapter adapter1, View view, int position) {
        // Always passes 0, because the player receives a list holding just this one video.
        playVideo(0, item.getVideo_url(), item.getVideo_cover_url(), item.getVideo_time());
    }


    private void setupSingleImage(ItemViewHolder viewHolder, MomentsListBean.ListBean item) {
        // Shows only the first image in a single-column list. This path is taken only when imgs
        // has exactly one entry.
        RecyclerView mImgRv = viewHolder.getView(R.id.image_rv);
        MomentImageAdapter imageGridAdapter = new MomentImageAdapter();
        linearLayoutManager = new LinearLayoutManager(mContext);
        mImgRv.setLayoutManager(linearLayoutManager);
        imageGridAdapter.bindToRecyclerView(mImgRv);
        if (mImgRv.getItemDecorationCount() > 0) {
            mImgRv.removeItemDecorationAt(0);
        }
        mImgRv.setAdapter(imageGridAdapter);
        List<String> imageItems =new ArrayList<>();
        imageItems.add(item.getImgs().get(0));
        imageGridAdapter.setNewData(imageItems);
        imageGridAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onSingleImageClick(item, adapter1, view, position);
        });
    }

    private void onSingleImageClick(MomentsListBean.ListBean item, BaseQuickAdapter adapter1, View view, int position) {
        // The single cell is at index 0, so the preview opens on the first and only image.
        openPhotoViewer(position, item.getImgs());
    }

    /**
     * 打开图片预览
     */
    private void openPhotoViewer(int position, List<String> imageUrls) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity2.class);
        // Copies the URLs into a fresh ArrayList because the intent extra needs an ArrayList
        // instance.
        List<String> objects =new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            objects.add(imageUrls.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) objects);
        // The preview activity reads "photo_urls" and "position" to decide what to show and where
        // to start.
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * 播放视频
     * @param position      video位置
     * @param video         视频地址
     * @param video_pic     视频封面
     * @param video_time    视频时长
     */
    private void playVideo(int position, String video, String video_pic, String video_time) {
        // An empty or null video URL shows a toast and starts no activity.
        if (TextUtils.isEmpty(video)) {
            ToastUtils.showToast(mContext, "视频无法播放!");
            return;
        }

        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // The player gets a one-element list, so the position passed must be 0 to address it.
        ArrayList<MyVideoItemBean> myVideoItemBeans = new ArrayList<>();
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        myVideoItemBean.setImageUrl(video_pic);
        myVideoItemBean.setVideoUrl(video);
        myVideoItemBean.setVideoTime(video_time);
        myVideoItemBeans.add(myVideoItemBean);
        intent.putExtra("urls", myVideoItemBeans);
        intent.putExtra("position", position);
        mContext.startActivity(intent);

    }

    /**
     * 释放评论列表的适配器
     */
    public void release() {
        // After this the map is null, so any later bind, toggle or addComment throws
        // NullPointerException. Call it only once the list no longer binds rows.
        commentAdapters.clear();
        commentAdapters = null;
    }

    public void updateLoveState(MomentsAdapter3 adapter, int position, String isLove, String loveCount) {
        // Writes into the data of the adapter passed in but refreshes the row on this adapter, so
        // callers pass this same adapter for the change to show.
        adapter.getData().get(position).setIs_love(isLove);
        adapter.getData().get(position).setLove_count(loveCount);
        notifyItemChanged(position);
    }

    public void incrementCommentCount(MomentsAdapter3 adapter, int position) {
        String commentNum = adapter.getData().get(position).getComment_num();
        // Empty counts start at 0, e.g. "4" becomes "5" and "" becomes "1". Non-numeric text makes
        // parseInt throw NumberFormatException.
        int count = TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);
        count = count + 1;
        adapter.getData().get(position).setComment_num(count +"");
        notifyItemChanged(position);
    }

    public static void reportShowNum(String moment_id) {
        // Fire-and-forget POST of moments_id to the show-count endpoint. Both callbacks are empty,
        // so a failure is ignored and not retried, and cachedList still marks the id as reported.
        HashMap<String,String> params = new HashMap<>();
        params.put("moments_id", moment_id);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object errMsg) {
            }

            @Override
            public void onSuccess(Object response) {
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/Third.Moments/addShowNum");
    }
}
