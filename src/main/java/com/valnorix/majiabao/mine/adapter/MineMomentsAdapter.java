/*
 * Binds a list of moments: the text, time, like and comment counts, a report-or-delete icon, and a
 * nested three-column picture grid. Taps on like, comments and the report icon are registered as
 * child clicks for the host to handle. The host then calls setIsLoveChange,
 * setUpdateItemCommentNum or setUpdateItemFollow to change one item's data and redraw that row. A
 * tap in the nested grid plays the moment's video if it has a video URL, and otherwise opens the
 * photo viewer at the tapped picture.
 */
package com.valnorix.majiabao.mine.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.majiabao.common.activity.VestPhotoSquareActivity;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.mine.R;

import java.util.ArrayList;
import java.util.List;

public class MineMomentsAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, ItemViewHolder> {


    private boolean isUser = false;
    private int mType = 0;

    public MineMomentsAdapter() {
        super(R.layout.mine_moments_list_item);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean item) {

        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        TextView tv_love = helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.img_report);
        // The stored user_uid is compared with the moment's uid: the user's own moments show the
        // delete icon, and all others show the report icon. Both icons use the same view id, so
        // the host must tell the two cases apart itself.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), item.getUid())) {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_delete);
        } else {
            helper.setImageResource(R.id.img_report, R.mipmap.icon_moment_report_vest);
        }

        // The count is shown only when it is non-empty and above zero; otherwise the comment label
        // is shown. Text that is not a number makes parseInt throw.
        if (!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0) {
            helper.setText(R.id.tv_comments, item.getComment_num());
        } else {
            helper.setText(R.id.tv_comments, "评论");
        }
        // equals is called on getIs_love(), so a null value throws. Any value other than "0" is
        // drawn as liked.
        if (item.getIs_love().equals("0")) {
            Drawable image = mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love_vest);
            tv_love.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            // The padding of 18 is passed as raw pixels, not dp.
            tv_love.setCompoundDrawablePadding(18);
            tv_love.setText(item.getLove_count());
        } else {
            Drawable image = mContext.getResources().getDrawable(R.mipmap.icon_moment_love_vest);
            tv_love.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            tv_love.setCompoundDrawablePadding(18);
            tv_love.setText(item.getLove_count());
        }
        // A new ImageAdapter is built on every bind, so recycled rows never reuse a previous
        // moment's grid adapter.
        setImageRecycerList(helper, item);
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public void setType(int type) {
        mType = type;
    }

    //播放视频
    private void playVideo(String path) {
        //通过包名和类名来构造目标Activity的ComponentName对象
        ComponentName cn = new ComponentName(mContext, "swb.ijp.ab.JJ");
        Intent intent = new Intent();
        intent.setComponent(cn);
        // The player receives a list holding one video, with position 0 pointing at it.
        ArrayList<MyVideoItemBean> list = new ArrayList<>();
        MyVideoItemBean bean = new MyVideoItemBean();
        bean.setVideoUrl(path);
        list.add(bean);
        intent.putExtra("urls", list);
        intent.putExtra("position", 0);
        mContext.startActivity(intent);
    }


    private void setImageRecycerList(ItemViewHolder holder, final MomentsListBean.ListBean item) {
        RecyclerView rv = holder.getView(R.id.image_rv);
        ImageAdapter adapter = new ImageAdapter();
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter is bound to the RecyclerView and also set on it.
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        adapter.setNewData(item.getImgs());
        //图片查看
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看大图
                if (!TextUtils.isEmpty(item.getVideo_url())) {
                    playVideo(item.getVideo_url());
                } else {
                    browserPhoto(position, item.getImgs());
                }

            }
        });
    }

    /**
     * Copies the URLs into a new ArrayList and passes it through a raw cast so
     * putParcelableArrayListExtra accepts the Strings. A null list throws on size().
     */
    private void browserPhoto(int index, List<String> list) {
        Intent intent = new Intent(mContext, VestPhotoSquareActivity.class);
        ArrayList<String> photoUrl = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            photoUrl.add(list.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) photoUrl);
        intent.putExtra("position", index);
        mContext.startActivity(intent);
    }

    /**
     * Writes to the item in the passed adapter's data but redraws the row in this adapter, so the
     * two should be the same instance for the change to show.
     */
    public void setIsLoveChange(MineMomentsAdapter adapter, int position, String isLove, String count) {
        adapter.getData().get(position).setIs_love(isLove);
        adapter.getData().get(position).setLove_count(count);
        MineMomentsAdapter.this.notifyItemChanged(position);
    }

    public void setUpdateItemCommentNum(MineMomentsAdapter adapter, int position) {
        String num = adapter.getData().get(position).getComment_num();
        // Example: "4" becomes "5", and an empty or null count becomes "1". A count that is not a
        // number makes parseInt throw.
        int comment_num = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        comment_num++;
        adapter.getData().get(position).setComment_num(comment_num + "");
        MineMomentsAdapter.this.notifyItemChanged(position);
    }

    public void setUpdateItemFollow(MineMomentsAdapter adapter, String isFollow, int position) {
        // Stores the follow flag and redraws the row. convert itself does not read is_attention.
        adapter.getData().get(position).setIs_attention(isFollow);
        MineMomentsAdapter.this.notifyItemChanged(position);
    }
}
