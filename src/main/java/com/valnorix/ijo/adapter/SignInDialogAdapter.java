/*
 * Binds a sign-in day in the dialog. Unlike the day list, it uses the row position: the day number
 * is position plus one, and the row at position 6 gets end-style images. The reward part still
 * reads the first gift entry of the bean.
 */
package com.valnorix.ijo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.QuickAdapter;
import cn.valnorix.api.QuickViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.SignInBean;

public class SignInDialogAdapter extends QuickAdapter<SignInBean.SignInDayBean, QuickViewHolder> {


    @Override
    protected void convert(QuickViewHolder helper, SignInBean.SignInDayBean item) {
        fillItem(helper, item);
    }

    public SignInDialogAdapter() {
        super(R.layout.item_dialog_sign_in_v2);

    }

    protected void fillItem(QuickViewHolder holder, SignInBean.SignInDayBean item) {
        LinearLayout lnlyContent = holder.getView(R.id.lnly_content);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        if (item.isIs_sign()) {
            // Position 0 shows "1"; the number is the same in both branches, and only the check
            // mark differs.
            holder.setText(R.id.tv_day, "" + (holder.getAdapterPosition() + 1));
            ivSelect.setVisibility(View.VISIBLE);
            // The seventh row, position 6, gets the end check mark here and the end background
            // below.
            if (holder.getLayoutPosition() == 6) {
                ivSelect.setImageResource(R.mipmap.icon_bg_1_v2_end_select);
            } else {
                ivSelect.setImageResource(R.mipmap.icon_bg_1_v2_select);
            }

        } else {
            holder.setText(R.id.tv_day, "" + (holder.getAdapterPosition() + 1));
            ivSelect.setVisibility(View.GONE);
        }
        ImageView imageView = holder.getView(R.id.imgV_icon);
        // Only the first gift is shown, with its count and description; a null or empty list skips
        // these views.
        if (item.getGive_list() != null && item.getGive_list().size() > 0) {
            ImageLoader.with(mContext).load(item.getGive_list().get(0).getIcon()).into(imageView);
            holder.setText(R.id.tv_nums, "X" + item.getGive_list().get(0).getNum());
            holder.setText(R.id.tv_nums_hint, item.getGive_list().get(0).getDesc());
        }

        // Both spacers are hidden on every row, whatever its position.
        holder.setVisible(R.id.sp_start, false);
        holder.setVisible(R.id.sp_end, false);
        if (holder.getLayoutPosition() == 6) {
            lnlyContent.setBackgroundResource(R.mipmap.icon_bg_1_v2_end);
        } else {
            lnlyContent.setBackgroundResource(R.mipmap.icon_bg_1_v2);
        }

        holder.setText(R.id.tv_label, item.getType_txt());
    }
}
