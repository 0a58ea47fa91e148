/*
 * Shows invited friends grouped under section headers; each header comes from a comma-joined
 * string and each row from the section's ShareitemBean. Two settings shape the output. unitType
 * picks points ("1") or money for header totals and per-row earnings. displayMode "0" shows the
 * header total, and other values hide it. setUnitType must be called before rows bind, since
 * fillContent always calls equals on unitType, and fillHeader does so for visible headers in mode
 * "0".
 */
package com.valnorix.ijo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.QuickViewHolder;
import cn.valnorix.api.SectionQuickAdapter;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ShareItemSectionBean;
import com.valnorix.ijo.bean.ShareitemBean;

import java.util.List;

public class ShareFriendAdapter extends SectionQuickAdapter<ShareItemSectionBean, QuickViewHolder> {


    /**
     * "1" shows amounts as 积分 (points); any other value shows 元.
     */
    String unitType;

    public ShareFriendAdapter(List data) {
        super(R.layout.share_friend_item, R.layout.share_friend_item_header, data);
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     * Defaults to "0", the mode that shows the header total.
     */
    String displayMode = "0";

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    protected void convertHead(QuickViewHolder helper, ShareItemSectionBean item) {
        fillHeader(helper, item);
    }


    @Override
    protected void convert(QuickViewHolder helper, ShareItemSectionBean item) {
        fillContent(helper, item);
    }


    protected void fillHeader(QuickViewHolder holder, ShareItemSectionBean item) {

        // header format: "<date>,<total>"
        String[] headers = item.header.split(",");
        // A first part of "date_false" collapses the header: hiding it is not enough, so its
        // height is also set to 0. The other branch restores WRAP_CONTENT because a recycled
        // header may have been collapsed. For example, a header "today,30" with mode "0" and
        // unitType "1" shows "today" and "30积分".
        if (headers[0].equals("date_false")) {
            holder.setVisible(R.id.ll_header, false);
            LinearLayout linearLayout = holder.getView(R.id.ll_header);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.height = 0;
            linearLayout.setLayoutParams(params);
        } else {
            holder.setVisible(R.id.ll_header, true);
            LinearLayout linearLayout = holder.getView(R.id.ll_header);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(params);

            // Mode "0" reads headers[1], so its header string needs a comma; other modes use only
            // the date part.
            if (displayMode.equals("0")) {
                holder.setVisible(R.id.tv_money_hint, true);
                holder.setVisible(R.id.tv_money_all, true);
                holder.setText(R.id.tv_time_header, headers[0]);
                if (unitType.equals("1")) {
                    holder.setText(R.id.tv_money_all, headers[1] + "积分");
                } else {
                    holder.setText(R.id.tv_money_all, headers[1] + "元");
                }
            } else {
                holder.setVisible(R.id.tv_money_hint, false);
                holder.setVisible(R.id.tv_money_all, false);
                holder.setText(R.id.tv_time_header, headers[0]);
            }

        }
    }

    protected void fillContent(QuickViewHolder holder, ShareItemSectionBean item) {
        ShareitemBean bean = item.t;

        ImageView imageView = holder.getView(R.id.head_img);
        // Appends a resize query asking for a 150-pixel-high image, and shows default_head as the
        // placeholder.
        ImageLoader.with(mContext).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imageView);
        // 昵称
        holder.setText(R.id.tv_nickname, bean.getNickname());
        // 注册时间
        holder.setText(R.id.tv_time, bean.getCreate_at());
        RelativeLayout rlHead = holder.getView(R.id.rl_head);
        // Only sex "1" gets the man ring background; anything else gets the woman one.
        if (TextUtils.equals(bean.getSex(), "1")) {
            rlHead.setBackgroundResource(R.drawable.bg_sex_man_shape);
        } else {
            rlHead.setBackgroundResource(R.drawable.bg_sex_woman_shape);
        }
        TextView tvAuth = holder.getView(R.id.tv_auth);
        String authStr = bean.getAuth_status();
        // A null or empty status hides the label; "1" and "2" have their own texts, and any other
        // value shows the failed text.
        if (authStr == null || "".equals(authStr)) {
            tvAuth.setVisibility(View.GONE);
        } else {
            tvAuth.setVisibility(View.VISIBLE);
            if ("1".equals(authStr)) {
                tvAuth.setText("【认证中】");
            } else if ("2".equals(authStr)) {
                tvAuth.setText("【认证成功】");
            } else {
                tvAuth.setText("【认证失败】");
            }
        }

        ImageView ivOnline = holder.getView(R.id.iv_online);
        String onlineStr = bean.getOnline_status();
        if (onlineStr == null || "".equals(onlineStr)) {
            ivOnline.setVisibility(View.GONE);
        } else {
            ivOnline.setVisibility(View.VISIBLE);
            // "0" and unknown values share ic_online_invite; only "1" shows ic_unonline_invite.
            if ("0".equals(onlineStr)) {
                ivOnline.setImageResource(R.mipmap.ic_online_invite);
            } else if ("1".equals(onlineStr)) {
                ivOnline.setImageResource(R.mipmap.ic_unonline_invite);
            } else {
                ivOnline.setImageResource(R.mipmap.ic_online_invite);
            }
        }
        //邀请码
        TextView inviteTv = holder.getView(R.id.tv_invite_code);
        String inviteStr = bean.getInvite_code();
        if (inviteStr == null || "".equals(inviteStr)) {
            inviteTv.setVisibility(View.GONE);
        } else {
            inviteTv.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_invite_code, "邀请码：" + inviteStr);
        }
        holder.setText(R.id.tv_id, "ID:" + bean.getUid());

        TextView tvItem = holder.getView(R.id.tv_money);

        // The earnings line is hidden when its value is empty, but its text is still set; points
        // "5" shows "+5积分".
        if (unitType.equals("1")) {
            if (!TextUtils.isEmpty(bean.getPoints())) {
                tvItem.setVisibility(View.VISIBLE);
            } else {
                tvItem.setVisibility(View.GONE);
            }
            tvItem.setText("+" + bean.getPoints() + "积分");
        } else {
            if (!TextUtils.isEmpty(bean.getCommission())) {
                tvItem.setVisibility(View.VISIBLE);
            } else {
                tvItem.setVisibility(View.GONE);
            }
            tvItem.setText("+" + bean.getCommission() + "元");
        }

    }
}
