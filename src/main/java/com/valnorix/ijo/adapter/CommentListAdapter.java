/*
 * Fills comment rows with avatar, nickname, text, time and like count, and picks a star drawable
 * from the liked flag. Clicks on the star area and on the whole row go to the base adapter's child
 * click handling. updateLikeState changes one row's like state and count, then redraws only that
 * row.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CommentBean;

import swb.ijp.common.AppContext;

public class CommentListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        CommentBean entity = (CommentBean)item;
        bindComment(helper,entity);
    }

    public CommentListAdapter() {
        super(R.layout.comment_list_item);
    }

    protected void bindComment(ItemViewHolder helper, CommentBean entity) {
        ImageView img = helper.getView(R.id.iv_img);
        ImageLoader.with(AppContext.getInstance().getApplicationContext()).load(entity.getAvatar()).into(img);
        helper.setText(R.id.tv_name,entity.getNickname());
        helper.setText(R.id.tv_message,entity.getContent());
        helper.setText(R.id.tv_time,entity.getCreate_at());
        helper.setText(R.id.tv_star_nums,entity.getLikesnumber());
        // Both branches set the drawable, so a recycled row never keeps the previous item's star.
        if(entity.isIs_comment()){
            helper.setBackgroundRes(R.id.imgV_star,R.mipmap.icon_video_comment_star);
        }else{
            helper.setBackgroundRes(R.id.imgV_star,R.mipmap.icon_video_comment_star_un);
        }
        helper.addOnClickListener(R.id.lnly_comment_star);
        helper.addOnClickListener(R.id.rl_comment_item_contain);
        helper.addOnClickListener(R.id.lnly_comment_star);
    }

    /**
     * 设置点赞
     */
    public void updateLikeState(int position,boolean iscollect,String likenumber){
        ((CommentBean)this.getData().get(position)).setIs_comment(iscollect);
        ((CommentBean)this.getData().get(position)).setLikesnumber(likenumber);
        // position must be a valid index into getData(), or get throws. notifyItemChanged makes
        // the list rebind that row, so bindComment redraws the star and count from the updated
        // bean.
        notifyItemChanged(position);
    }

}
