/*
 * Binds each string into an item_pop_text row. The adapter sets the row's text and hides the
 * view_line divider when the row's layout position equals the last index of the list passed to the
 * constructor.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;

import java.util.List;

public class PopTextAdapter extends BaseQuickAdapter<String, ItemViewHolder> {
    private List<String> items;

    @Override
    protected void convert(ItemViewHolder helper, String item) {
        bindText(helper,item);
    }

    public PopTextAdapter(List list) {
        super(R.layout.item_pop_text);
        this.items = list;
    }

    protected void bindText(ItemViewHolder helper, String item) {
        // the last row has no divider line
        if(helper.getLayoutPosition() == items.size()-1){
            helper.setVisible(R.id.view_line,false);
        }
        helper.setText(R.id.tv_text,item);
    }
}
