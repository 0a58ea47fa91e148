/*
 * Binds fan rows with nickname, avatar and signature, plus a follow button whose label and
 * background depend on is_attention. Button taps reach the host as child clicks on img_un_follow.
 */
package com.valnorix.majiabao.mine.adapter;

import android.text.TextUtils;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.mine.R;
import com.valnorix.ijo.bean.FansBean;

public class MyFansAdapter extends BaseQuickAdapter<FansBean, ItemViewHolder> {
    public MyFansAdapter() {
        super(R.layout.item_my_fans);
    }

    @Override
    protected void convert(ItemViewHolder helper, FansBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        CircleImageView iv_img = helper.getView(R.id.iv_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(iv_img);
        helper.setText(R.id.tv_sign, item.getText_signature());
        helper.addOnClickListener(R.id.img_un_follow);
        // Only the exact value "1" shows the mutual-follow label and background. Any other value,
        // including null, shows the follow label. Both branches set the text colour and
        // background, so a recycled row never keeps the previous row's look.
        if (TextUtils.equals(item.getIs_attention(), "1")) {
            helper.setText(R.id.img_un_follow, "已互粉");
            helper.setTextColor(R.id.img_un_follow, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundResource(R.id.img_un_follow, R.drawable.bg_mine_follow_vest);
        } else {
            helper.setText(R.id.img_un_follow, "关注");
            helper.setBackgroundResource(R.id.img_un_follow, R.drawable.bg_mine_un_follow_vest);
            helper.setTextColor(R.id.img_un_follow, mContext.getResources().getColor(R.color.white));
        }
    }
}
