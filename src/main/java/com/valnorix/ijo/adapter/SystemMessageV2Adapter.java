/*
 * Binds version-two system messages in three layouts picked by item type: 0 for service notices, 1
 * for coupon/video notices and 2 for auth notices. Every type shows a title, an optional subtitle,
 * an icon, a relative time and an optional jump row. The untyped content.content value is turned
 * back into JSON with fastjson. Type 0 shows that JSON as text, type 1 parses it into a list of
 * name/value/color entries, and type 2 parses it into a single avatar/nickname/desc object.
 */
package com.valnorix.ijo.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.MultiItemAdapter;

import com.alibaba.fastjson.JSON;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBeanV2;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBeanV2_BodyBean;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBeanV2_BodyList;

import java.util.List;

import swb.ijp.ui.AvatarView;

public class SystemMessageV2Adapter extends MultiItemAdapter<SystemMessageDetailBeanV2, ItemViewHolder> {
    public SystemMessageV2Adapter(@Nullable List<SystemMessageDetailBeanV2> data) {
        super(data);
        // These numbers must match what getItemType returns, since convert switches on the same
        // values.
        addItemType(0, R.layout.system_rv_notifi_service);
        addItemType(1, R.layout.system_rv_coupon_video);
        addItemType(2, R.layout.system_rv_notifi_auth);
    }

