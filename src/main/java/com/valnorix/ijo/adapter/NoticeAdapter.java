/*
 * Feeds an endlessly scrolling notice strip. The item count is Integer.MAX_VALUE and each position
 * maps back into the list by modulo, so the strip cycles through the notices. Each row is a single
 * text view. Tapping a notice of banner type "1" with a URL opens WebViewActivity on that URL plus
 * the cookie string from HttpConfig.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnorix.api.HttpConfig;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.NoticeBean;

import java.util.List;

import swb.ijp.chat.WebViewActivity;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private final List<NoticeBean.ItemBean> items;

    private final Context context;

    public NoticeAdapter(Context context,  List<NoticeBean.ItemBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeViewHolder) holder, position);
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

    public NoticeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_auto_poll, null);
        return new NoticeViewHolder(view);
    }

    public void bindHolder(final NoticeViewHolder holder, final int position) {
        // With an empty list nothing is set, so a recycled row keeps whatever text it had.
        // Otherwise position 7 with 3 items shows index 7 % 3 = 1.
        if (!items.isEmpty()) {
            String content = items.get(position % items.size()).getContent();
            holder.contentView.setText(content);
            holder.contentView.setClickable(true);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeBean.ItemBean item = items.get(position % items.size());
                    // Only banner type "1" with a non-empty url opens the web page. Every other
                    // tap does nothing.
                    if ("1".equals(item.getBanner_type())) {
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            final String url = item.getUrl() + "?" + HttpConfig.getCookieString();
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports an effectively endless count, and bindHolder maps each position back with
        // modulo.
        return  Integer.MAX_VALUE;
    }
}
