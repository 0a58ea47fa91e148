/*
 * Binds match list rows: the nickname, the avatar, and a grade badge that appears with the user's
 * level only when a level is present.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.ui.GradeView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MatchListBean;

public class MatchListAdapter extends BaseQuickAdapter<MatchListBean, ItemViewHolder> {
    public MatchListAdapter() {
        super(R.layout.grab_chat_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, MatchListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(ItemViewHolder holder, MatchListBean item) {
        holder.setText(R.id.tv_nickname, item.getNickname());
        GradeView gradeView = (GradeView) holder.getView(R.id.grade_view);
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.head_img));
        // An empty or null level hides the badge, so a recycled row does not show another user's
        // grade; otherwise the badge is shown again and given this level.
        if (!TextUtils.isEmpty(item.getLevel())) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade(false, item.getLevel());
        } else {
            gradeView.setVisibility(View.GONE);
        }
    }
}
