/*
 * Fills each guard row's head image by loading the avatar URL when one is present.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GuardListBean;

public class GuardListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        GuardListBean entity = (GuardListBean)item;
        bindGuard(help,entity);
    }

    public GuardListAdapter() {
        super(R.layout.cuard_list_item);
    }

    protected void bindGuard(ItemViewHolder helper, GuardListBean entity) {
        ImageView headImg = helper.getView(R.id.head_img);
        // An empty or null avatar clears the image, so a recycled row does not keep showing the
        // previous guard's picture.
        if(!TextUtils.isEmpty(entity.getAvatar())){
            ImageLoader.with(mContext).load(entity.getAvatar()).into(headImg);
        } else {
            headImg.setImageDrawable(null);
        }
    }

}
