/*
 * Binds group-chat rows in a multi-type list, picking a layout from each message's item type and
 * filling it from a MessageSocketBean. convert passes each item to convertMessage. That method
 * formats the send time first. For pictures, voice clips and gifts it turns the message payload
 * into JSON and parses it back to get a typed info object. It then fills the content area and, for
 * every type except 66 and 77, the same sender header: avatar, sex and age badge, name, level and
 * member role. getSignArtResource supplies the digit images that show a gift's repeat count.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.BitmapTarget;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VoiceBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.EmojiUtils;

/**
 * The item type codes registered in the constructor must be the values that
 * MessageSocketBean.getItemType returns. convertMessage switches on that same value, and each case
 * assumes the view ids of the layout registered for it.
 */
public class MessageListAdapter extends MultiItemAdapter {

    /**
     * Context used for image loading, dp conversion and the rounded-drawable resources. Other
     * views in this class use the inherited mContext instead, and EmojiUtils receives mContext
     * cast to Activity, so that context must be an Activity or the cast throws.
     */
    private Activity activity;
    /**
     * One parser instance is shared by every bind. It serializes each message's data bean and
     * parses it back with a TypeToken, so the generic info field comes out as ImageBean, VoiceBean
     * or the gift bean.
     */
    JsonParser gson = new JsonParser();

    /**
     * Registers one layout per item type. Types 1 to 5 use the send layouts and 11 to 15 the
     * receive layouts, covering text, picture, voice, gift and notice in that order. Type 66 uses
     * the anchor time-text layout and 77 the recalled-message layout. A new type needs both an
     * entry here and a case in convertMessage.
     */
    public MessageListAdapter(@Nullable List<MessageSocketBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(1, R.layout.item_group_chat_my_send_text);
        addItemType(11, R.layout.item_group_chat_other_receive_text);
        addItemType(2, R.layout.item_group_chat_send_picture);
        addItemType(12, R.layout.item_group_chat_receive_picture);
        addItemType(3, R.layout.item_group_chat_send_voice);
        addItemType(13, R.layout.item_group_chat_receive_voice);
        addItemType(4, R.layout.item_group_chat_send_gift);
        addItemType(14, R.layout.item_group_chat_receive_gift);
        addItemType(5, R.layout.item_group_chat_send_notice);
        addItemType(15, R.layout.item_group_chat_receive_notice);
        // Type 66 rows get no sender header in convertMessage, so this layout only needs
        // tv_content and tv_href.
        addItemType(66, R.layout.item_anchor_chat_receive_time_text);
        // Type 77 rows only set tv_content, so this layout needs no avatar, time or badge views.
        addItemType(77, R.layout.item_group_chat_cancel_msg);


    }

