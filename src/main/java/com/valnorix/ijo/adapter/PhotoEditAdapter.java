/*
 * Binds profile-edit photo cells in a three-column grid. Each cell is sized from the screen width,
 * then drawn either as the add-photo placeholder (type 1) or as an uploaded photo with a delete
 * button and an optional lock badge. Click listeners on the delete and lock views are registered
 * for every cell, so the adapter's owner handles those taps through the base adapter's child-click
 * mechanism.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

import swb.ijp.ui.AvatarView;

/**
 * 个人资料-资料编辑
 */
public class PhotoEditAdapter extends BaseQuickAdapter<MyPhotoItemBean, ItemViewHolder> {

    public PhotoEditAdapter() {
        super(R.layout.item_edit_update_photo);
    }

    @Override
    protected void convert(ItemViewHolder helper, MyPhotoItemBean item) {
        bindEditPhoto(helper, item);
    }

    protected void bindEditPhoto(ItemViewHolder helper, MyPhotoItemBean item) {
        RelativeLayout rl_content = (RelativeLayout) helper.getView(R.id.rl_content);
        int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();
        // 46dp of total spacing is taken off and the rest is split three ways. At 1080 px and
        // density 3 this gives (1080 - 138)/3 = 314 px for both width and height.
        linearParams.width = (screenWidth - DensityUtils.getInstance().dp2px(mContext, 46.0F)) / 3;
        linearParams.height = (screenWidth - DensityUtils.getInstance().dp2px(mContext, 46.0F)) / 3;
        rl_content.setLayoutParams(linearParams);
        AvatarView img_update_avatar = (AvatarView) helper.getView(R.id.img_update_avatar);
        ImageView img_photo_suo = (ImageView) helper.getView(R.id.img_photo_suo);
        // item type 1 is the "add photo" placeholder
        if (item.getItemType() == 1) {
            img_photo_suo.setVisibility(View.GONE);
            img_update_avatar.setImageResource(R.mipmap.icon_edit_photo_add);
            helper.setVisible(R.id.img_photo_del, false);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.img_update_avatar));
            helper.setVisible(R.id.img_photo_del, true);
            //设置相册锁
            if (!TextUtils.isEmpty(item.getHave_lock())) {
                if (item.getHave_lock().equals("0")) {//无锁
                    img_photo_suo.setVisibility(View.GONE);
                } else {
                    img_photo_suo.setVisibility(View.VISIBLE);
                    // A lock_status of "0", "1" or empty shows the open icon; any other value
                    // shows the closed icon.
                    if (!TextUtils.isEmpty(item.getLock_status())) {
                        if (item.getLock_status().equals("1") || item.getLock_status().equals("0")) {
                            img_photo_suo.setImageResource(R.mipmap.icon_album_open);
                        } else {
                            img_photo_suo.setImageResource(R.mipmap.icon_album_close);
                        }
                    } else {
                        img_photo_suo.setImageResource(R.mipmap.icon_album_open);
                    }
                }
            } else {
                img_photo_suo.setVisibility(View.GONE);
            }
        }
        // These run on both branches, so the delete view hidden on the add cell still carries a
        // listener.
        helper.addOnClickListener(R.id.img_photo_del);
        helper.addOnClickListener(R.id.img_photo_suo);
    }
}
