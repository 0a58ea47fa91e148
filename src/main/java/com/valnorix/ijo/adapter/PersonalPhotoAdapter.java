/*
 * Binds album thumbnails into square cells sized so that five fit across the screen width. A photo
 * with album_status "1" loads normally; any other status, including null, loads blurred. The cell
 * size is recomputed from the screen width on every bind.
 */
package com.valnorix.ijo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

public class PersonalPhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean, ItemViewHolder> {

    public PersonalPhotoAdapter() {
        super(R.layout.item_personal_photo);
    }

    @Override
    protected void convert(ItemViewHolder helper, MyPhotoItemBean item) {
        ViewGroup.LayoutParams params = helper.getView(R.id.ll_base).getLayoutParams();
        RelativeLayout baseLayout = (RelativeLayout) helper.getView(R.id.ll_base);
        int[] size = ScreenUtils.getScreenSize(mContext);
        // Width is the screen minus 60dp, split five ways; for example, 1080px with 60dp = 180px
        // at density 3 gives (1080-180)/5 = 180px. The height copies the width, so each cell is
        // square.
        params.width = (size[0] - DensityUtils.getInstance().dpToPx(mContext, 60.0f)) / 5;
        params.height = params.width;
        baseLayout.setLayoutParams(params);
        // 1公开，其余模糊显示
        if ("1".equals(item.getAlbum_status())) {
            ImageLoader.with(mContext).load(item.getImage_url()).placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv_image));
        } else {
            ImageLoader.with(mContext).load(item.getImage_url())
                    .transform(new BlurTransformation(mContext, 1))
                    .placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic)
                    .into((ImageView) helper.getView(R.id.iv_image));
        }

    }
}
