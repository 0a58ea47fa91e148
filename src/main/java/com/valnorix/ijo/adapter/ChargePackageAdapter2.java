/*
 * Binds each recharge package to a list card. It chooses which price and bonus lines show and sets
 * the card height from which optional fields are present. convert puts each item in one of four
 * layout cases, depending on whether a VIP bonus text and an original price exist. It stores that
 * case in priceLayoutType and reads it again in the same call to pick a taller or shorter
 * background image. The selection is kept as an adapter position, and setSelectedPosition rebinds
 * all rows so that only the row at that position draws the selected background.
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.app.utils.DensityUtils;

import app.ui.DividerTextView;

public class ChargePackageAdapter2 extends BaseQuickAdapter<ChargePackageBean.ListBean, ItemViewHolder> {
    // 选中的充值档位，-1 表示未选中
    private int selectedPosition = -1;
    // 0:无原价VIP费 1:有原价无VIP费 2:无原价有VIP费 3:有原价VIP费
    private int priceLayoutType;


    /**
     * Only the row layout is passed here; the items reach the adapter after construction.
     */
    public ChargePackageAdapter2() {
        super(R.layout.charge_list_item_v2);
    }

    @Override
    protected void convert(ItemViewHolder helper, ChargePackageBean.ListBean item) {
        // The whole bind runs inside one try block, so an exception such as a failed view cast is
        // printed and leaves the row bound only up to the failing step.
        try {

            LinearLayout contentLayout = (LinearLayout) helper.getView(R.id.ll_item_content);

            //原价
            DividerTextView sumOldTv = (DividerTextView) helper.getView(R.id.sum_old_tv);

            // This first sets the raw original-price text; the branches below replace it with the
            // currency-formatted string whenever they show this view.
            if (!TextUtils.isEmpty(item.getOriginal_cost())) {
                sumOldTv.setText(item.getOriginal_cost());
                sumOldTv.setVisibility(View.VISIBLE);
            } else {
                sumOldTv.setVisibility(View.GONE);
            }
            TextView textView = (TextView) helper.getView(R.id.tv_recommend);
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so cards with and
            // without a tag line up the same way.
            if (!TextUtils.isEmpty(item.getTag())) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_recommend, item.getTag());
            helper.setText(R.id.gold_num_tv, item.getCoin());
            helper.setText(R.id.sum_tv, mContext.getString(R.string.gold_money, item.getMoney()));
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // The bonus line is visible in both branches; an empty description shows a fixed "no
            // bonus" text instead of hiding the line.
            if (!TextUtils.isEmpty(item.getDesc())) {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, item.getDesc());
            } else {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, "暂无赠送");
            }
            // Two flags give four cases: VIP text and original price both present gives 145dp and
            // type 3, only VIP text gives 120dp and type 2, only original price gives 125dp and
            // type 1, and neither gives 100dp and type 0. For example, an item with an original
            // price and an empty vip_desc lands in type 1 with a 125dp card.
            if (!TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
                helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
                // dpToPx converts the fixed dp height to pixels, so the card scales with screen
                // density.
                layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 145.0f);
                priceLayoutType = 3;
            } else if (!TextUtils.isEmpty(item.getVip_desc()) && TextUtils.isEmpty(item.getOriginal_cost())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
                helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);
                layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 120.0f);
                priceLayoutType = 2;
            } else if (TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
                helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
                layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 125.0f);
                priceLayoutType = 1;
            } else {
                helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
                layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 100.0f);
                priceLayoutType = 0;
            }
            // Reassigning the params makes the new height take effect on the recycled row.
            contentLayout.setLayoutParams(layoutParams);
            // When both the bonus text and the VIP text are empty, the VIP line ends up hidden.
            if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            }
            // The stored index is compared with the row's current layout position, so after
            // inserts or removals the highlight follows the index, not the item.
            if (selectedPosition == helper.getLayoutPosition()) {
                // Types 1 and 3 show the original price and are the taller cards, so they use the
                // "max" variant of each background.
                if (priceLayoutType == 3 || priceLayoutType == 1) {
                    contentLayout.setBackgroundResource(R.mipmap.bg_charge_item_select_max);
                } else {
                    contentLayout.setBackgroundResource(R.mipmap.bg_charge_item_select);
                }
            } else if ("1".equals(item.getIs_first_charge())) {
                if (priceLayoutType == 3 || priceLayoutType == 1) {
                    contentLayout.setBackgroundResource(R.mipmap.icon_recharge_item_un_first_max);
                } else {
                    contentLayout.setBackgroundResource(R.mipmap.icon_recharge_item_un_first);
                }
            } else {
                // The default background has a single variant, used for every layout type.
                contentLayout.setBackgroundResource(R.mipmap.icon_recharge_item_un);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass -1 to clear the selection; notifyDataSetChanged rebinds every row, so the previously
     * selected card also loses its highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
