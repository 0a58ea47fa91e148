/*
 * Shows a user's video thumbnails in a multi-type grid. Type 0 cells get a square thumbnail,
 * duration, selection overlay, play or lock icon, and review badges. Type 1 cells use an add
 * layout and receive no binding here. authEnabled is fixed at construction and controls the
 * badges, while setPlayIconHidden flips playIconHidden and rebinds every row.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ScreenUtils;

import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import swb.ijp.ui.AvatarView;

public class MyVideoAdapter extends MultiItemAdapter<MyVideoItemBean, ItemViewHolder> {

    /**
     * Taken from the constructor's isAnchor flag. When false, both review badges are hidden on
     * every video cell.
     */
    private boolean authEnabled;

    /**
     * When true, approved videos show no play icon. Locked videos never show it regardless.
     */
    private boolean playIconHidden;

    public MyVideoAdapter(@Nullable List<MyVideoItemBean> data, boolean isAnchor) {
        super(data);
        this.authEnabled = isAnchor;
        // The bean's item type selects the layout, with 0 for a video thumbnail and 1 for the add
        // tile.
        addItemType(0, R.layout.item_my_video_image);
        addItemType(1, R.layout.item_my_photo_add);
    }

    @Override
    protected void convert(ItemViewHolder viewHolder, MyVideoItemBean item) {
        bindMedia(viewHolder, item);
    }

    protected void bindMedia(ItemViewHolder viewHolder, MyVideoItemBean item) {
        if (item.getItemType() == 0) {
            // The duration is stored as a seconds string and shown as mm:ss.
            viewHolder.setText(R.id.tv_time, formatDuration(item.getVideoTime()));
            ((RelativeLayout) viewHolder.getView(R.id.rl_select)).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            AvatarView imageView = (AvatarView) viewHolder.getView(R.id.iv_image);
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.layout);
            // The params object belongs to imageView, so setting its size changes the image view's
            // params too, and the same object is then set on the outer layout.
            ViewGroup.LayoutParams layoutParams =  imageView.getLayoutParams();
            int[] screenSize = ScreenUtils.getScreenSize(mContext);
            // Three equal columns after subtracting 40dp of total spacing. For example, a 1080px
            // screen at density 3 gives (1080 - 120) / 3 = 320px square cells.
            layoutParams.width = (screenSize[0] - DensityUtils.getInstance().dpToPx(mContext,40.0F))/3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);
            // Status "1" shows the plain cover with the play icon unless hidden. Any other status
            // shows the cover blurred through BlurTransformation with the lock icon.
            if ("1".equals(item.getVideoStatus())) {
                ImageLoader.with(mContext)
                        .load(item.getImageUrl())
                        .error(R.mipmap.default_pic)
                        .placeholder(R.mipmap.default_pic)
                        .into(imageView);
                if (playIconHidden) {
                    viewHolder.getView(R.id.play_img).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.play_img).setVisibility(View.VISIBLE);
                }
                viewHolder.getView(R.id.lock_img).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.lock_img).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.play_img).setVisibility(View.GONE);
                ImageLoader.with(mContext)
                        .load(item.getImageUrl())
                        .transform(new ImageTransformation[]{new BlurTransformation(mContext, 25)})
                        .error(R.mipmap.default_pic)
                        .placeholder(R.mipmap.default_pic)
                        .into((ImageView) viewHolder.getView(R.id.iv_image));
            }
            // With review badges enabled, checkStatus "2" shows un_auth_tv, and any other value,
            // including null, shows auth_success_tv.
            if (!authEnabled) {
                viewHolder.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                viewHolder.getView(R.id.un_auth_tv).setVisibility(View.GONE);
            } else {
                if ("2".equals(item.getCheckStatus())) {
                    viewHolder.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    viewHolder.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param time 视频时间
     * @return 处理后的视频时间
     */
    private String formatDuration(String time) {
        // Non-numeric or null input makes parseInt throw NumberFormatException. Minutes are not
        // capped at 59, e.g. "125" gives "02:05" and "3725" gives "62:05".
        int times = Integer.parseInt(time);
        String minutes = times / 60 < 10 ? "0" + times / 60 : times / 60 + "";
        String seconds = times % 60 < 10 ? "0" + times % 60 : times % 60 + "";
        return minutes + ":" + seconds;
    }

    public void setPlayIconHidden(boolean hidden) {
        playIconHidden = hidden;
        // Rebinds all rows because the play icon visibility is applied only in bindMedia.
        notifyDataSetChanged();
    }
}
