/*
 * Fills a photo grid with two item types, type 0 photo tiles and type 1 add tiles, and the
 * constructor maps each type to its own layout. Only type 0 items are bound; the add tile keeps
 * its layout as inflated. A photo tile is squared to a third of the usable screen width. It is
 * loaded clear or blurred with a lock depending on album status, and it gets an auth badge when
 * the adapter was built with showAuthStatus.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.ImageTransformation;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

import java.util.List;

import swb.ijp.ui.AvatarView;

public class MyPhotoAdapter extends MultiItemAdapter {


    /**
     * Set once in the constructor. When false, both auth labels stay hidden on every tile.
     */
    private boolean showAuthStatus;

    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        convertItem(helper, (MyPhotoItemBean) item);
    }


    public MyPhotoAdapter(@Nullable List<MyPhotoItemBean> data, boolean showAuthStatus) {
        super(data);
        addItemType(0, R.layout.item_my_photo_image);
        addItemType(1, R.layout.item_my_photo_add);
        this.showAuthStatus = showAuthStatus;
    }

    protected void convertItem(ItemViewHolder helper, MyPhotoItemBean item) {
        if (item.getItemType() == 0) {
            ((RelativeLayout) helper.getView(R.id.rl_select)).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

            AvatarView imageView = (AvatarView) helper.getView(R.id.iv_image);

            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int lineSize = 3; //矩阵行列
            // Three columns after 40 dp of padding: on a 1080 px screen at density 3, (1080 - 120)
            // / 3 = 320 px square. The size is written into the image view's params object, and
            // that object is then set on the container layout.
            params.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 40)) / lineSize;
            params.height = params.width;
            layout.setLayoutParams(params);
            // Album status "1" loads the picture as is. Any other value blurs it with radius 25
            // and shows the lock overlay. Both branches use the same default picture as
            // placeholder and error image.
            if ("1".equals(item.getAlbum_status())) {
                ImageLoader.with(mContext)
                        .load(item.getImage_url())
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .into(imageView);

                helper.getView(R.id.lock_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
                ImageLoader.with(mContext)
                        .load(item.getImage_url())
                        .transform(new ImageTransformation[]{new BlurTransformation(mContext, 25)})
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .into((ImageView) helper.getView(R.id.iv_image));

            }
            if (!showAuthStatus) {
                helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
            } else {
                // When ConfigSaver reports that an update is required, both labels are hidden.
                // Otherwise check status "2" shows the unverified label and every other value
                // shows the verified one.
                if (ConfigSaver.isUpdateRequired()) {
                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                } else if ("2".equals(item.getCheckStatus())) {
                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                }
            }

        }

    }
}
