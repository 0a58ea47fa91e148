/*
 * Binds each conversation entry into a chat-list row: avatar, level badge, name, last message,
 * time, an unread-count badge, a VIP mark and an anchor tag. The Activity given at construction is
 * the context for image loading. Each entry carries its own Badge object, which is attached to the
 * row's count view on every bind and then shown or hidden according to msg_count.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ItemViewHolder;

import com.valnorix.ijo.R;
import com.valnorix.ijo.refoctbean.TalkPeopleBean;
import com.valnorix.app.utils.LogUtils;

import java.util.List;

import app.ui.GradeView;

public class TalkPeopleAdapter extends BaseQuickAdapter<TalkPeopleBean, ItemViewHolder> {
    /**
     * Used only as the image-loading context, and held for the adapter's lifetime.
     */
    private Activity activity;

    public TalkPeopleAdapter(@Nullable List<TalkPeopleBean> data, Activity activity) {
        super(R.layout.friend_talk_rv_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder helper, TalkPeopleBean item) {
        bindTalkPeople(helper, item);
    }

    protected void bindTalkPeople(ItemViewHolder helper, TalkPeopleBean bean) {
        LogUtils.d("devlog", "bean " + bean);
        ImageView img = (ImageView) helper.getView(R.id.iv_img);
        ImageLoader.with(activity)
                .load(bean.avatar)
                .into(img);

        GradeView gradeView = (GradeView) helper.getView(R.id.grade_view);
        // The grade view shows only when level is non-empty. user_type "2" passes true as the
        // first argument to setGrade.
        if (!TextUtils.isEmpty(bean.level)) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade("2".equals(bean.user_type), bean.level);
        } else {
            gradeView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, bean.nickname);
        helper.setText(R.id.tv_message, bean.last_msg);
        helper.setText(R.id.tv_time, bean.update_at);
        // The badge is read from the bean rather than created per view. bindTarget attaches it to
        // this row's count view on each bind.
        q.rorbin.badgeview.Badge badge = bean.badge;
        LogUtils.d("devlog", "bean.msg_count " + bean.msg_count);
        badge.bindTarget(helper.getView(R.id.tv_number))
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgePadding(3.0F, true).setGravityOffset(0.0F, 0.0F, true)
                .setBadgeTextSize(11.0F, true)
                .setShowShadow(false);
        // Exactly "0" hides the badge. Any other value goes through Integer.parseInt, so msg_count
        // must be a number string; for example, "12" shows 12.
        if ("0".equals(bean.msg_count)) {
            badge.hide(false);
        } else {
            badge.setBadgeNumber(Integer.parseInt(bean.msg_count));
        }

        ImageView img3 = (ImageView) helper.getView(R.id.vip_flag_img);

        // SVIP takes precedence over VIP: an entry flagged as both shows only the super VIP mark.
        if ("1".equals(bean.is_svip)) {
            img3.setVisibility(View.VISIBLE);
            img3.setImageResource(R.mipmap.super_vip_flag);
        } else if ("1".equals(bean.is_vip)) {
            img3.setVisibility(View.VISIBLE);
            img3.setImageResource(R.mipmap.vip_flag);
        } else {
            img3.setVisibility(View.GONE);
        }

        if ("1".equals(bean.quality_anchor)) {
            helper.getView(R.id.anchor_type_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.anchor_type_tv).setVisibility(View.GONE);
        }
    }
}
