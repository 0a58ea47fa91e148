/*
 * Binds one moment per row: author name, avatar, age and sex styling, text, time, comment and like
 * counts, plus a nested three-column image grid whose taps open a full-screen photo viewer. Clicks
 * on the like label and the report icon are only registered here as child clicks, so the hosting
 * screen decides what they do. The public setters patch one row's bean after a server reply and
 * then redraw that row with notifyItemChanged. A map from row position to comment adapter is read
 * by setUpdateItemComment and emptied, then set to null, by setClearMap.
 */
package com.valnorix.majiabao.moment.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.common.activity.VestPhotoSquareActivity;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.moment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomentsPersonAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * Keyed by adapter position; setUpdateItemComment looks up a row's comment adapter here.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();

    public MomentsPersonAdapter() {
        super(R.layout.moments_person_list_item);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.setText(R.id.tv_name, item.getNickname());
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_man);
            helper.setTextColor(R.id.tv_age, ContextCompat.getColor(mContext, R.color.color_525AE9));
        } else {
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_woman);
            helper.setTextColor(R.id.tv_age, ContextCompat.getColor(mContext, R.color.color_FF217A));
        }
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        // Only registers tv_love and img_report as child-click targets; the owner's
        // OnItemChildClickListener carries out the like, delete or report action.
        helper.addOnClickListener(R.id.tv_love);
        TextView tv_love = (TextView) helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.img_report);
        helper.setText(R.id.tv_comments, "评论" + item.getComment_num());
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        // When the stored "user_uid" equals the moment's uid the row belongs to the current user,
        // so the report slot shows a delete icon instead; the click id stays img_report in both
        // cases.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), item.getUid())) {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_delete);
        } else {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_moment_report_vest);
        }
        // Only the exact string "0" counts as not liked; null or any other value shows the liked
        // drawable.
        if ("0".equals(item.getIs_love())) {
            tv_love.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_un_love_vest), null, null, null);
            tv_love.setCompoundDrawablePadding(2);
        } else {
            tv_love.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_love_vest), null, null, null);
            tv_love.setCompoundDrawablePadding(2);
        }
        // The count is inserted as-is by %s, so a null count prints as "null".
        tv_love.setText(String.format("%s喜欢", item.getLove_count()));
        setImageRecycerList(helper, item);
    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean data) {
        for (Map.Entry<Integer, CommentExmineAdapter> integerCommentExmineAdapterEntry : hashMap.entrySet()) {
            if (integerCommentExmineAdapterEntry.getKey() == position) {
                integerCommentExmineAdapterEntry.getValue().addData(data);
            }
        }
    }

    /**
     * Rebuilds the image grid on every bind: a fresh adapter, a three-span GridLayoutManager and 5
     * dp spacing converted to pixels.
     */
    private void setImageRecycerList(ItemViewHolder helper, MomentsListBean.ListBean item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.image_rv);
        MomentTAGAdapter momentTAGAdapter = new MomentTAGAdapter();
        int spanCount = 3; // 3 columns
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        float spacing = 5.0F; // dp
        boolean includeEdge = false;
        momentTAGAdapter.bindToRecyclerView(recyclerView);
        // Removing the old decoration first keeps recycled rows from stacking spacing; without it
        // each rebind would add another gap.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DpPxConversion.getInstance().dp2px(mContext, spacing), includeEdge));
        recyclerView.setAdapter(momentTAGAdapter);
        momentTAGAdapter.setNewData(item.getImgs());
        // The click passes the tapped index and the same URL list, so the viewer opens on the
        // chosen image.
        momentTAGAdapter.setOnItemClickListener((adapter, view, position) -> browserPhoto(position, item.getImgs()));
    }

    /**
     * @param imgs  参与查看大图的自定义 url
     */
    private void browserPhoto(int postion, List<String> imgs) {
        // Copies imgs into a new ArrayList for the list extra; imgs must not be null, since size()
        // is called on it.
        Intent intent = new Intent(mContext, VestPhotoSquareActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            arrayList.add(imgs.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) arrayList);
        intent.putExtra("position", postion);
        mContext.startActivity(intent);
    }

    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }

    /**
     * Writes the server's like state and count into the bean at position, then redraws that row;
     * position must lie inside the data list or get throws.
     */
    public void setIsLoveChange(MomentsPersonAdapter adapter, int position, String is_love, String love_count) {
        adapter.getData().get(position).setIs_love(is_love);
        adapter.getData().get(position).setLove_count(love_count);
        notifyItemChanged(position);
    }

    /**
     * An empty or null count is treated as 0, so "" becomes "1" and "7" becomes "8"; a non-numeric
     * string makes parseInt throw.
     */
    public void setUpdateItemCommentNum(MomentsPersonAdapter adapter, int position) {
        String num = adapter.getData().get(position).getComment_num();
        int commentNum = (TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num)) + 1;
        adapter.getData().get(position).setComment_num(commentNum + "");
        notifyItemChanged(position);
    }

    /**
     * Stores the new follow state on the bean at position and redraws that row.
     */
    public void setUpdateItemFollow(MomentsPersonAdapter momentsPersonAdapter, String is_attention, int position) {
        momentsPersonAdapter.getData().get(position).setIs_attention(is_attention);
        notifyItemChanged(position);
    }
}
