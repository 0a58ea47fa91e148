/*
 * Binds each FansBean into a fan row with avatar, nickname and signature. It switches the follow
 * control between its followed and not-followed styles from is_attention. The follow text is
 * registered as a child click so the host can act on the tapped row.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FansBean;

public class FansListAdapter extends BaseQuickAdapter<FansBean, ItemViewHolder> {
    public FansListAdapter() {
        super(R.layout.my_fans_list_item);
    }

    @Override
    protected void convert(ItemViewHolder helper, FansBean item) {
        bindFan(helper, item);
    }

    protected void bindFan(ItemViewHolder helper, FansBean item) {
        // A query string requesting a resized image is appended to the avatar URL, and the default
        // head image shows while it loads.
        ImageLoader.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .into((ImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.tv_nick_name, item.getNickname());
        helper.setText(R.id.tv_sign_text, item.getText_signature());

        // Only "1" counts as followed. Null or any other value gives the follow style with the add
        // icon visible.
        if (TextUtils.equals(item.getIs_attention(), "1")) {
            helper.setText(R.id.tv_follow, "已关注");
            helper.setVisible(R.id.img_add_follow, false);
            helper.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_A2A2A2));
            helper.setBackgroundRes(R.id.ll_follow, R.drawable.bg_mine_follow);
        } else {
            helper.setText(R.id.tv_follow, "关注");
            helper.setVisible(R.id.img_add_follow, true);
            helper.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setBackgroundRes(R.id.ll_follow, R.drawable.bg_mine_unfollow);
        }

        helper.addOnClickListener(R.id.tv_follow);

    }
}
