/*
 * Binds each moment row in a feed list. A row shows text, a date, like and comment counters, a
 * delete button that appears only in edit mode, and either a single video cover or a three-column
 * image grid. Each row's nested comment list is looked up by layout position in commentAdapters,
 * and its collapsed or expanded state is kept in expandStates. Both expand/collapse controls swap
 * that adapter's data between the first two comments and the full list. The first bind of each
 * moment id reports a view to the server. Callers change likes and comment counts through
 * updateLove, incrementCommentCount and addComment, which work by row position.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import swb.ijp.chat.PhotoPreviewActivity2;
import swb.ijp.chat.VideoPlayActivity;

public class MomentsAdapter4 extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {
    /* 0 查看模式 1 编辑模式*/
    private int mode;
    /**
     * Current user's uid, read once at construction from UserPrefs with an empty-string default.
     */
    private String userUid;
    /**
     * Layout managers from the most recent bindImages or bindVideoCover call. Each bind replaces
     * them, so they refer to whichever row was bound last.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /*每个位置对应的评论adapter*/
    private HashMap<Integer, MomentsCommentAdapter> commentAdapters = new LinkedHashMap<>();
    /* 1 收起状态 2 展开状态*/
    private HashMap<Integer, Integer> expandStates = new LinkedHashMap<>();

    /**
     * Every row is inflated from item_moment_list_new.
     */
    public MomentsAdapter4() {
        super(R.layout.item_moment_list_new);
        userUid = UserPrefs.getInstance().getString("user_uid", "");
    }

    /**
     * @param mode 模式：0 查看模式 1 编辑模式
     */
    public void setMode(int mode) {
        // A value of 1 makes bindMoment show the delete icon. This setter doesn't notify the list,
        // so the new mode only appears on rows bound afterwards.
        this.mode = mode;
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(final ItemViewHolder holder, final MomentsListBean.ListBean item) {

        bindMoment(holder, item);
    }

    @SuppressLint("StringFormatInvalid")
    protected void bindMoment(final ItemViewHolder holder, final MomentsListBean.ListBean item) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_look, item.getShow_num());
        // Taps on like, comments and delete go to the base adapter's child-click listener, so the
        // handling lives with whoever sets that listener, not in this class.
        holder.addOnClickListener(R.id.tv_love);
        holder.addOnClickListener(R.id.tv_comments);
        holder.addOnClickListener(R.id.iv_del);
        final TextView tvLike = holder.<TextView>getView(R.id.tv_love);
        holder.setVisible(R.id.iv_del, mode == 1);
        String create_datetime = item.getCreate_datetime();
        // Only the first ten characters are kept and split on '-' into year, month and day parts.
        // The day goes to tv_day and the month gets the 月 suffix, so the value must start with a
        // hyphenated year-month-day prefix or the substring or index lookups throw.
        create_datetime = create_datetime.substring(0, 10);
        String[] split = create_datetime.split("-");
        holder.setText(R.id.tv_day, split[2]);
        holder.setText(R.id.tv_month, split[1] + "月");
        // An empty or non-positive count shows 评论 0, so "3" shows 评论 3 and "-1" shows 评论 0. A
        // non-numeric string makes parseInt throw.
        if (!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0)
            holder.setText(R.id.tv_comments, "评论 " + item.getComment_num());
        else
            holder.setText(R.id.tv_comments, "评论 0");
        // Only the exact string "0" picks the hollow heart; any other value, including null, shows
        // the filled one. Both branches show the same count text.
        if ("0".equals(item.getIs_love())) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_un_love), null, null, null);
            tvLike.setText("点赞 " + item.getLove_count());
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_love), null, null, null);
            tvLike.setText("点赞 " + item.getLove_count());
        }

        RelativeLayout rlOpenClose = holder.<RelativeLayout>getView(R.id.rl_open_close);
        // The expand/collapse bar appears only when there are more than two comments, which
        // matches the two-item collapsed view that the toggles produce.
        if (item.getComment().size() > 2)
            rlOpenClose.setVisibility(View.VISIBLE);
        else
            rlOpenClose.setVisibility(View.GONE);
        if (item.getComment().size() == 0)
            holder.setVisible(R.id.tv_moment_number, false);
        else {
            holder.setVisible(R.id.tv_moment_number, true);
        }

        // ll_common is hidden on every bind.
        holder.<LinearLayout>getView(R.id.ll_common).setVisibility(View.GONE);

        final TextView tvOpenClose = holder.<TextView>getView(R.id.tv_open_close);


        // The label and the bar around it are both wired to the same toggle steps.
        holder.getView(R.id.tv_open_close)
                .setOnClickListener(v -> {
                    toggleComments2(holder, item, tvOpenClose, v);
                });

        holder.getView(R.id.rl_open_close)
                .setOnClickListener(v -> {
                            toggleComments(holder, item, tvOpenClose, v);
                        }
                );

        //视频
            /*
             * 如果video_url有效，说明带的有视频，仅显示video_thumb图，被点击时播放video_url播放即可
             * 否则，显示非视频形式
             * */
        if (!TextUtils.isEmpty(item.getVideo_url())) {
            bindVideoCover(holder, item);
        } else {
            bindImages(holder, item);
        }

        // DateUtils.cachedList is shared static state. Only the first bind of a given id adds it
        // there and reports a view, so rebinding the row while scrolling doesn't count it again.
        if (!DateUtils.cachedList.contains(item.getId())) {
            DateUtils.cachedList.add(item.getId());
            addShowNum(item.getId());
        }


    }

    /**
     * 展开隐藏评论
     *
     * @param item   数据实体
     */
    private void toggleComments(ItemViewHolder holder, MomentsListBean.ListBean item, TextView tvOpenClose, View v) {
        // Returns without change when no comment adapter is stored for the row's current layout
        // position. State 1 means collapsed, so a tap expands to the full list. Otherwise the list
        // is cut back to its first two entries with subList, which needs at least two comments;
        // the bar is only visible when there are more than two.
        if (commentAdapters.get(holder.getLayoutPosition()) == null) return;
        if (expandStates.get(holder.getLayoutPosition()) == 1) {
            //点击前为收起状态，展开全部评论
            expandStates.put(holder.getLayoutPosition(), 2);
            // setNewData swaps the list, then notifyItemChanged is given the row position with
            // comments_rv as its payload on the nested adapter.
            commentAdapters.get(holder.getLayoutPosition()).setNewData(item.getComment());
            commentAdapters.get(holder.getLayoutPosition()).notifyItemChanged(holder.getLayoutPosition(), R.id.comments_rv);
            holder.setText(R.id.tv_open_close, "收起");
            tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
        } else {
            //点击前为展开状态，只显示前两条
            expandStates.put(holder.getLayoutPosition(), 1);

            commentAdapters.get(holder.getLayoutPosition()).setNewData(item.getComment().subList(0, 2));
            commentAdapters.get(holder.getLayoutPosition()).notifyItemChanged(holder.getLayoutPosition(), R.id.comments_rv);
            holder.setText(R.id.tv_open_close, "展开");
            tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
        }

    }

    /**
     * 展开隐藏评论
     *
     * @param item   数据实体
     */
    private void toggleComments2(ItemViewHolder holder, MomentsListBean.ListBean item, TextView tvOpenClose, View v) {
        // Same steps as toggleComments, triggered by a click on the label instead of the bar.
        if (commentAdapters.get(holder.getLayoutPosition()) == null) return;
        if (expandStates.get(holder.getLayoutPosition()) == 1) {
            //点击前为收起状态，展开全部评论
            expandStates.put(holder.getLayoutPosition(), 2);
            commentAdapters.get(holder.getLayoutPosition()).setNewData(item.getComment());
            commentAdapters.get(holder.getLayoutPosition()).notifyItemChanged(holder.getLayoutPosition(), R.id.comments_rv);
            holder.setText(R.id.tv_open_close, "收起");
            tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
        } else {
            //点击前为展开状态，只显示前两条
            expandStates.put(holder.getLayoutPosition(), 1);

            commentAdapters.get(holder.getLayoutPosition()).setNewData(item.getComment().subList(0, 2));
            commentAdapters.get(holder.getLayoutPosition()).notifyItemChanged(holder.getLayoutPosition(), R.id.comments_rv);
            holder.setText(R.id.tv_open_close, "展开");
            tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
        }

    }

    private void bindVideoCover(ItemViewHolder holder, MomentsListBean.ListBean item) {
        // The same image_rv serves both videos and images. This resets its layout manager and
        // drops the first decoration, clearing grid spacing that a recycled row may still carry
        // from bindImages.
        RecyclerView recyclerView = holder.<RecyclerView>getView(R.id.image_rv);

        MomentVideoAdapter videoAdapter = new MomentVideoAdapter();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        videoAdapter.bindToRecyclerView(recyclerView);
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setAdapter(videoAdapter);
        // The video appears as a single cover image. Its click always plays from position 0
        // because the list holds just that one item.
        List<String> videoCoverUrls = new ArrayList<>();
        videoCoverUrls.add(item.getVideo_cover_url());
        videoAdapter.setNewData(videoCoverUrls);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            onVideoCoverClick(item, adapter, view, position);
        });
    }

    /**
     * 视频封面被点击
     *
     * @param item     item数据
     * @param view     被点击的view
     * @param position 被点击的位置
     */
    private void onVideoCoverClick(MomentsListBean.ListBean item, BaseQuickAdapter adapter, View view, int position) {
        playVideo(0, item.getVideo_url(), item.getVideo_cover_url(), item.getVideo_time());
    }

    /**
     * 播放视频
     */
    private void playVideo(int position, String videoUrl, String coverUrl, String videoTime) {
        // An empty URL shows a toast and starts nothing.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(mContext, "视频无法播放!");
            return;
        }
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // VideoPlayActivity receives a one-element list under "urls", plus the start index under
        // "position".
        ArrayList<MyVideoItemBean> urlList = new ArrayList<>();
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        myVideoItemBean.setImageUrl(coverUrl);
        myVideoItemBean.setVideoUrl(videoUrl);
        myVideoItemBean.setVideoTime(videoTime);
        urlList.add(myVideoItemBean);
        intent.putExtra("urls", urlList);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * adapter添加新数据
     */
    @SuppressLint("LongLogTag")
    public void addComment(int position, MomentsListBean.ListBean.CommentBean commentBean) {
        //根据对应的位置--->找到相应的adapter
        for (Map.Entry<Integer, MomentsCommentAdapter> entry : commentAdapters.entrySet()) {
            // Only the adapter stored under exactly this position receives the comment. If none is
            // stored, the comment isn't shown, but the row is still marked collapsed.
            if (entry.getKey() == position)
                entry.getValue().addData(commentBean);
        }
        // Marks the row collapsed (1), so the next toggle tap expands it to all comments.
        expandStates.put(position, 1);
    }

    /**
     * 绑定图片列表
     */
    private void bindImages(ItemViewHolder holder, MomentsListBean.ListBean item) {
        RecyclerView recyclerView = holder.<RecyclerView>getView(R.id.image_rv);
        ImageGridAdapter imageAdapter = new ImageGridAdapter();

        // Three columns with 6dp spacing. The existing decoration is removed first so that
        // rebinding a recycled row doesn't stack another one.
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter.bindToRecyclerView(recyclerView);
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(
                3, DensityUtils.getInstance().dp2px(mContext, 6f), false));

        recyclerView.setAdapter(imageAdapter);
        // A tap on an image opens the preview at the tapped index, over this moment's full image
        // list.
        imageAdapter.setNewData(item.getImgs());
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            onImageClick(item, adapter, view, position);
        });
    }

    private void onImageClick(MomentsListBean.ListBean listBean, BaseQuickAdapter adapter, View view, int position) {
        openPhotoPreview(position, listBean.getImgs());
    }

    private void openPhotoPreview(int position, List<String> imgs) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity2.class);
        List photoUrls = new ArrayList<>();
        // Copies the URLs into a fresh ArrayList, the list type this intent extra takes.
        for (int i = 0; i < imgs.size(); i++) {
            photoUrls.add(imgs.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) photoUrls);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    public void release() {
        // Empties the per-position comment adapter map and then drops the map itself.
        commentAdapters.clear();
        commentAdapters = null;
    }

    /**
     * 刷新点赞
     *
     * @param momentsAdapter4
     * @param position
     * @param isLove
     * @param loveCounts
     */
    public void updateLove(MomentsAdapter4 momentsAdapter4, int position, String isLove, String loveCounts) {
        // Writes the new like flag and count into the item at this position in the passed
        // adapter's data. It then rebinds that row of this adapter so bindMoment redraws the heart
        // and count.
        momentsAdapter4.getData().get(position).setIs_love(isLove);
        momentsAdapter4.getData().get(position).setLove_count(loveCounts);
        notifyItemChanged(position);
    }

    /**
     * 添加评论数量
     *
     * @param momentsAdapter4
     * @param position
     */
    public void incrementCommentCount(MomentsAdapter4 momentsAdapter4, int position) {
        // An empty count is treated as 0, so the result is 1, while "4" becomes "5". A non-numeric
        // value makes parseInt throw.
        int commentNum = (TextUtils.isEmpty(momentsAdapter4.getData().get(position).getComment_num()) ? 0 : Integer.parseInt(momentsAdapter4.getData().get(position).getComment_num())) + 1;
        momentsAdapter4.getData().get(position).setComment_num(commentNum + "");
        notifyItemChanged(position);
    }

    /**
     * 增加浏览次数
     *
     * @param id 朋友圈id
     */
    public static void addShowNum(String id) {
        // Sends the moment id as moments_id in a POST to the show-number endpoint. Both callbacks
        // are empty, so success and failure are ignored and nothing on screen changes.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("moments_id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", hashMap, "api/Third.Moments/addShowNum");
    }

}
