/*
 * Shows each free-experience rule as a row holding its title and content text, read straight from
 * the rule bean with no state or branching.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.FreeExperienceRuleBean;

public class FreeExperienceRuleAdapter extends BaseQuickAdapter<FreeExperienceRuleBean, ItemViewHolder> {
    public FreeExperienceRuleAdapter() {
        super(R.layout.item_free_experience_coupon_rule);
    }

    @Override
    protected void convert(ItemViewHolder helper, FreeExperienceRuleBean item) {
        bindRule(helper, item);
    }


    protected void bindRule(ItemViewHolder helper, FreeExperienceRuleBean item) {
        helper.setText(R.id.tv_rule_title, item.getTitle());
        // Content is set as a plain String, so any markup in it appears literally.
        helper.setText(R.id.tv_rule_content, item.getContent());
    }
}
