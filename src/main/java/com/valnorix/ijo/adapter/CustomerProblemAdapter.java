/*
 * Lists help questions. Each row numbers its title from the holder's layout position plus one and
 * shows the answer content below it.
 */
package com.valnorix.ijo.adapter;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CustomerProblemBean;

public class CustomerProblemAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(ItemViewHolder help, Object item) {
        CustomerProblemBean.ProblemList.Problem entity = (CustomerProblemBean.ProblemList.Problem)item;
        bindProblem(help,entity);
    }

    public CustomerProblemAdapter() {
        super(R.layout.item_customer_problem);
    }

    protected void bindProblem(ItemViewHolder helper, CustomerProblemBean.ProblemList.Problem entity) {
       // The addition runs before the string concatenation, so position 0 becomes the number 1 and
       // the title reads 1.Title.
       helper.setText(R.id.tv_problem_title,helper.getLayoutPosition()+1+"."+entity.getTitle());
       helper.setText(R.id.tv_problem_content,entity.getContent());
    }
}
