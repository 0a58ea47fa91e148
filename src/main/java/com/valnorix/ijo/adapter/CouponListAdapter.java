/*
 * Fills coupon rows. For coupons not marked expired, it runs a CountDownTimer per row that
 * rewrites the description with the time left. The timer is stored as the row view's tag, so a
 * later bind of the same recycled view can cancel it first. Expired rows are greyed out and show
 * their own description.
 */
package com.valnorix.ijo.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.RechargeCouponBean;

public class CouponListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        RechargeCouponBean entity = (RechargeCouponBean)item;
        bindCoupon(help,entity);
    }

    public CouponListAdapter() {
        super(R.layout.item_coupon_list);
    }

    protected void bindCoupon(ItemViewHolder helper, RechargeCouponBean entity) {

        // Cancels the timer left by the item this view showed before. Otherwise that timer keeps
        // ticking and overwrites tv_desc with the old coupon's countdown.
        if(helper.itemView.getTag() instanceof CountDownTimer){
            ((CountDownTimer)helper.itemView.getTag()).cancel();
        }
        ImageView imgView = helper.getView(R.id.img_icon);
        ImageLoader.with(mContext).load(entity.getIcon()).into(imgView);
        helper.setText(R.id.tv_note,entity.getNote());

        // Only the string "1" marks the coupon as expired. Any other value, including null, takes
        // the countdown branch.
        if(TextUtils.equals(entity.getExpire(),"1")){
            helper.setBackgroundRes(R.id.tv_operation,R.drawable.bg_coupon_expire);
            helper.setTextColor(R.id.tv_note,mContext.getResources().getColor(R.color.color_DCDCDC));
            helper.setTextColor(R.id.tv_desc,mContext.getResources().getColor(R.color.color_DCDCDC));
            helper.setText(R.id.tv_desc,entity.getDesc());
        }else{
            helper.setBackgroundRes(R.id.tv_operation,R.drawable.bg_coupon_goto);
            helper.setTextColor(R.id.tv_note,mContext.getResources().getColor(R.color.color_c333333));
            helper.setTextColor(R.id.tv_desc,mContext.getResources().getColor(R.color.color_FF1616));
            //需要实时更新时间
            CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong(entity.getExpire_at())*1000-System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //拿到结束时间
                    long currentTime = System.currentTimeMillis();
                    // expire_at is in seconds: it is compared with the current milliseconds
                    // divided by 1000, and multiplied by 1000 for the timer's duration. For
                    // example, 90061 seconds left shows as 仅剩1天1时1分1秒.
                    long endTime = Long.parseLong(entity.getExpire_at());
                    long subTime = endTime - (currentTime/1000);
                    String countdown =formatCountdown(subTime*1000);
                    helper.setText(R.id.tv_desc,"仅剩"+countdown);
                }
                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_desc,"仅剩"+formatCountdown(0));
                }
            };
                // If expire_at has already passed, the duration is zero or negative and the timer
                // goes straight to onFinish, which shows 0天0时0分0秒.
                countDownTimer.start();
                helper.itemView.setTag(countDownTimer);
        }
        helper.addOnClickListener(R.id.tv_operation);
    }

    public String formatCountdown(long milliseconds) {
        // Breaks the time into whole units with integer division and remainders. 90061000 ms gives
        // 1 day, the remaining 3661000 ms give 1 hour, then 61000 ms give 1 minute and 1000 ms
        // give 1 second.
        long days = milliseconds / (1000 * 60 * 60 * 24);
        long hours = (milliseconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;

        return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
    }
}
