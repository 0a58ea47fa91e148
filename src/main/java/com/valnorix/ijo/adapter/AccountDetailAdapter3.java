/*
 * Binds each WithdrawDetailBean to an account_detail_list_item row and picks the amount field and
 * status badge from the filterType string. A filterType of "1" shows the diamond count, "3" shows
 * the money with a withdraw-status badge, and any other value, including null, shows the
 * commission. setFilterType only stores the value and convert reads it on each bind, so rows
 * already on screen keep their old look until the adapter rebinds them.
 */
package com.valnorix.ijo.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.WithdrawDetailBean;

/**
 * 账户明细列表
 */
public class AccountDetailAdapter3 extends BaseQuickAdapter<WithdrawDetailBean, ItemViewHolder> {
    /**
     * Stays null until setFilterType is called, which sends every bind to the final else branch.
     */
    private String filterType;

    public AccountDetailAdapter3() {
        super(R.layout.account_detail_list_item, null);
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    protected void convert(ItemViewHolder helper, WithdrawDetailBean item) {
        try {
            // Each branch below sets cost_time_tv again to the same creation time.
            helper.setText(R.id.cost_time_tv, item.getCreateAt());

            if ("1".equals(filterType)) {
                // The badge is hidden explicitly because a recycled row may still show it from a
                // "3" bind.
                helper.setVisible(R.id.tv_icon_tv, false);
                helper.setText(R.id.cost_way_tv, item.getNote());
                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                // The diamond count is followed directly by the withdraw_coin_sum_tip string as a
                // suffix.
                helper.setText(R.id.gold_num, item.getDiamond() + mContext.getString(R.string.withdraw_coin_sum_tip));
                helper.setTextColor(R.id.gold_num, mContext.getResources().getColor(R.color.color_FF2E6A));
            } else if ("3".equals(filterType)) { // 提现记录
                // The badge text is always the failure message; the status below only decides
                // whether and how the badge shows.
                helper.setText(R.id.tv_icon_tv,item.getFail_msg());
                // Statuses "0" and "2" share bg_withdraw_one and differ only in text color, "1"
                // uses bg_withdraw_two, and any other value hides the badge.
                if ("0".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_one);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.color_c666666));
                }else if ("1".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_two);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.color_c999999));
                }
                else if ("2".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_one);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.colorAccent));
                }else {
                    helper.setVisible(R.id.tv_icon_tv, false);
                }

                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                helper.setText(R.id.cost_way_tv, item.getNote());
                // "元" is appended to the money before it fills the withdraw_coin_sum format
                // argument.
                helper.setText(R.id.gold_num, mContext.getString(R.string.withdraw_coin_sum, item.getMoney()+"元"));
                helper.setTextColor(R.id.gold_num, mContext.getResources().getColor(R.color.color_FF2E6A));
            } else {
                helper.setVisible(R.id.tv_icon_tv, false);
                helper.setText(R.id.cost_way_tv, item.getNote());
                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                helper.setText(R.id.gold_num, mContext.getString(R.string.withdraw_coin_sum, item.getCommission()));
                TextView goldNumTv = helper.getView(R.id.gold_num);
                // This branch sets its color from a hex literal, while the other branches use
                // color resources.
                goldNumTv.setTextColor(Color.parseColor("#FF4636"));
            }

        } catch (Exception e) {
            // An exception during binding is printed and swallowed, so that row is left partly
            // filled and the list keeps working.
            e.printStackTrace();
        }
    }
}
