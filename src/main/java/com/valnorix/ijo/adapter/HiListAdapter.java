/*
 * Shows avatar rows with a select mark. Selection is tracked in a map keyed by layout position,
 * which toggleSelected updates and getSelectedBeans exposes to callers.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.HiBean;

import java.util.HashMap;

import app.ui.AvatarView;

public class HiListAdapter extends BaseQuickAdapter<HiBean.ListBean, ItemViewHolder> {

    /**
     * Keys are positions, not item identities, so entries stay tied to positions if the data list
     * changes.
     */
    private HashMap<Integer, HiBean.ListBean> selectedBeans = new HashMap<>();

    public HiListAdapter() {
        super(R.layout.hi_list_item);
    }

    @Override
    protected void convert(ItemViewHolder holder, HiBean.ListBean listBean) {
        try {
            ImageLoader.with(mContext)
                    .load(listBean.getAvatar())
                    .into((AvatarView) holder.getView(R.id.gold_num_tv));
            // The mark depends only on whether this position has a map entry. Any exception during
            // binding is printed and the row is left as it is.
            holder.setImageResource(R.id.iv_hi_item_select, selectedBeans.get(holder.getLayoutPosition()) != null ? R.mipmap.icon_hi_select : R.mipmap.icon_hi_select_un);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggling the same position twice removes the entry again. Every row is then rebound through
     * notifyDataSetChanged.
     */
    public void toggleSelected(int position, HiBean.ListBean listBean) {
        if (selectedBeans.get(position) != null) {
            selectedBeans.remove(position);
        } else {
            selectedBeans.put(position, listBean);
        }
        this.notifyDataSetChanged();
    }

    public HashMap<Integer, HiBean.ListBean> getSelectedBeans() {
        return selectedBeans;
    }
}
