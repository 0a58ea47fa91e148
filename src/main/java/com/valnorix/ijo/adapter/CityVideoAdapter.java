/*
 * Binds city video cards: cover image, avatar, caption, nickname and a like counter whose icon
 * shows whether the viewer liked the video. The cover area's height comes from half the screen
 * width, so each cover keeps a fixed shape. updateLoveState edits the stored item and asks for a
 * partial rebind of that one row.
 */
package com.valnorix.ijo.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CityVideoBean;
import com.valnorix.app.utils.DensityUtils;

import app.ui.AvatarView;

public class CityVideoAdapter extends BaseQuickAdapter<CityVideoBean, ItemViewHolder> {

    public CityVideoAdapter() {
        super(R.layout.item_city_video_new);
    }

    @Override
    protected void convert(ItemViewHolder helper, CityVideoBean item) {
        RelativeLayout headLayout = (RelativeLayout) helper.getView(R.id.rl_head);
        AvatarView coverBgImage = (AvatarView) helper.getView(R.id.img_cover_bg);
        AvatarView coverImage = (AvatarView) helper.getView(R.id.img_head);
        ImageLoader.with(mContext).load(item.getImage_url()).thumbnail(0.5f).into(coverBgImage);
        ImageLoader.with(mContext).load(item.getAvatar()).into(coverImage);
        RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        // Half the usable width is scaled by 200/179. Multiplying before dividing keeps the ratio
        // from truncating to 1. Example: 1080px screen, 18dp = 54px at density 3, (1080-54)/2 =
        // 513, 513*200 = 102600, /179 = 573px.
        headLayoutParams.height = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dpToPx(mContext, 18.0f)) / 2 * 200 / 179;
        headLayout.setLayoutParams(headLayoutParams);
        helper.setText(R.id.tv_content, item.getText_signature());
        helper.setText(R.id.tv_nickname, item.getNickname());
        TextView zanTv = (TextView) helper.getView(R.id.tv_zan);
        // TextUtils.equals handles a null flag, so a missing is_love counts as not liked.
        if (TextUtils.equals(item.getIs_love(), "1")) {
            zanTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_city_video_new_zan), null, null, null);
            zanTv.setText(item.getLove_num());
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_city_video_new_unzan);
            zanTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            zanTv.setText(item.getLove_num());
        }
        // Both the counter and its surrounding layout are registered as clickable children.
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.rl_zan);
    }

    /**
     * The item is changed in place, and the counter's id is passed as the payload so only this row
     * is rebound; position must be a valid index.
     */
    public void updateLoveState(int position, String loveNum, String isLove) {
        getData().get(position).setLove_num(loveNum);
        getData().get(position).setIs_love(isLove);
        notifyItemChanged(position, R.id.tv_zan);
    }
}
