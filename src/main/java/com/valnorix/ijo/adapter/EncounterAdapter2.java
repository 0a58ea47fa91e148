/*
 * Binds each encounter entry to a my_visitor_rv_item row, showing only its avatar image. convert
 * hands every row to bindEncounter, which logs the avatar URL and then loads it.
 */
package com.valnorix.ijo.adapter;

import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.Logger;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.EncounterBean;

public class EncounterAdapter2 extends BaseQuickAdapter<EncounterBean.ListBean, ItemViewHolder> {

    public EncounterAdapter2() {
        super(R.layout.my_visitor_rv_item);
    }

    @Override
    protected void convert(ItemViewHolder viewHolder, EncounterBean.ListBean item) {
        bindEncounter(viewHolder, item);
    }

    /**
     * The avatar URL gets a resize query with h_150 appended. The default head image shows while
     * the image loads and stays if loading fails.
     */
    protected void bindEncounter(ItemViewHolder viewHolder, EncounterBean.ListBean item) {
        Logger.log("MyEncounterRvAdapter.convert() bean.getAvatar()=" + item.getAvatar());
        ImageLoader.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into((ImageView) viewHolder.getView(R.id.image_view));
    }
}
