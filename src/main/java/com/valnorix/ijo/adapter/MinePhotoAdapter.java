/*
 * Binds a grid of the user's photos whose look depends on two flags and a shared id list. Edit
 * mode and select mode decide whether selection markers show, selectedIds decides which photos are
 * checked, and edit mode plus a config check decides whether review labels appear. The flags and
 * the list are only read while binding, so a change takes effect only when the rows are bound
 * again. Taps on the select marker are registered as child clicks.
 */
package com.valnorix.ijo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PhotoItemBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import swb.ijp.widget.AvatarView;

public class MinePhotoAdapter extends MultiItemAdapter<PhotoItemBean, ItemViewHolder> {

    //当前是否是编辑状态
    private boolean editMode;
    /**
     * Ids of the photos drawn as checked. Each item's getId() is looked up here with contains, so
     * the list must hold the same id strings.
     */
    private List<String> selectedIds = new ArrayList<>();
    private boolean selectMode = false;

    public MinePhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        // Only item type 0 is registered and bound; items of any other type get no binding at all.
        addItemType(0, R.layout.item_mine_photo_image);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the list itself, so changes made through it show on the next bind.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(ItemViewHolder item, PhotoItemBean data) {
        bindPhotoItem(item, data);
    }

    protected void bindPhotoItem(ItemViewHolder item, PhotoItemBean data) {
        final RelativeLayout layout;
        if (data.getItemType() == 0) {
                final AvatarView imageView = (AvatarView) item.getView(R.id.iv_image_mj);
                layout = (RelativeLayout) item.getView(R.id.layout);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The square side is the screen width less 60dp, divided by three. At 1080px and
                // density 3 this gives (1080 - 180) / 3 = 300px.
                int width = (ScreenUtils.getScreenSize(mContext)[0] - DensityUtils.getInstance().dp2px(mContext, 60)) / 3;
                params.width = width;
                params.height = width;
                layout.setLayoutParams(params);

                ImageLoader.with(mContext)
                        .load(data.getImage_url())
                        .into(imageView);

                // The select icon shows only when edit mode and select mode are both on; in every
                // other case the icon and the dimming overlay are both hidden.
                if (editMode) {
                    if (selectMode) {
                        item.setVisible(R.id.img_select, true);
                        if (selectedIds.contains(data.getId())) {
                            item.setVisible(R.id.view_select_bg, true);
                            item.setImageResource(R.id.img_select, R.mipmap.icon_photo_check);
                        } else {
                            item.setVisible(R.id.view_select_bg, false);
                            item.setImageResource(R.id.img_select, R.mipmap.icon_photo_check_un);
                        }
                    } else {
                        item.setVisible(R.id.img_select, false);
                        item.setVisible(R.id.view_select_bg, false);
                    }
                } else {
                    item.setVisible(R.id.img_select, false);
                    item.setVisible(R.id.view_select_bg, false);
                }

                // Review labels show only in edit mode and only when
                // ConfigSaver.isUpdateRequired() is false. Then status "2" shows the not-approved
                // label, and any other status, null included, shows the approved one.
                if (!editMode) {
                    item.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    item.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                } else if (ConfigSaver.isUpdateRequired()) {
                    item.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    item.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                } else {
                    if ("2".equals(data.getCheckStatus())) {
                        item.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                        item.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                    } else {
                        item.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                        item.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                    }
                }

                item.addOnClickListener(R.id.img_select);
        }
    }
}