    @Override
    protected void convert(ItemViewHolder holder, SystemMessageDetailBeanV2 item) {
        // There is no default case, so a row with any other item type is left unbound.
        switch (item.getItemType()) {
            case 0:
                //rv_notifi_service
                SystemMessageDetailBeanV2.ContentBean itemContent0 = item.getContent();
                ImageView imageView = holder.getView(R.id.imgV_type);
                holder.setText(R.id.tv_type, item.getContent().getTitle());
                // Visibility is set both ways because recycled rows may hold a previous subtitle.
                if (!TextUtils.isEmpty(item.getContent().getSub_title())) {
                    holder.getView(R.id.tv_sub_title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_sub_title, item.getContent().getSub_title());
                } else {
                    holder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
                }
                ImageLoader.with(mContext).load(item.getContent().getIcon()).into(imageView);
                if (itemContent0.content != null) {
                    // The content is shown as raw JSON with all double quotes removed. A string
                    // content "hello" is serialized as "\"hello\"" and shown as hello; a map
                    // {"a":"b"} shows as {a:b}.
                    holder.setText(R.id.tv_name, JSON.toJSONString(itemContent0.content).replace("\"", ""));
                    // Both branches set the time, and create_at must parse as a long or the bind
                    // throws.
                    holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
                } else {
                    holder.setText(R.id.tv_name, "");
                    holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
                }
                if (!TextUtils.isEmpty(item.getContent().getUri_txt())) {
                    holder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_describe, item.getContent().getUri_txt());
                    // rl_jump is registered for child clicks only when it is visible.
                    holder.addOnClickListener(R.id.rl_jump);
                } else {
                    holder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }
                break;
            case 1:
                //rv_coupon_video
                SystemMessageDetailBeanV2.ContentBean itemContent = item.getContent();
                ImageView imageView2 = holder.getView(R.id.imgV_type);
                holder.setText(R.id.tv_type, item.getContent().getTitle());
                if (!TextUtils.isEmpty(item.getContent().getSub_title())) {
                    holder.setVisible(R.id.tv_sub_title, true);
                    holder.setText(R.id.tv_sub_title, item.getContent().getSub_title());
                } else {
                    holder.setVisible(R.id.tv_sub_title, false);
                }
                ImageLoader.with(mContext).load(item.getContent().getIcon()).into(imageView2);
                if (!TextUtils.isEmpty(item.getContent().getUri_txt())) {
                    holder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_describe, item.getContent().getUri_txt());
                    holder.addOnClickListener(R.id.rl_jump);
                } else {
                    holder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }
                if (itemContent.content != null) {
                    // The round trip turns whatever the content was deserialized as into typed
                    // entries. This only works if the content is a JSON array.
                    List<SystemMessageDetailBeanV2_BodyList> list = JSON.parseArray(JSON.toJSONString(itemContent.content), SystemMessageDetailBeanV2_BodyList.class);
                    holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
                    // All four detail rows are hidden first so that a recycled row keeps none of
                    // its old layout. The size checks below then show exactly the rows they fill.
                    holder.getView(R.id.ll_user_reason).setVisibility(View.GONE);
                    holder.getView(R.id.ll_time).setVisibility(View.GONE);
                    holder.getView(R.id.ll_num).setVisibility(View.GONE);
                    holder.getView(R.id.ll_hint).setVisibility(View.GONE);
                    // A list of n entries fills the first n of the reason, time, number and hint
                    // rows, up to four. An empty list shows none of them.
                    if (list.size() == 1) {
                        SystemMessageDetailBeanV2_BodyList bean = list.get(0);
                        holder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_time).setVisibility(View.GONE);
                        holder.getView(R.id.ll_num).setVisibility(View.GONE);
                        holder.getView(R.id.ll_hint).setVisibility(View.GONE);
                        holder.setText(R.id.tv_user_reason, bean.getValue());
                        holder.setText(R.id.tv_user_reason_hint, bean.getName());
                        // Each entry's color must be in a form Color.parseColor accepts, such as
                        // "#RRGGBB"; otherwise it throws IllegalArgumentException. Only value
                        // views are recolored, and hint views keep their layout color.
                        holder.setTextColor(R.id.tv_user_reason, Color.parseColor(bean.getColor()));
                    }
                    // Two entries: the first fills the reason row and the second the time row.
                    if (list.size() == 2) {
                        SystemMessageDetailBeanV2_BodyList bean = list.get(0);
                        holder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_num).setVisibility(View.GONE);
                        holder.getView(R.id.ll_hint).setVisibility(View.GONE);
                        holder.setText(R.id.tv_user_reason, bean.getValue());
                        holder.setText(R.id.tv_user_reason_hint, bean.getName());
                        SystemMessageDetailBeanV2_BodyList bean1 = list.get(1);
                        holder.setText(R.id.tv_off_time, bean1.getValue());
                        holder.setText(R.id.tv_user_time_hint, bean1.getName());
                        holder.setTextColor(R.id.tv_user_reason, Color.parseColor(bean.getColor()));
                        holder.setTextColor(R.id.tv_off_time, Color.parseColor(bean1.getColor()));
                    }
                    // Three entries add the number row, filled from the third entry.
                    if (list.size() == 3) {
                        SystemMessageDetailBeanV2_BodyList bean = list.get(0);
                        holder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_num).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_hint).setVisibility(View.GONE);
                        holder.setText(R.id.tv_user_reason, bean.getValue());
                        holder.setText(R.id.tv_user_reason_hint, bean.getName());
                        SystemMessageDetailBeanV2_BodyList bean1 = list.get(1);
                        holder.setText(R.id.tv_off_time, bean1.getValue());
                        holder.setText(R.id.tv_user_time_hint, bean1.getName());
                        SystemMessageDetailBeanV2_BodyList bean2 = list.get(2);
                        holder.setText(R.id.tv_num_hint, bean2.getName());
                        holder.setText(R.id.tv_num, bean2.getValue());
                        holder.setTextColor(R.id.tv_user_reason, Color.parseColor(bean.getColor()));
                        holder.setTextColor(R.id.tv_off_time, Color.parseColor(bean1.getColor()));
                        holder.setTextColor(R.id.tv_num, Color.parseColor(bean2.getColor()));
                    }
                    // Four or more entries fill all four rows; entries past the fourth are
                    // ignored.
                    if (list.size() >= 4) {
                        SystemMessageDetailBeanV2_BodyList bean = list.get(0);
                        holder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_num).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_hint).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_user_reason, bean.getValue());
                        holder.setText(R.id.tv_user_reason_hint, bean.getName());
                        SystemMessageDetailBeanV2_BodyList bean1 = list.get(1);
                        holder.setText(R.id.tv_off_time, bean1.getValue());
                        holder.setText(R.id.tv_user_time_hint, bean1.getName());
                        SystemMessageDetailBeanV2_BodyList bean2 = list.get(2);
                        holder.setText(R.id.tv_num_hint, bean2.getName());
                        holder.setText(R.id.tv_num, bean2.getValue());
                        SystemMessageDetailBeanV2_BodyList bean3 = list.get(3);
                        holder.setText(R.id.tv_desc_hint, bean3.getName());
                        holder.setText(R.id.tv_hint, bean3.getValue());
                        holder.setTextColor(R.id.tv_user_reason, Color.parseColor(bean.getColor()));
                        holder.setTextColor(R.id.tv_off_time, Color.parseColor(bean1.getColor()));
                        holder.setTextColor(R.id.tv_num, Color.parseColor(bean2.getColor()));
                        holder.setTextColor(R.id.tv_hint, Color.parseColor(bean3.getColor()));
                    }
                }
                break;
            case 2:
                //rv_notifi_auth
                SystemMessageDetailBeanV2.ContentBean itemContent2 = item.getContent();
                // In this layout the avatar is an AvatarView.
                AvatarView headImage = holder.getView(R.id.head_img);
                ImageView imageView1 = holder.getView(R.id.imgV_type);
                if (!TextUtils.isEmpty(item.getContent().getSub_title())) {
                    holder.setText(R.id.tv_sub_title, item.getContent().getSub_title());
                    holder.getView(R.id.tv_sub_title).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
                }
                if (itemContent2.content != null) {
                    // The content is parsed as one object whose avatar, nickname and desc fill the
                    // user area.
                    SystemMessageDetailBeanV2_BodyBean bean = JSON.parseObject(JSON.toJSONString(itemContent2.content), SystemMessageDetailBeanV2_BodyBean.class);
                    headImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(mContext).load(bean.getAvatar()).into(headImage);
                    ImageLoader.with(mContext).load(item.getContent().getIcon()).into(imageView1);
                    holder.setText(R.id.tv_name, bean.getNickname());
                    holder.setText(R.id.tv_desc, bean.getDesc());
                    holder.setText(R.id.tv_type, item.getContent().getTitle());
                    holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
                } else {
                    // INVISIBLE keeps the avatar's space in the layout. The name and description
                    // are blanked so that a recycled row does not show another user.
                    headImage.setVisibility(View.INVISIBLE);
                    ImageLoader.with(mContext).load(item.getContent().getIcon()).into(imageView1);
                    holder.setText(R.id.tv_name, "");
                    holder.setText(R.id.tv_desc, "");
                    holder.setText(R.id.tv_type, item.getContent().getTitle());
                    holder.setText(R.id.tv_time, DateUtils.getInstance().formatRelativeTime(Long.parseLong(item.getCreate_at())));
                }
                // head_img is registered for child clicks even when the avatar is invisible.
                holder.addOnClickListener(R.id.head_img);
                if (!TextUtils.isEmpty(item.getContent().getUri_txt())) {
                    holder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_describe, item.getContent().getUri_txt());
                    holder.addOnClickListener(R.id.rl_jump);
                } else {
                    holder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }
                break;
        }
    }
}