    /**
     * Every list item is cast to MessageSocketBean, so the data list may only hold that class; any
     * other object makes the cast throw ClassCastException.
     */
    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        convertMessage(helper, (MessageSocketBean) item);
    }


    /**
     * Runs once per bind, with a holder whose layout was chosen from message.getItemType(), so
     * each case may only touch ids present in its own layout. The sender header code is copied
     * into ten cases (1 to 5 and 11 to 15), so a change to the header must be made in every copy.
     */
    protected void convertMessage(final ItemViewHolder helper, MessageSocketBean message) {
        // The msg field of dataBean feeds the text, notice, anchor and recall cases directly. Its
        // info field is untyped here and is retyped below wherever a case needs it.
        final MessageSocketBean.DataBean dataBean = message.getData();
        UserBaseBean userBaseBean = message.getFromUser();
        // The time is parsed and formatted before the switch. Every row therefore needs a
        // create_at that Long.parseLong accepts, including types 66 and 77, which never show it;
        // otherwise NumberFormatException is thrown from the bind.
        String sendTime = DateUtils.getInstance().formatRelativeTime(Long.parseLong(dataBean.getCreate_at()));
        // The avatar view is looked up for every type, including 66 and 77, whose branches never
        // load into it.
        ImageView imgPortrait = helper.findView(R.id.img);
        // The avatar view goes through prepareView on every bind. The picture cases do the same
        // for content, the voice cases for rl_content, and case 66 for tv_href.
        helper.prepareView(R.id.img);
        // The JSON text is built for every row but only read by cases 2, 3, 4, 12, 13 and 14. Each
        // of those parses it back into a DataBean whose info has the concrete type that case
        // needs.
        final String jsonString = gson.toJson(dataBean);
        // A type with no matching case leaves the content views untouched after the shared steps
        // above.
        switch (message.getItemType()) {
            case 1://消息
                // Own text becomes a spannable with emoji through EmojiUtils. The second argument
                // here is "1", where case 11 passes "0" for other members' text.
                helper.setText(R.id.content, EmojiUtils.toSpannable(dataBean.getMsg(), "1", (Activity) mContext));
                // A query string that asks the image server for a copy resized to height 150 is
                // appended to the avatar URL before it is loaded into the header image.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                // TextUtils.equals is null-safe, so only sex "1" gets the man background and icon.
                // Any other value, null included, gets the woman styling.
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                // Age, name and level are set straight from the user bean's strings, with no
                // formatting.
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                // LevelUtils picks the level badge background from sex and level together; the
                // level string then becomes the badge text.
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                // Member type "0" or "1" shows the imgV_type icon; every other value hides it.
                // Both branches give the name the same color.
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                // tv_type is made visible first so that a holder hidden by the else branch on an
                // earlier bind shows again. "0" labels it as group owner (群主), "1" as manager
                // (管理), and any other type hides it.
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 2://图片
                // Retypes the payload: the JSON from dataBean is parsed as DataBean<ImageBean>, so
                // getInfo returns an ImageBean holding width and height strings and the image URL.
                MessageSocketBean.DataBean<ImageBean> dataBeanImage = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                }.getType());
                ImageBean imageBean = dataBeanImage.getInfo();
                ImageView imageView = helper.findView(R.id.content);
                // The picture view goes through prepareView, as the avatar does above.
                helper.prepareView(R.id.content);
                String image_width = dataBeanImage.getInfo().getImage_width();
                String image_height = dataBeanImage.getInfo().getImage_height();
                // The cast assumes the content ImageView's parent in the send-picture layout is a
                // LinearLayout. The same params object is written by both the try and the catch
                // and applied once afterwards.
                LinearLayout.LayoutParams layoutParamsImage = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                // The dimensions arrive as strings. A non-numeric value lands in the catch, and so
                // does an ArithmeticException from a zero width in the portrait branch. The catch
                // falls back to a 112 dp square.
                try {
                    int imageWidth = Integer.parseInt(image_width.trim());
                    int imageHeight = Integer.parseInt(image_height.trim());
                    int width, height;

                    // Landscape images wider than 2:1 get a fixed 141 by 56 dp strip. Otherwise
                    // the height is fixed at 112 dp and the width follows the aspect ratio.
                    // Example: 300 by 200 has ratio 1.5; if dpToPx returns 336 for 112 dp, the
                    // width is (int)(336 * 300 / 200) = 504 and the height 336.
                    if (imageWidth > imageHeight) {

                        if (imageWidth * 1.0 / imageHeight > 2) {
                            width = DensityUtils.getInstance().dpToPx(activity, 141.0f);
                            height = DensityUtils.getInstance().dpToPx(activity, 56.0f);
                        } else {
                            // The int product of the 112 dp pixel value and imageWidth is formed
                            // first. The * 1.0 then makes the division by imageHeight happen in
                            // double, and the cast truncates toward zero.
                            width = (int) (DensityUtils.getInstance().dpToPx(activity, 112.0f) * imageWidth * 1.0 / imageHeight);
                            height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                        }
                    } else {

                        if (imageHeight / imageWidth > 2) {
                            width = DensityUtils.getInstance().dpToPx(activity, 56.0f);
                            height = DensityUtils.getInstance().dpToPx(activity, 141.0f);
                        } else {
                            width = (int) (DensityUtils.getInstance().dpToPx(activity, 112.0f) * imageWidth * 1.0 / imageHeight);
                            height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                        }
                    }

                    layoutParamsImage.width = width;
                    layoutParamsImage.height = height;
                } catch (Exception e) {
                    // Fallback size used whenever the dimension strings cannot be turned into a
                    // size.
                    layoutParamsImage.width = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                    layoutParamsImage.height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                }
                // The params are applied on both paths, so the view always gets a size on this
                // bind before the bitmap is requested.
                imageView.setLayoutParams(layoutParamsImage);
                // The 4 dp corner radius is converted to pixels and declared final because the
                // anonymous target below captures it.
                final int radius = DensityUtils.getInstance().dpToPx(activity, 4.0f);
                // The picture is loaded as a Bitmap so it can be wrapped in a
                // RoundedBitmapDrawable. super.onResourceReady runs first, then the rounded
                // drawable replaces whatever it set on imageView.
                ImageLoader.with(activity).load(imageBean.image_url).asBitmap().into(new BitmapTarget(imageView) {
                    @Override
                    protected void onResourceReady(Bitmap resource) {
                        super.onResourceReady(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // The rest of this case repeats the sender header block of case 1 unchanged.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }


                break;
            case 3://语音
                // Retypes the payload as DataBean<VoiceBean>, so getInfo returns the clip info
                // with its voice_time string.
                MessageSocketBean.DataBean<VoiceBean> dataVBean = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
                }.getType());
                VoiceBean voiceBean = dataVBean.getInfo();

                String voice_time = voiceBean.getVoice_time();
                // The bubble width grows with voice_time: each unit adds 1 dp on top of a 39 dp
                // base. Example: "10" gives 10 + 39 = 49 dp and "60" gives 99 dp, with each part
                // converted by dpToPx. The cast assumes rl_distance's parent is a LinearLayout.
                RelativeLayout rlDistance = helper.findView(R.id.rl_distance);
                LinearLayout.LayoutParams layoutParamsVoiceSend = (LinearLayout.LayoutParams) rlDistance.getLayoutParams();
                int times = DensityUtils.getInstance().dpToPx(activity, 1.0f);
                // voice_time is trimmed before parsing, so surrounding spaces are accepted.
                layoutParamsVoiceSend.width = Integer.parseInt(voice_time.trim()) * times + DensityUtils.getInstance().dpToPx(activity, 39.0f);
                rlDistance.setLayoutParams(layoutParamsVoiceSend);
                // The label shows the raw voice_time string followed by a double-prime mark, not
                // the trimmed parsed number.
                helper.setText(R.id.content, voiceBean.getVoice_time() + "″");
                // rl_content goes through prepareView after the width has been set.
                helper.prepareView(R.id.rl_content);
                // Sender header as in case 1.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);

                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 4://礼物

                // Retypes the payload so info is the gift bean from GiftSocketBean, which carries
                // the recipient nickname, gift name, icon URL and repeat count string.
                MessageSocketBean.DataBean<GiftSocketBean.DataBean> giftBean = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<GiftSocketBean.DataBean>>() {
                }.getType());
                GiftSocketBean.DataBean giftInfoBean = giftBean.getInfo();
                helper.setText(R.id.tv_other_name, giftInfoBean.getTo_nickname());
                // The gift name is shown inside 【 】 brackets, and gift_sport_car is given to the
                // loader as the icon's placeholder.
                helper.setText(R.id.gift_name, "【" + giftInfoBean.getName() + "】");
                ImageView imageView1 = helper.findView(R.id.iv_gift);
                ImageLoader.with(activity).load(giftInfoBean.getIcon()).placeholder(R.drawable.gift_sport_car).into(imageView1);
                LinearLayout linearLayout = helper.findView(R.id.ll_number);
                // Digit images from an earlier bind of this holder are removed first, so a new
                // count never appends to an old one.
                linearLayout.removeAllViews();
                // Each character of repeat_num becomes one digit image, in order, through
                // getSignArtResource. An empty or null count draws nothing. Example: "12" adds the
                // one image, then the two image.
                if (!TextUtils.isEmpty(giftInfoBean.getRepeat_num())) {
                    for (int i = 0; i < giftInfoBean.getRepeat_num().length(); i++) {
                        ImageView img = new ImageView(mContext);
                        img.setImageResource(getSignArtResource(giftInfoBean.getRepeat_num().substring(i, i + 1)));
                        linearLayout.addView(img);
                        // getLayoutParams is read only after addView, because addView gives the
                        // new ImageView the LinearLayout's default params and before that it has
                        // none. Each digit is then sized to 10.5 by 12 dp with a 2 dp left margin.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(mContext, 2.0f);
                        layoutParams.width = DensityUtils.getInstance().dpToPx(mContext, 10.5f);
                        layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 12.0f);
                        img.setLayoutParams(layoutParams);
                    }
                }

                // Sender header as in case 1, filled after the gift views.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);

                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 5://公告
                // Notices put msg into tv_notice as plain text, without the emoji conversion used
                // for text messages, then fill the usual sender header.
                helper.setText(R.id.tv_notice, dataBean.getMsg());
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 66://主播文本及链接
                // This case fills no sender header. The row shows only msg and, when info is
                // present, a link.
                TextView tv_href = helper.findView(R.id.tv_href);
                helper.setText(R.id.tv_content, dataBean.getMsg());
                try {
                    // info has no fixed type here, so its toString output is parsed as a JSON
                    // object and its "link" string goes into tv_href. A null info skips this step.
                    // Unparseable text or a missing "link" key prints the JSONException and leaves
                    // tv_href unchanged.
                    if (dataBean.getInfo() != null) {
                        JSONObject jsonObject = new JSONObject(dataBean.getInfo().toString());
                        helper.setText(R.id.tv_href, jsonObject.getString("link"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Anti-aliasing is turned on for tv_href's paint on every bind, whether or not a
                // link was set.
                tv_href.getPaint().setAntiAlias(true);//消除锯齿
                // tv_href goes through prepareView even when no link text was set on this bind.
                helper.prepareView(R.id.tv_href);

                break;
            case 11://其他人的消息
                // Same as case 1, but on the receive layout, and EmojiUtils gets "0" as its second
                // argument.
                helper.setText(R.id.content, EmojiUtils.toSpannable(dataBean.getMsg(), "0", (Activity) mContext));
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 12://其他人的图片
                // Retypes the payload as DataBean<ImageBean>, as case 2 does.
                MessageSocketBean.DataBean<ImageBean> dataBeanImageOther = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                }.getType());
                ImageBean imageBeanOther = dataBeanImageOther.getInfo();
                ImageView imageViewOther = helper.findView(R.id.content);
                helper.prepareView(R.id.content);
                // Same sizing rules as case 2. Here the dimension fields are read directly rather
                // than through getters, and each path fetches, sets and applies its own params.
                try {
                    String image_width_other = dataBeanImageOther.getInfo().image_width;
                    String image_height_other = dataBeanImageOther.getInfo().image_height;


                    int imageWidth = Integer.parseInt(image_width_other.trim());
                    int imageHeight = Integer.parseInt(image_height_other.trim());
                    int width, height;

                    if (imageWidth > imageHeight) {

                        // Example: 400 by 100 has ratio 4, which is past 2, so the view becomes
                        // the 141 by 56 dp strip.
                        if (imageWidth * 1.0 / imageHeight > 2) {
                            width = DensityUtils.getInstance().dpToPx(activity, 141.0f);
                            height = DensityUtils.getInstance().dpToPx(activity, 56.0f);
                        } else {
                            width = (int) (DensityUtils.getInstance().dpToPx(activity, 112.0f) * imageWidth * 1.0 / imageHeight);
                            height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                        }
                    } else {

                        if (imageHeight / imageWidth > 2) {
                            width = DensityUtils.getInstance().dpToPx(activity, 56.0f);
                            height = DensityUtils.getInstance().dpToPx(activity, 141.0f);
                        } else {
                            width = (int) (DensityUtils.getInstance().dpToPx(activity, 112.0f) * imageWidth * 1.0 / imageHeight);
                            height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                        }
                    }

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewOther.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    imageViewOther.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    // Fallback 112 dp square when the size cannot be computed.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewOther.getLayoutParams();
                    layoutParams.width = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                    layoutParams.height = DensityUtils.getInstance().dpToPx(activity, 112.0f);
                    imageViewOther.setLayoutParams(layoutParams);
                }
                // Same rounded-corner bitmap handling as case 2, bound to imageViewOther.
                final int radiusOther = DensityUtils.getInstance().dpToPx(activity, 4.0f);
                ImageLoader.with(activity).load(imageBeanOther.image_url).asBitmap().into(new BitmapTarget(imageViewOther) {
                    @Override
                    protected void onResourceReady(Bitmap resource) {
                        super.onResourceReady(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radiusOther);
                        imageViewOther.setImageDrawable(circularBitmapDrawable);
                    }
                });

                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 13://其他人的语音
                // Retypes the payload as DataBean<VoiceBean>, as case 3 does.
                MessageSocketBean.DataBean<VoiceBean> dataBeanVoice = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
                }.getType());
                VoiceBean voiceBean1 = dataBeanVoice.getInfo();
                RelativeLayout rl_distance1 = helper.findView(R.id.rl_distance);
                String voice_time1 = voiceBean1.getVoice_time();
                // The width, the duration text and the prepareView call sit inside one try. A
                // voice_time that Integer.parseInt rejects skips all three, while the sender
                // header below is still filled.
                try {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl_distance1.getLayoutParams();
                    int times1 = DensityUtils.getInstance().dpToPx(activity, 1.0f);
                    // Same width formula as case 3: voice_time in 1 dp steps plus a 39 dp base, so
                    // "5" gives 44 dp.
                    layoutParams1.width = Integer.parseInt(voice_time1.trim()) * times1 + DensityUtils.getInstance().dpToPx(activity, 39.0f);
                    rl_distance1.setLayoutParams(layoutParams1);
                    helper.setText(R.id.content, voiceBean1.getVoice_time() + "″");
                    helper.prepareView(R.id.rl_content);
                } catch (NumberFormatException e) {

                }
                // Sender header as in case 1.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 14://其他人的礼物
                // Retypes the payload into the gift bean, as case 4 does.
                MessageSocketBean.DataBean<GiftSocketBean.DataBean> giftBeanOther = gson.fromJson(jsonString, new TypeToken<MessageSocketBean.DataBean<GiftSocketBean.DataBean>>() {
                }.getType());
                GiftSocketBean.DataBean giftInfoBeanOther = giftBeanOther.getInfo();
                helper.setText(R.id.tv_other_name, giftInfoBeanOther.getTo_nickname());
                helper.setText(R.id.gift_name, "【" + giftInfoBeanOther.getName() + "】");
                ImageView imageView1_other = helper.findView(R.id.iv_gift);
                ImageLoader.with(activity).load(giftInfoBeanOther.getIcon()).placeholder(R.drawable.gift_sport_car).into(imageView1_other);
                LinearLayout linearLayout_other = helper.findView(R.id.ll_number);
                // Clears the previous digit images before drawing this gift's repeat count, as in
                // case 4.
                linearLayout_other.removeAllViews();
                if (!TextUtils.isEmpty(giftInfoBeanOther.getRepeat_num())) {
                    for (int i = 0; i < giftInfoBeanOther.getRepeat_num().length(); i++) {
                        ImageView img = new ImageView(mContext);
                        img.setImageResource(getSignArtResource(giftInfoBeanOther.getRepeat_num().substring(i, i + 1)));
                        linearLayout_other.addView(img);
                        // Params are read after addView for the same reason as in case 4, then
                        // sized to 10.5 by 12 dp with a 2 dp gap.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(mContext, 2.0f);
                        layoutParams.width = DensityUtils.getInstance().dpToPx(mContext, 10.5f);
                        layoutParams.height = DensityUtils.getInstance().dpToPx(mContext, 12.0f);
                        img.setLayoutParams(layoutParams);
                    }
                }
                // Sender header as in case 1.
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 15://其他人的公告
                // Other members' notices show msg as plain text in tv_notice, as case 5 does.
                helper.setText(R.id.tv_notice, dataBean.getMsg());
                ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgPortrait);
                helper.setText(R.id.time, sendTime);
                if (TextUtils.equals(userBaseBean.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageRes(R.id.img_sex, R.mipmap.icon_woman);
                }
                helper.setText(R.id.tv_age, userBaseBean.getAge());
                helper.setText(R.id.tv_name, userBaseBean.getNickname());
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelBackground(userBaseBean.getSex(), userBaseBean.getLevel()));
                helper.setText(R.id.tv_level, userBaseBean.getLevel());
                if (userBaseBean.getMember_type().equals("0") || userBaseBean.getMember_type().equals("1")) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                helper.setVisible(R.id.tv_type, true);
                if ("0".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(userBaseBean.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;


            case 77://撤回消息
                // A recalled message shows only msg in tv_content; no avatar, time or header is
                // set.
                helper.setText(R.id.tv_content, dataBean.getMsg());
                break;

        }

    }

    /**
     * Maps a one-character digit string to its art image, from "0" to the zero image up to "9" to
     * the nine image. The string goes through Integer.parseInt, so a non-digit character throws
     * NumberFormatException, which the gift cases do not catch.
     */
    private int getSignArtResource(String index) {
        // Stays 0 only when the parsed value falls outside 0 to 9, which a single digit character
        // never produces.
        int resource = 0;
        int xy = Integer.parseInt(index);
        if (xy == 1) {
            resource = R.mipmap.icon_sign_art_one;
        } else if (xy == 2) {
            resource = R.mipmap.icon_sign_art_two;
        } else if (xy == 3) {
            resource = R.mipmap.icon_sign_art_three;
        } else if (xy == 4) {
            resource = R.mipmap.icon_sign_art_four;
        } else if (xy == 5) {
            resource = R.mipmap.icon_sign_art_five;
        } else if (xy == 6) {
            resource = R.mipmap.icon_sign_art_six;
        } else if (xy == 7) {
            resource = R.mipmap.icon_sign_art_seven;
        } else if (xy == 8) {
            resource = R.mipmap.icon_sign_art_eight;
        } else if (xy == 9) {
            resource = R.mipmap.icon_sign_art_nine;
        } else if (xy == 0) {
            resource = R.mipmap.icon_sign_art_zero;
        }
        // Returns the matched mipmap id, which the gift cases hand straight to setImageResource.
        return resource;
    }

}
