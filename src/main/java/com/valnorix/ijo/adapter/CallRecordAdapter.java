/*
 * Shows call-record avatars and marks one selected row: selectedPosition, starting at 0, is
 * compared with each holder's layout position, and setSelectedPosition changes it and redraws all
 * rows.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CallRecordBean;

import swb.ijp.ui.AvatarView;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordBean, ItemViewHolder> {
    private int selectedPosition = 0;

    public CallRecordAdapter() {
        super(R.layout.call_records_list_item);
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, CallRecordBean item) {
        bindCallRecord(itemViewHolder, item);
    }


    protected void bindCallRecord(ItemViewHolder holder, CallRecordBean item) {

        AvatarView avatarView = (AvatarView) holder.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(avatarView);
        // Rows are recycled, so the indicator is set for every row, hidden when unselected, or a
        // reused view could keep a stale mark.
        if (selectedPosition == holder.getLayoutPosition()) {
            holder.setVisible(R.id.view_select, true);
        } else {
            holder.setVisible(R.id.view_select, false);
        }

    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rebinds both the old and the new selected row.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
