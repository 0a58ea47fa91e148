/*
 * Binds ranking rows: avatar, rank number, nickname and formatted coin total.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemListAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.RankBean;
import com.valnorix.app.utils.TextHelper;

public class RankAdapter extends ItemListAdapter<RankBean> {
    public RankAdapter() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(ItemViewHolder holder, RankBean item) {
        bindRankItem(holder, item);
    }

    protected void bindRankItem(ItemViewHolder holder, RankBean bean) {
        String s = bean.getAvatar();
        ImageView img = holder.getView(R.id.head_img);
        ImageLoader.with(mContext)
                .load(s+"?x-oss-process=image/resize,h_150")
                .into(img);
        // The displayed rank is layout position + 4, so row 0 shows "4", row 1 shows "5", and so
        // on.
        int i = holder.getLayoutPosition() + 3 ;
        holder.setText(R.id.tv_id, String.valueOf(i + 1));
        holder.setText(R.id.tv_name, bean.getNickname());
        // coin must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        holder.setText(R.id.tv_money, TextHelper.formatNumber(Integer.valueOf(bean.getCoin())));

    }
}
