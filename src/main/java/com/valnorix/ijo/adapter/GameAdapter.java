/*
 * Binds each game offer into a row with content text, rule text, a coin cost and a send button
 * whose taps reach the host as child clicks. The game type picks between two backgrounds and two
 * content panels. Whether the current user is an anchor decides whose coins the cost note says are
 * spent.
 */
package com.valnorix.ijo.adapter;

import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.GameBean;
import com.valnorix.app.utils.UserInfoCache;

public class GameAdapter extends BaseQuickAdapter<GameBean, ItemViewHolder> {
    public GameAdapter() {
        super(R.layout.game_item_layout);
    }

    @Override
    protected void convert(ItemViewHolder helper, GameBean item) {
        bindGame(helper, item);
    }

    protected void bindGame(ItemViewHolder helper, GameBean item) {
        helper.setText(R.id.content_tv, item.getContent());
        // Both content views get the same text, because only one of the two panels is visible at a
        // time.
        helper.setText(R.id.content_tv2, item.getContent());
        TextView rule = (TextView) helper.getView(R.id.rule_tv);
        // Only type "0" selects the first panel; null or any other type selects the second.
        if ("0".equals(item.getGame_type())) {
            helper.setBackgroundRes(R.id.iv_background, R.mipmap.icon_video_chat_game_bg);
            helper.setVisible(R.id.content_layout, true);
            helper.setVisible(R.id.content_layout_true, false);
        } else {
            helper.setBackgroundRes(R.id.iv_background, R.mipmap.icon_video_chat_true_bg);
            helper.setVisible(R.id.content_layout, false);
            helper.setVisible(R.id.content_layout_true, true);
        }
        rule.setText(item.getRule());
        if (UserInfoCache.getInstance().isAnchorUser()) {
            helper.setText(R.id.tv_tip_meidou_amount, "*对方接受将消耗对方" + item.getCoin() + "金币");
        } else {
            helper.setText(R.id.tv_tip_meidou_amount, "*对方接受将消耗你" + item.getCoin() + "金币");
        }
        helper.setText(R.id.sum_tv, item.getCoin());
        helper.addOnClickListener(R.id.send_btn);
    }
}
