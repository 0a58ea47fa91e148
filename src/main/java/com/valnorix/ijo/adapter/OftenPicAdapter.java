/*
 * Shows saved pictures in a three-column square grid. Each tile loads its URL into an AvatarView
 * and shows a pressed checkbox when the item is long-selected. When its status is "0", the tile
 * also gets an unverified label and a shade. Taps on the checkbox reach the adapter's child click
 * listener through addOnClickListener. Both constructors use the same item layout, and one starts
 * with no data.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.socket_bean.OftenPicBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import swb.ijp.ui.AvatarView;

public class OftenPicAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        convertItem(helper, (OftenPicBean) item);
    }

    private List<String> urls = new ArrayList<>();
    private boolean multiSelect = false;

    public OftenPicAdapter() {
        super(R.layout.item_ofen_pic);
    }

    public OftenPicAdapter(@Nullable List data) {
        super(R.layout.item_ofen_pic, data);
    }

    protected void convertItem(ItemViewHolder helper, OftenPicBean itemlist) {
        AvatarView iv_image = helper.getView(R.id.iv_image_mj);
        RelativeLayout layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams params = iv_image.getLayoutParams();
        int lineSize = 3; //矩阵行列
        // Three columns after 60 dp of padding: at density 3 on a 1080 px screen, (1080 - 180) / 3
        // = 300 px square.
        params.width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 60))/lineSize;
        params.height = params.width;
        layout.setLayoutParams(params);
        ImageLoader.with(mContext).load(itemlist.getUrl())
                .into(iv_image);

        // The checkbox is visible only while the item is long-selected. The unchecked icon is
        // still set on the hidden view, so each bind writes both visibility and image.
        if (itemlist.isLongSelected()) {
            helper.setVisible(R.id.img_select, true);
            helper.setImageResource(R.id.img_select, R.mipmap.checkbox_pressed);
        } else {
            helper.setVisible(R.id.img_select, false);
            helper.setImageResource(R.id.img_select, R.mipmap.icon_photo_check_un);
        }
        // Status "0" marks the picture as unverified. Any other value, null included, hides both
        // the label and the shade.
        if ("0".equals(itemlist.getStatus())) {// 未认证
            helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.view_select_bg, true);
        } else {
            helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
            helper.setVisible(R.id.view_select_bg, false);
        }
        helper.addOnClickListener(R.id.img_select);
    }


}
