/*
 * Binds a two-column grid of nearby users. Each square cell shows an online dot, avatar, nickname,
 * distance, a level badge, the first tag and a video-call icon. Cells are recycled, so every
 * visible property is set in both branches, and a rotation animator stored on the icon's view tag
 * is cancelled before the cell is rebound. Taps on the call area are registered with
 * addOnClickListener and reach the adapter's child click listener.
 */
package com.valnorix.ijo.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;

import swb.ijp.ui.AvatarView;

public class NearbyUserAdapter extends BaseQuickAdapter {



    public NearbyUserAdapter() {
        super(R.layout.nearby_user_list_item);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void convert(ItemViewHolder helper, Object item) {
        convertItem(helper, (NearbyBean) item);
    }

    @SuppressLint("WrongConstant")
    protected void convertItem(ItemViewHolder helper, NearbyBean item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        int lineSize = 2; //矩阵行列
        // Two columns after 17 dp of margin: on a 1080 px screen at density 3, 17 dp is 51 px, so
        // (1080 - 51) / 2 = 514 px per side with integer division.
        params.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 17))/lineSize;
        params.height = params.width;
        layout.setLayoutParams(params);
        if(TextUtils.equals("1",item.getOnline_status())){
            helper.setVisible(R.id.iv_city_online_status, true);
        }else {
            helper.setVisible(R.id.iv_city_online_status, false);

        }

        AvatarView head_img = helper.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar())
                .into(head_img);
        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.distance_tv, item.getDistance());

        ImageView img_call_video = helper.getView(R.id.img_call_video);
        // The animator is kept as a tag keyed by the icon's id. A recycled view may still carry an
        // animator started for an earlier position, so it is cancelled and cleared, and the
        // rotation is reset, before deciding whether this position animates.
        Object running = img_call_video.getTag(R.id.img_call_video);
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
            img_call_video.setTag(R.id.img_call_video, null);
        }
        img_call_video.setRotation(0);
        // Only layout position 1 wobbles. The icon swings from -14° to 15° and back every 300 ms
        // and repeats without end until the next rebind cancels it.
        if (helper.getLayoutPosition() == 1) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(img_call_video, "rotation", -14, 15, -14);
            animator.setDuration(300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            img_call_video.setTag(R.id.img_call_video, animator);
        }
        TextView tvLevel = helper.getView(R.id.tv_level);
        // A non-empty level shows the badge, with a background chosen from sex and level.
        if (!TextUtils.isEmpty(item.getLevel())) {
            tvLevel.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(item.getSex(),item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        } else {
            tvLevel.setVisibility(View.GONE);

        }
        // When both sex and level are set, this check runs after the one above. It hides the badge
        // for an item with sex "2" if the stored "gender" preference is "1", and shows it
        // otherwise.
        if (!TextUtils.isEmpty(item.getSex()) && !TextUtils.isEmpty(item.getLevel())) {
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);


            }
        }
        TextView anchor = helper.getView(R.id.anchor_type_tv);

        // Only the first tag is shown. A null or empty list, or an empty first entry, hides the
        // label.
        if (item.getTags() != null && item.getTags().size() > 0) {
            if (!TextUtils.isEmpty((CharSequence) item.getTags().get(0))) {
                anchor.setVisibility(View.VISIBLE);
                anchor.setText((CharSequence) item.getTags().get(0));
            } else {
                anchor.setVisibility(View.GONE);
            }

        } else {
            anchor.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_call_video);


    }


}
