/*
 * Shows intimacy equity items as a name with a leading icon. The icon depends on the item's
 * isCheck value.
 */
package com.valnorix.ijo.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.IntimImBean;

public class IntimRightsAdapter extends BaseQuickAdapter<IntimImBean.EquityListBean, ItemViewHolder> {

    public IntimRightsAdapter() {
        super(R.layout.item_intim_rights);
    }

    @Override
    protected void convert(ItemViewHolder holder, IntimImBean.EquityListBean equityListBean) {
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(equityListBean.getName());

        // An isCheck of "0" picks intim_suo. Any other value, null included, picks intim_suo_no,
        // since TextUtils.equals tolerates null.
        if (TextUtils.equals("0", equityListBean.getIsCheck())) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.intim_suo);
            assert drawable != null;
            // setCompoundDrawables draws nothing without bounds, so the bounds come from the
            // drawable's minimum size. The assert only runs when assertions are enabled.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.intim_suo_no);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
