/*
 * Binds one day of the sign-in calendar: a signed or unsigned style, the first reward's icon and
 * count, and a badge for today's or tomorrow's reward. All three parts read only the
 * SignInDayBean, so a row does not depend on its position.
 */
package com.valnorix.ijo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.SignInBean;

public class SignInDayAdapter extends QuickAdapter<SignInBean.SignInDayBean, QuickViewHolder> {


    @Override
    protected void convert(QuickViewHolder helper, SignInBean.SignInDayBean item) {
        fillItem(helper, item);
    }

    public SignInDayAdapter() {
        super(R.layout.item_mine_sign_in);

    }

    protected void fillItem(QuickViewHolder holder, SignInBean.SignInDayBean item) {
        LinearLayout llContent = holder.getView(R.id.ll_sign_content);
        // Signed days replace the day text with the signed_in string and use grey; unsigned days
        // show day_txt in the accent color on both text views.
        if (item.isIs_sign()) {
            holder.setText(R.id.tv_day_number, mContext.getResources().getString(R.string.signed_in));
            llContent.setBackgroundResource(R.drawable.bg_item_signed_in);
            holder.setTextColor(R.id.tv_day_number, mContext.getResources().getColor(R.color.color_5F5F63));
            holder.setTextColor(R.id.tv_signin_number, mContext.getResources().getColor(R.color.color_5F5F63));
        } else {
            holder.setText(R.id.tv_day_number, item.getDay_txt());
            llContent.setBackgroundResource(R.drawable.bg_item_no_sign_in);
            holder.setTextColor(R.id.tv_day_number, mContext.getResources().getColor(R.color.color_FF2E6A));
            holder.setTextColor(R.id.tv_signin_number, mContext.getResources().getColor(R.color.color_FF2E6A));
        }
        ImageView ivIcon = holder.getView(R.id.img_signin_icon);
        // Only the first gift entry is shown, so num 3 shows "X3"; a null or empty list skips both
        // the icon and the count.
        if(item.getGive_list()!=null && item.getGive_list().size()>0){
            ImageLoader.with(mContext).load(item.getGive_list().get(0).getIcon()).into(ivIcon);
            holder.setText(R.id.tv_signin_number,"X"+item.getGive_list().get(0).getNum());
        }

        ImageView ivReceive = holder.getView(R.id.img_signin_receive);
        // The today flag wins when both flags are set; with neither flag set, the badge is hidden.
        if (item.isIs_today_receive()) {
            ivReceive.setImageResource(R.mipmap.icon_signin_today_receive);
            ivReceive.setVisibility(View.VISIBLE);
        } else if (item.isIs_tomorrow_receive()) {
            ivReceive.setImageResource(R.mipmap.icon_signin_tomorrow_receive);
            ivReceive.setVisibility(View.VISIBLE);
        } else {
            ivReceive.setVisibility(View.GONE);
        }
    }
}
