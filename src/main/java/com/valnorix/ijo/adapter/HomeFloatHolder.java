/*
 * Creates the floating home-screen badges: position value 0 yields the red-packet view, any other
 * value the first-recharge view, and the child views found are kept in public fields for later
 * updates. host is set only when the constructor's context is a HomeActivity, whose scaleAnimation
 * and rotateAnimation the badges play.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.HolderCreator;
import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DateUtils;

import swb.ijp.chat.HomeActivity;

public class HomeFloatHolder implements HolderCreator<Integer> {
    public RelativeLayout redPackLayout;
    public ImageView redPackImage;
    public TextView redPackTime;
    public RelativeLayout rechargeLayout;
    public TextView rechargeTime;
    public ImageView firstRechargeImage;
    public ImageView rechargeBg;

    private View rootView;
    private HomeActivity host;

    public HomeFloatHolder(Context host) {
        if (host instanceof HomeActivity) {
            this.host = (HomeActivity) host;
        }
    }

    @Override
    public View createView(Context context, int position, Integer integer) {
        // The Integer is unboxed, so 0 selects the red-packet layout and a null value would throw.
        if (integer == 0) {
            // 返回自定义View
            rootView = LayoutInflater.from(context).inflate(R.layout.item_home_red_pake, null);
            redPackLayout = (RelativeLayout) rootView.findViewById(R.id.rlly_redpack);
            redPackImage = (ImageView) rootView.findViewById(R.id.img_redpack);
            redPackTime = (TextView) rootView.findViewById(R.id.tv_redpack_time);

            // A lastSyncTime of 0 hides the countdown text and pulses the image; any other value
            // shows the time and stops the animation.
            if (DateUtils.lastSyncTime == 0) {
                redPackTime.setVisibility(View.GONE);
                redPackImage.startAnimation(host.scaleAnimation);
            } else {
                redPackTime.setVisibility(View.VISIBLE);
                redPackImage.clearAnimation();
            }

        } else {

            // 返回自定义View
            rootView = LayoutInflater.from(context).inflate(R.layout.item_home_first_charge, null);
            // Each call fills only its own layout's fields, leaving the other branch's fields as
            // they were; rootView points to the latest view.
            rechargeLayout = (RelativeLayout) rootView.findViewById(R.id.rlly_recharge);
            rechargeTime = (TextView) rootView.findViewById(R.id.tv_recharge_time);
            firstRechargeImage = (ImageView) rootView.findViewById(R.id.img_first_recharge);
            rechargeBg = (ImageView) rootView.findViewById(R.id.iv_bg);

            firstRechargeImage.startAnimation(host.rotateAnimation);

            ImageLoader.with(context).load(R.drawable.icon_first_recharge).into(rechargeBg);
        }

        return rootView;
    }
}
