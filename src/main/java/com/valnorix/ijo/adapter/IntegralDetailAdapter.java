/*
 * Binds points-history rows with an optional date label, the remaining balance, the change in
 * points and a time. The note is shown either as one plain text or split into a prefix, a nickname
 * with its id, and a suffix.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.IntePointsBean;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntePointsBean.ListBean, ItemViewHolder> {

    public IntegralDetailAdapter() {
        super(R.layout.item_inte_detail);
    }

    @Override
    protected void convert(ItemViewHolder holder, IntePointsBean.ListBean listBean) {
        // Only a date of exactly "0" hides the label. Any other value, null included, shows it.
        if (!"0".equals(listBean.getDate())) {
            holder.setVisible(R.id.tv_time, true);
            holder.setText(R.id.tv_time, listBean.getDate());
        } else {
            holder.setVisible(R.id.tv_time, false);
        }
        holder.setText(R.id.gold_num, "余额"+listBean.getSurplus_points()+"积分");
        holder.setText(R.id.tv_icon_tv, listBean.getPoints()+"积分");
        holder.setText(R.id.tv_time2, listBean.getTime());

        // The split form needs a notes object with a non-empty nickname. For example, prefix
        // "from", nickname "nick" and id 42 show as "from", "nick(42)" and the suffix.
        if (listBean.getNotes() != null && !TextUtils.isEmpty(listBean.getNotes().getNickname())) {
            holder.setVisible(R.id.text1, true);
            holder.setVisible(R.id.text2, true);
            holder.setVisible(R.id.text3, true);
            holder.setText(R.id.text1, listBean.getNotes().getPrefix());
            holder.setText(R.id.text2, listBean.getNotes().getNickname()+"("+listBean.getNotes().getFrom_uid()+")");
            holder.setText(R.id.text3, listBean.getNotes().getSuffix());
        } else {
            holder.setVisible(R.id.text1, true);
            holder.setVisible(R.id.text2, false);
            holder.setVisible(R.id.text3, false);
            holder.setText(R.id.text1, listBean.getNote());
        }
    }


}
