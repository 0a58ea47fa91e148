/*
 * Builds one banner page for each UserBannerBean in a user's media carousel. Each page inflates
 * item_banner_user_media and loads the image, showing a play icon for videos. The image is blurred
 * unless the matching video or album status is "1". The click listener passed at construction is
 * attached to every page's image, and the page position is stored as that image's tag, so one
 * shared listener can tell which page was tapped.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.BannerViewCreator;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTransformation;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.UserBannerBean;

public class UserMediaBannerHolder implements BannerViewCreator<UserBannerBean> {

    /**
     * These fields point to the views of the most recently created page only, because each
     * createView call overwrites them.
     */
    private ImageView mediaPic;
    private ImageView playIcon;
    private View.OnClickListener clickListener;

    public UserMediaBannerHolder(View.OnClickListener mOnItemClickListener) {
        this.clickListener = mOnItemClickListener;
    }

    /**
     * Leaves the listener null, so the images get no click handler.
     */
    public UserMediaBannerHolder() {
    }

    @Override
    public View createView(Context context, int position, UserBannerBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_user_media, null);
        mediaPic = (ImageView) view.findViewById(R.id.iv_media_pic);
        playIcon = (ImageView) view.findViewById(R.id.iv_play);
        // A type other than "1" or "2" loads no image and leaves the play icon as it was inflated.
        if ("1".equals(data.getType())) {//视频类型
            playIcon.setVisibility(View.VISIBLE);
            if ("1".equals(data.getVideoStatus())) {
                ImageLoader.withContext(context).load(data.getImageUrl()).error(R.mipmap.default_pic).into(mediaPic);
            } else {
                // Any videoStatus other than "1", including null, loads the image through a blur
                // transformation.
                ImageLoader.withContext(context).load(data.getImageUrl()).transform(new ImageTransformation[]{new BlurTransformation(context, 25)}).error(R.mipmap.default_pic).into(mediaPic);
            }
        } else if ("2".equals(data.getType())) {//图片类型
            playIcon.setVisibility(View.GONE);
            if ("1".equals(data.getAlbumStatus())) {
                ImageLoader.withContext(context).load(data.getImageUrl()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(mediaPic);
            } else {
                // The same rule applies to pictures: any albumStatus other than "1" gets the
                // blurred load, and both branches show default_pic while loading.
                ImageLoader.withContext(context).load(data.getImageUrl()).transform(new ImageTransformation[]{new BlurTransformation(context, 25)}).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(mediaPic);
            }
        }

        mediaPic.setOnClickListener(clickListener);
        // Storing the position as the tag lets the shared listener read which page's image was
        // tapped.
        mediaPic.setTag(position);
        return view;
    }
}
