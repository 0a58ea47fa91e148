/*
 * Feeds recharge packages to an AdapterView grid. It inflates one cell per package and reuses
 * recycled cells through a holder stored in the view tag. Selection comes from each item's
 * isChecked flag rather than a stored position, and the price is formatted here with a fixed yuan
 * sign. The list is kept by reference, so edits made to it appear once the grid refreshes.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargePackageBean;

import java.util.List;

public class ChargePackageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChargePackageBean.ListBean> items;

    public ChargePackageGridAdapter(Context context, List<ChargePackageBean.ListBean> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a cell's child views so that a recycled cell skips the findViewById lookups.
     */
    class GridViewHolder {
        ConstraintLayout contentLayout;
        TextView goldNumTv;
        TextView sendGoldNumTv;
        TextView vipSendGoldNumTv;
        TextView sumTv;
        TextView recommendTv;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid never requests any position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GridViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.charge_package_grid_item_v2, null);
            holder = new GridViewHolder();
            holder.contentLayout = (ConstraintLayout) view.findViewById(R.id.ll_item_content);
            holder.goldNumTv = (TextView) view.findViewById(R.id.gold_num_tv);
            holder.sendGoldNumTv = (TextView) view.findViewById(R.id.send_gold_num_tv);
            holder.vipSendGoldNumTv = (TextView) view.findViewById(R.id.vip_send_gold_num_tv);
            holder.sumTv = (TextView) view.findViewById(R.id.sum_tv);
            holder.recommendTv = (TextView) view.findViewById(R.id.tv_recommend);
            // Storing the holder in the tag lets the recycled-view branch get it back without new
            // lookups.
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        ChargePackageBean.ListBean listBean = items.get(position);
        holder.goldNumTv.setText(listBean.getCoin());
        // The bonus line always shows; an empty description gets the placeholder text.
        if (!TextUtils.isEmpty(listBean.getDesc())) {
            holder.sendGoldNumTv.setText(listBean.getDesc());
            holder.sendGoldNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.sendGoldNumTv.setText("暂无赠送");
            holder.sendGoldNumTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(listBean.getVip_desc())) {
            holder.vipSendGoldNumTv.setText(listBean.getVip_desc());
            holder.vipSendGoldNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.vipSendGoldNumTv.setVisibility(View.GONE);
        }
        // With no bonus text and no VIP text, the VIP line stays hidden.
        if (TextUtils.isEmpty(listBean.getDesc()) && TextUtils.isEmpty(listBean.getVip_desc())) {
            holder.vipSendGoldNumTv.setVisibility(View.GONE);
        }
        holder.sumTv.setText(String.format("¥ %s", listBean.getMoney()));
        // The checked state wins over the first-charge flag; the flag is compared by calling
        // equals on it, so it must not be null here.
        if (listBean.isChecked()) {
            holder.contentLayout.setBackgroundResource(R.mipmap.bg_charge_item_select);
        } else if (listBean.getIs_first_charge().equals("1")) {
            holder.contentLayout.setBackgroundResource(R.mipmap.icon_recharge_item_un_first);
        } else {
            holder.contentLayout.setBackgroundResource(R.mipmap.icon_recharge_item_un);
        }
        // INVISIBLE keeps the tag's space, so cells without a tag keep the same height.
        if (!TextUtils.isEmpty(listBean.getTag())) {
            holder.recommendTv.setVisibility(View.VISIBLE);
        } else {
            holder.recommendTv.setVisibility(View.INVISIBLE);
        }
        holder.recommendTv.setText(listBean.getTag());
        return view;
    }
}
