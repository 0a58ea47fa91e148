/*
 * Fills each comment_item row with the commenter's nickname and the comment content, placed into
 * the comment_item_text string resource.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;

public class CommentItemAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        MomentsListBean.ListBean.CommentBean entity = (MomentsListBean.ListBean.CommentBean)item;
        bindComment(help,entity);
    }

    public CommentItemAdapter() {
        super(R.layout.comment_item);
    }

    protected void bindComment(ItemViewHolder helper, MomentsListBean.ListBean.CommentBean entity) {
        helper.setText(R.id.tv_name,entity.getNickname());
        // getString puts the content into the resource's format specifier, so any wording around
        // the content comes from the resource.
        helper.setText(R.id.tv_content,mContext.getString(R.string.comment_item_text,entity.getContent()));
    }
}
