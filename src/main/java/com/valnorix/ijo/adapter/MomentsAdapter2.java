/*
 * Binds a feed of moments, each with author, text, time, like and comment counters, a three-column
 * image grid and a nested comment list. Every bind builds fresh nested adapters. The comment
 * adapter is stored by the row's layout position so that addComment can append to it later.
 * updateLoveState and incrementCommentCount edit the item data and rebind the row, and tapping an
 * image opens PhotoPreviewActivity2 at that index.
 */
package com.valnorix.ijo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import swb.ijp.chat.PhotoPreviewActivity2;

public class MomentsAdapter2 extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * Maps each layout position to the comment adapter last bound there. A rebind at the same
     * position replaces the entry, so the map keeps the newest adapter for each row.
     */
    private HashMap<Integer, CommentItemAdapter> commentAdapters = new LinkedHashMap<>();

    private boolean enabled = false;


    public MomentsAdapter2() {
        super(R.layout.item_moments_list);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(ItemViewHolder itemViewHolder, MomentsListBean.ListBean item) {
        bindMoment(itemViewHolder, item);
    }

    @SuppressLint("StringFormatInvalid")
    protected void bindMoment(ItemViewHolder item, MomentsListBean.ListBean data) {
        ImageLoader.with(mContext)
                .load(data.getAvatar())
                .into((ImageView) item.getView(R.id.iv_head));
        item.setText(R.id.tv_name, data.getNickname());
        item.setText(R.id.tv_content, data.getContent());
        item.setText(R.id.tv_time, data.getCreate_at());
        item.addOnClickListener(R.id.tv_love);
        item.addOnClickListener(R.id.tv_comments);
        TextView view_love = (TextView) item.getView(R.id.tv_love);
        item.addOnClickListener(R.id.iv_head);
        item.addOnClickListener(R.id.img_report);

        // Shows the number when it parses to more than zero and the fixed label otherwise. A
        // non-numeric count would throw NumberFormatException.
        if (!TextUtils.isEmpty(data.getComment_num()) && Integer.parseInt(data.getComment_num()) > 0) {
            item.setText(R.id.tv_comments, data.getComment_num());
        } else {
            item.setText(R.id.tv_comments, "评论");
        }
        // An is_love value of "0" means not liked, and any other value shows the liked icon. The
        // value must not be null, since equals is called on it.
        if (data.getIs_love().equals("0")) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love);
            view_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view_love.setText("点赞" + data.getLove_count());
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_moment_love);
            view_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view_love.setText("点赞" + data.getLove_count());
        }
        bindImages(item, data);
        bindComments(item, data);
    }

    @SuppressLint("LongLogTag")
    private void bindComments(ItemViewHolder item, MomentsListBean.ListBean data) {
        // The position is read at bind time and becomes the key that addComment looks up.
        int pos = item.getLayoutPosition();


        RecyclerView recyclerView = (RecyclerView) item.getView(R.id.comments_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommentItemAdapter adapter = new CommentItemAdapter();
        commentAdapters.put(pos, adapter);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data.getComment());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                MomentsListBean.ListBean.CommentBean commentBean = (MomentsListBean.ListBean.CommentBean) baseQuickAdapter.getData().get(pos);
                commentBean.getId();
            }
        });
    }

    @SuppressLint("LongLogTag")
    public void addComment(int pos, MomentsListBean.ListBean.CommentBean commentBean) {
        Iterator<Map.Entry<Integer, CommentItemAdapter>> iterator = commentAdapters.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, CommentItemAdapter> entry = iterator.next();
            // The keys are Integer, so this comparison unboxes the key and compares values.
            if (entry.getKey() == pos) {
                CommentItemAdapter adapter = entry.getValue();
                adapter.addData(commentBean);
            }
        }

    }

    private void bindImages(ItemViewHolder item, final MomentsListBean.ListBean data) {
        RecyclerView imageRv = (RecyclerView) item.getView(R.id.image_rv);
        // A new grid adapter is made on each bind and replaces whatever adapter the recycled view
        // held.
        final ImageGridAdapter2 imageAdapter = new ImageGridAdapter2();
        imageRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter.bindToRecyclerView(imageRv);
        imageRv.setAdapter(imageAdapter);
        imageAdapter.setNewData(data.getImgs());
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                openPhotoViewer(pos, data.getImgs());
            }
        });
    }

    /**
     * Copies the URLs into a new ArrayList and passes it as "photo_urls", with the tapped index as
     * "position".
     */
    private void openPhotoViewer(int pos, List<String> images) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity2.class);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(images.get(i));
        }

        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) list);
        intent.putExtra("position", pos);
        mContext.startActivity(intent);
    }

    /**
     * After this the map is null, so any later bind or addComment would throw
     * NullPointerException; release has to come last.
     */
    public void release() {
        commentAdapters.clear();
        commentAdapters = null;
    }

    /**
     * Writes the like state and count into item pos of the given adapter's data. It then rebinds
     * row pos of this adapter so the icon and the count redraw.
     */
    public void updateLoveState(MomentsAdapter2 adapter, int pos, String love_status, String love_count) {
        ((MomentsListBean.ListBean) adapter.getData().get(pos)).setIs_love(love_status);
        ((MomentsListBean.ListBean) adapter.getData().get(pos)).setLove_count(love_count);
        notifyItemChanged(pos);
    }

    public void incrementCommentCount(MomentsAdapter2 adapter, int pos) {
        String comment_num = ((MomentsListBean.ListBean) adapter.getData().get(pos)).getComment_num();
        // an empty count is shown as no comments, so it counts as zero
        int moment_comment_num = TextUtils.isEmpty(comment_num) ? 0 : Integer.parseInt(comment_num);
        // For example, "7" becomes "8" and an empty count becomes "1".
        int num = moment_comment_num + 1;
        ((MomentsListBean.ListBean) adapter.getData().get(pos)).setComment_num(num + "");
        notifyItemChanged(pos);
    }
}
