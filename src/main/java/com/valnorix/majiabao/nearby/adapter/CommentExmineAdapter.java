/*
 * Binds each comment of a moment into one row that shows the commenter's nickname followed by a
 * colon, and then the comment text.
 */
package com.valnorix.majiabao.nearby.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.majiabao.nearby.R;

public class CommentExmineAdapter extends BaseQuickAdapter<MomentsListBean.ListBean.CommentBean, ItemViewHolder> {


    public CommentExmineAdapter() {
        super(R.layout.caise_comment_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, MomentsListBean.ListBean.CommentBean item) {
        // The colon is added here, so a nickname of "abc" shows as "abc:" next to the content.
        helper.setText(R.id.tv_name, item.getNickname()+":");
        helper.setText(R.id.tv_content, item.getContent());

    }
}
