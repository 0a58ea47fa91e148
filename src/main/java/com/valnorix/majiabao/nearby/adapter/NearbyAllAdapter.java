/*
 * Binds each nearby user into a card. The card shows avatar, nickname, a sex badge styled by the
 * sex code, hobby, profession, age with a years suffix and signature. The chat button is
 * registered as a child click for the host to handle.
 */
package com.valnorix.majiabao.nearby.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.majiabao.nearby.R;
import com.valnorix.ijo.bean.NearbyBean;

public class NearbyAllAdapter extends BaseQuickAdapter<NearbyBean, ItemViewHolder> {

    public NearbyAllAdapter() {
        super(R.layout.item_all_nearby);
    }

    @Override
    protected void convert(ItemViewHolder helper, NearbyBean item) {
        ImageView img_head = (ImageView)helper.getView(R.id.img_head);
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(img_head);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // TextUtils.equals accepts null, so only "1" selects the male style. Any other code,
        // including null, falls to the female style.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_sex_man_nearby);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_man_nearby);
        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_sex_woman_nearby);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_woman_nearby);
        }
        helper.setText(R.id.tv_hobby,item.getHobby());
        helper.setText(R.id.tv_profession,item.getProfession());
        helper.setText(R.id.tv_age,item.getAge()+"岁");
        helper.setText(R.id.tv_sign,item.getText_signature());
        helper.addOnClickListener(R.id.iv_chat);
    }

    public void setFollow(NearbyAllAdapter adapter,int position,String isFollow) {
        // Only the bean changes here. No notify call is made, so the row shows the new follow
        // state at its next bind.
        adapter.getData().get(position).setIs_attention(isFollow);
    }

}
