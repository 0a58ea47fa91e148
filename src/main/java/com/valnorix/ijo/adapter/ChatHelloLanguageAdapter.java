/*
 * Shows preset greeting phrases, binding each phrase's content text into its own row.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.OftenLanguageBean;

import java.util.List;

public class ChatHelloLanguageAdapter extends BaseQuickAdapter<OftenLanguageBean, ItemViewHolder> {

    private Activity activity;

    /**
     * The activity is stored, but convert does not use it.
     */
    public ChatHelloLanguageAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
        super(R.layout.item_chat_hello_language, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }
}
