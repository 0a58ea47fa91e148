/*
 * Lays out the gift-quantity choices as fixed-width cells across the screen and highlights the
 * cell equal to selectedNum, which starts at "1".
 */
package com.valnorix.ijo.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

public class GiftNumAdapter extends BaseQuickAdapter<String, ItemViewHolder> {
    private String selectedNum = "1";

    public GiftNumAdapter() {
        super(R.layout.item_gift_num);
    }


    @Override
    protected void convert(ItemViewHolder helper, String item) {
        bindGiftNum(helper, item);
    }

    protected void bindGiftNum(ItemViewHolder helper, String item) {
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);

        // six cells share the row; the first is narrowed and the last widened by the same amount
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNum.getLayoutParams();
        int[] screenSize = ScreenUtils.getScreenSize(mContext);
        // Example: on a 1080px-wide screen where 130dp converts to 390px, width is (1080 - 390) /
        // 6 = 115px. If 10dp is 30px, the first cell becomes 85px and the sixth 145px.
        int width = (screenSize[0] - DensityUtils.getInstance().dp2px(mContext, 130.0F)) / 6;
        layoutParams.width = width;

        if (helper.getLayoutPosition() == 0) {
            layoutParams.width = width - DensityUtils.getInstance().dp2px(mContext, 10.0F);
        } else if (5 == helper.getLayoutPosition() ) {
            layoutParams.width = width + DensityUtils.getInstance().dp2px(mContext, 10.0F);
        }

        tvNum.setLayoutParams(layoutParams);

        tvNum.setText(item);
        // Matching is by string equality, so the highlight follows the value, not the position.
        // Setting resource 0 clears a highlight left on a recycled row.
        if (selectedNum.equals(item)) {
            tvNum.setBackgroundResource(R.drawable.bg_item_gift_num);
        } else {
            tvNum.setBackgroundResource(0);
        }
    }

    /**
     * Only stores the value; the highlight moves once the rows are bound again.
     */
    public void setSelectedNum(String num) {
        this.selectedNum = num;
    }
}
