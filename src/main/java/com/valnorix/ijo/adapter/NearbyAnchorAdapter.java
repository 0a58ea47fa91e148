/*
 * Renders nearby users as grid cells, with a square avatar sized from the screen width and
 * distance text styled with size spans. The three span sizes are converted from dp once in the
 * constructor and reused on every bind. The level badge is hidden when the item's sex is "2" and
 * the gender stored in UserPrefs is "1". Otherwise it shows whenever a level is present. The
 * quality-anchor tag shows only for the value "1".
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;

import app.ui.RoundedCornersTransform;

public class NearbyAnchorAdapter extends BaseQuickAdapter<NearbyBean, ItemViewHolder> {

    /**
     * Pixel sizes for the comparison prefix, the number and the two-character unit of the distance
     * text.
     */
    private int firstSpanSize;
    private int middleSpanSize;
    private int unitSpanSize;

    public NearbyAnchorAdapter(Context context) {
        super(R.layout.nearby_anchor_list_item);

        firstSpanSize = DensityUtils.getInstance().dpToPx(context, 12.0F);
        middleSpanSize = DensityUtils.getInstance().dpToPx(context, 14.0F);
        unitSpanSize = DensityUtils.getInstance().dpToPx(context, 12.0F);
    }

    @Override
    protected void convert(ItemViewHolder helper, NearbyBean item) {
        ImageView imageView = helper.getView(R.id.head_img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Three 7dp gaps are taken out of the screen width before halving, e.g. a 1080px screen at
        // 3x density: (1080 - 3*21) / 2 = 508px per side.
        int width = (ScreenUtils.getScreenSize(mContext)[0] - (3 * DensityUtils.getInstance().dpToPx(mContext, 7.0F))) / 2;
        layoutParams.width = width;
        layoutParams.height = width;
        imageView.setLayoutParams(layoutParams);
        /**
         * 设置在线、离线标志
         */
        String status = item.getOnline_status();
        // Only "1" and "0" set the icon; any other status leaves the background that the recycled
        // view already had.
        if ("1".equals(status)) {
            helper.getView(R.id.iv_city_online_status).setBackgroundResource(R.mipmap.city_online_icon);
        } else if ("0".equals(status)) {
            helper.getView(R.id.iv_city_online_status).setBackgroundResource(R.mipmap.city_un_online_icon);
        }

        // The image is center-cropped before the rounded corners are applied, and one default head
        // serves as both placeholder and error image.
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .transform(new BitmapTransformation[]{new CenterCrop(mContext),
                        new RoundedCornersTransform(mContext)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.anchor_default_head)
                .error(R.mipmap.anchor_default_head)
                .crossFade()
                .into((ImageView) helper.getView(R.id.head_img));


        helper.setText(R.id.nick_name_tv, item.getNickname());
        String distance = item.getDistance();
        // When the distance is empty, distance_tv is not set during this bind.
        if (!TextUtils.isEmpty(distance)) {
            SpannableString spannableString = new SpannableString(distance);
            // The last two characters are taken as the unit. For example, ">1.5km" (length 6) gets
            // the first size at 0..1, the middle size at 1..4 ("1.5") and the unit size at 4..6
            // ("km").
            if (distance.startsWith(">") || distance.startsWith("<") || distance.startsWith("=")) {
                spannableString.setSpan(new AbsoluteSizeSpan(firstSpanSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(middleSpanSize), 1, distance.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a prefix, e.g. "2.0km", the middle size covers 0..3 and the unit size
                // covers 3..5.
                spannableString.setSpan(new AbsoluteSizeSpan(middleSpanSize), 0, distance.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableString.setSpan(new AbsoluteSizeSpan(unitSpanSize), distance.length() - 2, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.distance_tv, spannableString);
        }


        TextView levelTv = helper.getView(R.id.tv_level);
        if (!TextUtils.isEmpty(item.getLevel())) {
            levelTv.setVisibility(View.VISIBLE);
            // LevelUtils picks the badge background from the item's sex and level.
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(item.getSex(), item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        }else {
            levelTv.setVisibility(View.GONE);
        }

        // This second pass can override the visibility set above; when sex is empty, the earlier
        // choice stands.
        if (!TextUtils.isEmpty(item.getSex())){
            // 对方性别为"2"且自己性别为"1"时隐藏等级
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))){
                levelTv.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(item.getLevel())) {
                levelTv.setVisibility(View.VISIBLE);
            }
        }

        TextView anchorTypeTv = helper.getView(R.id.anchor_type_tv);
        // Only the exact value "1" shows the tag; null, empty or any other value hides it.
        if (!TextUtils.isEmpty(item.getQuality_anchor()) && item.getQuality_anchor().equals("1")) {
            anchorTypeTv.setVisibility(View.VISIBLE);
        } else {
            anchorTypeTv.setVisibility(View.GONE);
        }
    }
}
