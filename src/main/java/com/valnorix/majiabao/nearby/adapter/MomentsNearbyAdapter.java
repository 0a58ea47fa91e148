/*
 * Renders a user's moments. Each row shows text, time, like and comment counts, and a nested
 * three-column image grid built by MomentTAGAdapter. Taps on the like, comment and report views
 * are passed to the host as child clicks. Tapping a grid image opens a photo browser. The host
 * calls the public setters after a server reply to change one row's bean and redraw that row.
 */
package com.valnorix.majiabao.nearby.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.common.activity.VestPhotoSquareActivity;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.utils.GridSpacingItemDecoration;
import com.valnorix.majiabao.nearby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomentsNearbyAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {

    /**
     * Maps an adapter position to that row's comment adapter. LinkedHashMap keeps insertion order
     * when the map is iterated.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();

    public MomentsNearbyAdapter() {
        super(R.layout.moments_nearby_list_item);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        // Child clicks only report the view id and position. PersonMomentFragment's
        // OnItemChildClickListener decides what each tap does.
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        TextView tv_love = (TextView) helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.img_report);
        helper.setText(R.id.tv_comments, "评论"+item.getComment_num());
        // Only "0" means not liked and selects the outline icon. Any other value shows the liked
        // icon. Both branches show the same count label.
        if (item.getIs_love().equals("0")) {
            tv_love.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love_vest), null, null, null);
            tv_love.setCompoundDrawablePadding(2);
            tv_love.setText("喜欢"+item.getLove_count());
        } else {
            tv_love.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_love_vest), null, null, null);
            tv_love.setCompoundDrawablePadding(2);
            tv_love.setText("喜欢"+item.getLove_count());
        }

        setImageRecycerList(helper, item);
    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int k,MomentsListBean.ListBean.CommentBean comment) {
        for (Map.Entry<Integer, CommentExmineAdapter> entry : hashMap.entrySet()) {
            // The key is an Integer and k is an int, so == unboxes the key and compares values,
            // not references.
            if (entry.getKey() == k) {
                entry.getValue().addData(comment);
            }
        }
    }

    /**
     * A new inner adapter is created on every bind, so a recycled row never shows the previous
     * item's images.
     */
    private void setImageRecycerList(ItemViewHolder helper, final MomentsListBean.ListBean item) {
        RecyclerView image_rv = (RecyclerView) helper.getView(R.id.image_rv);
        final MomentTAGAdapter adapter = new MomentTAGAdapter();
        image_rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(image_rv);
        // A recycled row view keeps its decorations, so the old spacing decoration is removed
        // first. Without this, each rebind would add another 6dp gap.
        if (image_rv.getItemDecorationCount() > 0) {
            image_rv.removeItemDecorationAt(0);
        }
        image_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6), false));
        image_rv.setAdapter(adapter);
        adapter.setNewData(item.getImgs());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                browserPhoto(position, item.getImgs());
            }
        });
    }

    private void browserPhoto(int position, List<String> mListData) {
        Intent intent = new Intent(mContext, VestPhotoSquareActivity.class);
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < mListData.size(); i++) {
            strings.add(mListData.get(i));
        }
        // The image list is copied into a new ArrayList and sent as "photo_urls". The browser
        // opens at the tapped position.
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) strings);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    public void setClearMap(){
        hashMap.clear();
        // After this call the map is null, so setUpdateItemComment must not run again on this
        // adapter.
        hashMap = null;
    }

    public void setIsLoveChange(MomentsNearbyAdapter adapter,int position,String isLove,String loveCount){
        adapter.getData().get(position).setIs_love(isLove);
        adapter.getData().get(position).setLove_count(loveCount);
        MomentsNearbyAdapter.this.notifyItemChanged(position);
    }

    public void setUpdateItemCommentNum(MomentsNearbyAdapter adapter,int position){
        String commentNum = adapter.getData().get(position).getComment_num();
        // An empty or null count is treated as 0. For example, "" becomes "1" and "4" becomes "5".
        // A non-numeric string makes parseInt throw NumberFormatException.
        int n = TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);
        int num = n+1;
        adapter.getData().get(position).setComment_num(num+"");
        MomentsNearbyAdapter.this.notifyItemChanged(position);
    }

    public void setUpdateItemFollow(MomentsNearbyAdapter adapter,String isFollow,int position){
        adapter.getData().get(position).setIs_attention(isFollow);
        MomentsNearbyAdapter.this.notifyItemChanged(position);
    }
}
