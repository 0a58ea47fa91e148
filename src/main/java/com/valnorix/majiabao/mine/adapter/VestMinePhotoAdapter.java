/*
 * Grid of two item types: picture cells and an add cell, chosen by each item's getItemType.
 * Picture cells are sized square so three fit across the screen less 50 dp. When isMine and
 * isShowSelect are both true, each cell shows a checked or unchecked mark depending on whether its
 * id is in selectId. The setters do not redraw, so the host must refresh the adapter after
 * changing the mode or the selection.
 */
package com.valnorix.majiabao.mine.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.majiabao.common.bean.PhotoItemBean;
import com.valnorix.majiabao.common.utils.DpPxConversion;
import com.valnorix.majiabao.common.view.CircleImageView;
import com.valnorix.majiabao.mine.R;

import java.util.ArrayList;
import java.util.List;

public class VestMinePhotoAdapter extends MultiItemAdapter<PhotoItemBean, ItemViewHolder> {

    /**
     * These values must match what PhotoItemBean.getItemType returns, or addItemType finds no
     * layout for the item.
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;
    private boolean isMine;
    /**
     * Ids of the chosen photos, matched against item.getId() with contains, a linear search on
     * each bind.
     */
    private List<String> selectId = new ArrayList<>();
    private boolean isShowSelect = false;

    public VestMinePhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(TYPE_PIC, R.layout.item_mine_square_photo_image);
        addItemType(TYPE_ADD, R.layout.item_mine_square_photo_add);
    }

    @Override
    protected void convert(ItemViewHolder holder, PhotoItemBean item) {
        switch (item.getItemType()) {
            case TYPE_PIC:
                CircleImageView viewById = holder.getView(R.id.iv_image_mj);
                RelativeLayout layout = holder.getView(R.id.layout);
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                // Example: 1080 px at density 3 gives 50 dp = 150 px, so (1080 - 150) / 3 = 310 px
                // per side.
                layoutParams.width = (ScreenUtils.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 50)) / 3;
                layoutParams.height = layoutParams.width;

                layout.setLayoutParams(layoutParams);
                ImageLoader.with(mContext).load(item.getImage_url()).into(viewById);
                // Selection views are set only for the user's own photos; for other photos this
                // code leaves them untouched.
                if (isMine) {
                    if (isShowSelect) {
                        holder.setVisible(R.id.img_select, true);
                        if (selectId.contains(item.getId())) {
                            holder.setVisible(R.id.view_select_bg, true);
                            holder.setImageResource(R.id.img_select, R.mipmap.sel_check_new);
                        } else {
                            holder.setVisible(R.id.view_select_bg, false);
                            holder.setImageResource(R.id.img_select, R.mipmap.icon_mine_photo_unselect_vest);
                        }
                    } else {
                        holder.setVisible(R.id.img_select, false);
                        holder.setVisible(R.id.view_select_bg, false);
                    }
                }
                // The selection mark is registered as a child click on every picture cell, whether
                // or not it is visible.
                holder.addOnClickListener(R.id.img_select);
                break;
            // The add cell needs no binding; taps on it reach the host through the adapter's item
            // click.
            case TYPE_ADD:
                break;
            default:
                break;
        }
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * Returns the live list, so the caller's additions and removals take effect at the next
     * redraw.
     */
    public List<String> getSelectId() {
        return selectId;
    }

    /**
     * Replaces the list reference. A null list throws on the next bind of one of the user's own
     * cells while selection is shown.
     */
    public void setSelectId(List<String> selectId) {
        this.selectId = selectId;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    /**
     * Only sets the flag; call notifyDataSetChanged afterwards to show or hide the selection
     * marks.
     */
    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }
}
