/*
 * Feeds a ListView with charge notice rows. Each position's ListBean is bound into an inflated
 * charge_notice_item layout, and a ViewHolder is cached in the row's tag so recycled rows skip the
 * findViewById lookups. The adapter keeps the list reference it was given, so later changes to
 * that list show up once the adapter is notified.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargeNoticeBean;

import java.util.List;

public class ChargeNoticeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private List<ChargeNoticeBean.ListBean> items;

	public ChargeNoticeAdapter(Context context, List<ChargeNoticeBean.ListBean> list) {
		super();
		this.inflater = LayoutInflater.from(context);
        this.items = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no rows are requested from it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a fresh row is inflated and has its four TextViews looked up; a recycled
		// convertView already carries its holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.charge_notice_item, null);

			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        ChargeNoticeBean.ListBean data = items.get(position);
		holder.nameTv.setText(data.getNickname());
		holder.timeTv.setText(data.getCreate_at());
		holder.contentTv.setText(data.getDesc());
		// Only a type equal to "vip" gets the first label; any other type, including null, gets
		// the second.
		if("vip".equals(data.getType())){
            holder.typeTv.setText("开通");
        } else {
            holder.typeTv.setText("充值");
        }
		return convertView;
	}

	class ViewHolder {
		TextView nameTv, timeTv, typeTv, contentTv;
	}
}
