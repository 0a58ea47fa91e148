/*
 * Binds chat messages into a list that mixes many row types. The constructor maps each numeric
 * item type to a row layout, and convertMessage switches on that type to fill the row. Each bind
 * formats the time, reads the points strings and the sender, and writes the message data out as
 * JSON. For typed payloads it parses that JSON back with a TypeToken, so the generic info field
 * comes back as the concrete bean for that message kind. Helper methods set the send-status icon,
 * attach a tap-to-resend handler that reports the row position to a ResendListener, and build the
 * points line from a stored gender preference.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.api.BitmapTarget;
import cn.valnorix.api.MultiItemAdapter;
import cn.valnorix.api.ItemViewHolder;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.TypeToken;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.TextHelper2;

import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MomentMsgBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.VideoGuideBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.QxkBean;
import com.valnorix.ijo.refoctbean.VideoBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.ijo.refoctbean.VoiceChatBean;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AvatarView;

/**
 * 消息适配
 */
public class FriendChatAdapter extends MultiItemAdapter {

    /**
     * One parser serves every bind. It writes each MessageInfo to a JSON string and reads it back
     * as a MessageInfo whose info field has the concrete payload type.
     */
    JsonParser gson;
    /**
     * Used as the context for dp-to-px conversion and image loading, and for the Resources that
     * back the rounded image drawables.
     */
    private Activity activity;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter. The frame-grab results and the one-second resend spinner reset are
     * posted through it. The adapter therefore has to be constructed on the UI thread for those
     * posted blocks to touch views.
     */
    private Handler handler;
    /**
     * Stays null until setResendListener is called. Until then a resend tap only toggles the
     * spinner and reports nothing.
     */
    private ResendListener resendListener;

    /**
     * Overwritten at the start of every convertMessage call and read only by the switch case that
     * follows in the same call, so it carries nothing from one row to the next.
     */
    String timeText;


    /**
     * Hands the list to the superclass and registers a layout for each item type code that
     * convertMessage handles. Several codes share one layout (33 and 331, 34 and 341, 67 and 68,
     * and 66, 100 and 101), so in those groups the switch in convertMessage, not the layout,
     * decides how the row is filled. A new message kind needs both an entry here and a case in the
     * switch.
     */
    public FriendChatAdapter(@Nullable List<MyCustomeChatBean> data, Activity activity) {
        super(data);
        gson = new JsonParser();
        this.activity = activity;
        handler = new Handler();


        // In most pairs of codes that differ by one, the layouts split into a user variant and an
        // anchor variant, and convertMessage binds both variants with the same case.
        addItemType(0, R.layout.item_friend_chat_send_picture);
        addItemType(23, R.layout.item_user_friend_chat_send_text);
        addItemType(24, R.layout.item_anchor_friend_chat_send_text);
        addItemType(33, R.layout.item_user_friend_chat_receive_text);
        addItemType(34, R.layout.item_anchor_friend_chat_receive_text);
        addItemType(37, R.layout.item_user_friend_chat_send_voice);
        addItemType(38, R.layout.item_anchor_friend_chat_send_voice);
        addItemType(35, R.layout.item_user_friend_chat_receive_voice);
        addItemType(36, R.layout.item_anchor_friend_chat_receive_voice);
        addItemType(41, R.layout.item_user_friend_chat_voice_chat_result);
        addItemType(42, R.layout.item_anchor_friend_chat_voice_chat_result);
        addItemType(43, R.layout.item_user_friend_chat_receive_chat_result);
        addItemType(44, R.layout.item_anchor_friend_chat_receive_chat_result);
        addItemType(51, R.layout.item_user_friend_chat_send_video_detail);
        addItemType(52, R.layout.item_anchor_friend_chat_send_video_detail);
        addItemType(53, R.layout.item_user_friend_chat_receive_video_detail);
        addItemType(54, R.layout.item_anchor_friend_chat_receive_video_detail);
        addItemType(61, R.layout.item_user_friend_chat_send_video_colse);
        addItemType(62, R.layout.item_anchor_friend_chat_send_video_close);
        addItemType(63, R.layout.item_user_friend_chat_receive_video_close);
        addItemType(64, R.layout.item_anchor_friend_chat_receive_video_close);
        addItemType(6, R.layout.item_friend_chat_send_burn_after_read);
        addItemType(7, R.layout.item_friend_chat_send_been_burned_icon);
        addItemType(8, R.layout.item_friend_chat_send_gift);
        addItemType(9, R.layout.item_friend_chat_send_privte_image_picture);
        addItemType(10, R.layout.item_friend_chat_receive_picture);
        addItemType(16, R.layout.item_friend_chat_receive_burn_after_read);
        addItemType(17, R.layout.item_friend_chat_receive_been_burned_icon);
        addItemType(18, R.layout.item_friend_chat_receive_gift);
        addItemType(19, R.layout.item_friend_chat_receive_privte_image);
        addItemType(66, R.layout.item_anchor_chat_receive_time_text);

        addItemType(67, R.layout.item_user_friend_chat_charge_text);//系统文字消息
        addItemType(68, R.layout.item_user_friend_chat_charge_text);//系统文字消息

        addItemType(331, R.layout.item_user_friend_chat_receive_text);//老会话消息
        addItemType(341, R.layout.item_anchor_friend_chat_receive_text);//老会话主播消息

        addItemType(100, R.layout.item_anchor_chat_receive_time_text);
        addItemType(101, R.layout.item_anchor_chat_receive_time_text);
        addItemType(88, R.layout.item_friend_unconnected_text);
        addItemType(99, R.layout.item_anchor_unconnected_text);

        addItemType(69, R.layout.item_friend_video);//发送邀请视频聊天
        addItemType(79, R.layout.item_anchor_video);//发送邀请视频聊天
        addItemType(71, R.layout.item_user_receive_moment_text);//动态文字消息
        addItemType(72, R.layout.item_user_receive_moment_picture);//动态图文消息
        addItemType(73, R.layout.item_user_receive_moment_video);//动态视频消息


        addItemType(75, R.layout.item_friend_video_burn);
        addItemType(76, R.layout.item_anchor_video_burn);
    }

    /**
     * Entry point called by the superclass for each row. The list passed to the constructor holds
     * MyCustomeChatBean items, so the cast holds for every item, and any other object type would
     * throw ClassCastException here.
     */
    @Override
    protected void convert(ItemViewHolder helper, Object item) {
        MyCustomeChatBean fchatInfo = (MyCustomeChatBean) item;
        convertMessage(helper, fchatInfo);
    }

    /**
     * Fills one row. It first computes values every case may use (time text, points strings, the
     * JSON copy of the data), then registers the avatar and content click targets, then branches
     * on the item type. Item types with no case still get the avatar and content clicks but
     * nothing else is bound.
     */
    protected void convertMessage(ItemViewHolder helper, MyCustomeChatBean item) {
        UserBaseBean fromUser = item.getFromUser();
        UserBaseBean toUser = item.getToUser();
        MyCustomeChatBean.MessageInfo data = item.getData();
        //消息生成的时间
        long createAt = Long.parseLong(data.getCreate_at());
        //消息时间是否显示
        boolean isShowTime = data.getB();
        // create_at has already been parsed as a long one line up, so a null or non-numeric
        // timestamp throws out of this bind before any view is touched. Whether timeText holds any
        // text is decided by the flag b passed in along with that timestamp.
        timeText = DateUtils.getInstance().formatRelativeTimeIfEnabled(isShowTime, createAt);
        //历史消息屏蔽积分
        String isShowDiamond = data.getShow_diamond();
        // Both points strings are read for every row but only one is shown: setIntegralText picks
        // anchor_points or user_points by the stored gender preference.
        String anchor_points = data.getAnchor_points();

        String user_points = data.getUser_points();

        LogUtils.d("FriendChatRvNewAdapter()", "isShowDiamond=" + isShowDiamond);
        // The data is serialized once per bind. Every typed case below reparses this same string
        // with its own TypeToken, because the info field on the shared MessageInfo is not typed
        // for the case at hand.
        final String infoStr = gson.toJson(data);
        // Registered for every row before the switch, so the avatar and content taps reach the
        // adapter's item-child click handling whatever the message kind.
        helper.addOnClickListener(R.id.img);//头像id
        helper.addOnClickListener(R.id.content);
        // Null when the row layout has no tv_price view. setIntegralText checks for null before
        // use, but case 18 addresses tv_price by id through the helper instead.
        TextView tv_price = helper.getView(R.id.tv_price);
        LogUtils.d("convert()", item.getItemType() + "=bean.getItemType()");
        // Each case reads its payload, loads the sender's avatar, sets the time text and registers
        // its own extra click targets.
        switch (item.getItemType()) {
            // Sent pictures and sent private pictures share the sizing, rounding, status and
            // points logic below.
            case 9://发送私密图片
            case 0://发送图片
                Type imageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                // Reparsing with the ImageBean TypeToken is what lets getInfo be cast to ImageBean
                // on the next line.
                MyCustomeChatBean.MessageInfo message = gson.fromJson(infoStr, imageType);
                ImageBean imageBean = (ImageBean) message.getInfo();
                ImageView contentOfImage = helper.getView(R.id.content);
                String imageWidth = ((ImageBean) message.getInfo()).getImage_width();
                String imageHeight = ((ImageBean) message.getInfo()).getImage_height();
                // The cast assumes the content view sits inside a RelativeLayout in both picture
                // layouts. A different parent type would throw ClassCastException here, before the
                // try block is entered.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentOfImage.getLayoutParams();
                try {
                    int width = Integer.parseInt(imageWidth.trim());
                    int height = Integer.parseInt(imageHeight.trim());
                    // Landscape branch. A ratio above 2 gets a fixed 141x56dp banner; otherwise
                    // the height is 112dp and the width scales with the ratio. Example: 800x300
                    // gives 2.67, so the view is 141x56dp. 600x400 gives 1.5, so at 3x density the
                    // view is 336*1.5 = 504px wide and 336px tall. A height of 0 yields an
                    // infinite double ratio, which also lands in the banner branch.
                    if (width > height) {
                        if ((width * 1.0 / height) > 2) {
                            params.width = DensityUtils.getInstance().dp2px(activity, 141);//px
                            params.height = DensityUtils.getInstance().dp2px(activity, 56);//px
                        } else {
                            params.width = (int) (DensityUtils.getInstance().dp2px(activity, 112) * width * 1.0 / height);//px
                            params.height = DensityUtils.getInstance().dp2px(activity, 112);//px
                        }
                    } else {
                        // Portrait and square branch. It uses integer division, so 100x250 gives
                        // 2, which is not above 2, and the image is sized proportionally at 112dp
                        // tall and about 44.8dp wide. 100x300 gives 3 and gets the fixed 56x141dp
                        // strip. 300x300 gives 1 and becomes a 112dp square.
                        if ((height / width) > 2) {
                            params.width = DensityUtils.getInstance().dp2px(activity, 56);//px
                            params.height = DensityUtils.getInstance().dp2px(activity, 141);//px
                        } else {
                            params.width = (int) (DensityUtils.getInstance().dp2px(activity, 112) * width * 1.0 / height);//px
                            params.height = DensityUtils.getInstance().dp2px(activity, 112);//px
                        }
                    }
                } catch (Exception e) {
                    // Reached when a size string is null (NullPointerException from trim) or
                    // non-numeric (NumberFormatException). It is also reached when the width is 0
                    // in the portrait branch, where the integer division throws
                    // ArithmeticException. In every case the view falls back to a 120dp square.
                    params.width = DensityUtils.getInstance().dp2px(activity, 120);//px
                    params.height = DensityUtils.getInstance().dp2px(activity, 120);//px
                }
                contentOfImage.setLayoutParams(params);
                // Corner radius of 4dp in pixels. It is captured by the anonymous target below,
                // which rounds the bitmap once it has loaded.
                int round = DensityUtils.getInstance().dp2px(activity, 4);//px
                ImageLoader
                        .with(activity)
                        .load(imageBean.image_url)
                        .asBitmap()
                        .intoTarget(new BitmapTarget(contentOfImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The superclass call first puts the raw bitmap on the view. The
                                // next lines then replace it with the rounded version built from
                                // the same bitmap.
                                super.setResource(resource);
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(round);
                                contentOfImage.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
                ImageView img = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img);
                //时间
                helper.setText(R.id.time, timeText);
                // Status comes from the reparsed message. Only status "2" gets a resend handler in
                // setResendClickListener, and the position passed to it is the adapter position at
                // bind time.
                setStatusIcon(helper.getView(R.id.iv_state), message.getStatus());
                helper.addOnClickListener(R.id.iv_state);
                ImageView iv_state = helper.getView(R.id.iv_state);
                View progress = helper.getView(R.id.progress);
                setResendClickListener(iv_state, progress, message.getStatus(), helper.getAdapterPosition());
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);
                break;
            // Sent burn-after-read picture. The cover is always shown blurred, and the badge
            // reflects whether it has been viewed.
            case 6:
                Type burnAfterReadAboutTextType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo burnAfterReadMessageInfo = gson.fromJson(infoStr, burnAfterReadAboutTextType);
                BurnAfterReadBean burnAfterReadBean = (BurnAfterReadBean) burnAfterReadMessageInfo.getInfo();
                String status1 = burnAfterReadBean.getStatus();
                ImageView iv_burn = helper.getView(R.id.iv_burn);
                // Only an exact "0" shows the unread burn badge. Any other value, including null,
                // shows the read badge.
                if ("0".equals(status1)) {
                    iv_burn.setImageResource(R.mipmap.icon_burn);
                } else {
                    iv_burn.setImageResource(R.mipmap.icon_burn_read);
                }
                AvatarView msgCover = helper.getView(R.id.content);
                // Both the placeholder and the error image are the burn background, so a missing
                // or failed URL still leaves a cover in place.
                ImageLoader
                        .with(activity)
                        .load(burnAfterReadBean.getImage_url())
                        .transform(new ImageTransformation[]{new BlurTransformation(activity, 12, 6)})
                        .placeholder(R.mipmap.icon_burn_bg)
                        .error(R.mipmap.icon_burn_bg)
                        .into(msgCover);
                ImageView img2 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img2);

                // Same status and resend wiring as the sent picture rows, but this case shows no
                // points line.
                setStatusIcon(helper.getView(R.id.iv_state), burnAfterReadMessageInfo.getStatus());
                helper.addOnClickListener(R.id.iv_state);
                ImageView iv_state2 = helper.getView(R.id.iv_state);
                View progress2 = helper.getView(R.id.progress);
                setResendClickListener(iv_state2, progress2, burnAfterReadMessageInfo.getStatus(), helper.getAdapterPosition());
                //时间
                helper.setText(R.id.time, timeText);

                break;
            // Received voice message. It shows the duration, the unplayed dot and the points line,
            // and makes the voice bubble clickable.
            case 35://接收语音
            case 36:
                Type type1 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo = gson.fromJson(infoStr, type1);
                VoiceBean info1 = (VoiceBean) messageInfo.getInfo();
                RelativeLayout rl_distance = helper.getView(R.id.rl_distance);
                // voice_time is shown as-is followed by a double-prime mark. For example "15"
                // renders as 15″, and a null value renders as the literal text null followed by
                // the mark.
                String registerState = info1.getVoice_time();
                try {
                    helper.setText(R.id.content, registerState + "″");
                    ImageView img3 = helper.getView(R.id.img);
                    // 使用头像的压缩图
                    ImageLoader.with(activity)
                            .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                            .into(img3);
                    //时间
                    helper.setText(R.id.time, timeText);
                    //是否显示语音播放过
                    if (!TextUtils.isEmpty(info1.getStatus())) {
                        // Status "1" hides the unplayed dot. Any other non-empty status shows it,
                        // and an empty or null status hides it too.
                        if (info1.getStatus().equals("1")) {
                            helper.setVisible(R.id.v_voice_read, false);
                        } else {
                            helper.setVisible(R.id.v_voice_read, true);
                        }
                    } else {
                        helper.setVisible(R.id.v_voice_read, false);
                    }
                    //积分消息
                    setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);

                    // The voice bubble container is the click target for playback handling by the
                    // adapter's listener.
                    helper.addOnClickListener(R.id.rl_content);
                } catch (NumberFormatException nfe) {
                }
                // Runs after the try block, so the points line is set even if the block above
                // ended with a NumberFormatException.
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);

                break;
            // Sent voice message. It has the same duration text as the received case, plus the
            // status icon and resend wiring.
            case 37://用户语音
            case 38://主播语音
                Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo1 = gson.fromJson(infoStr, type2);
                VoiceBean info2 = (VoiceBean) messageInfo1.getInfo();
                String registerState1 = info2.getVoice_time();

                helper.setText(R.id.content, registerState1 + "″");
                ImageView img4 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img4);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.rl_content);
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);

                helper.addOnClickListener(R.id.iv_state);
                setStatusIcon(helper.getView(R.id.iv_state), messageInfo1.getStatus());
                ImageView iv_state4 = helper.getView(R.id.iv_state);
                View progress4 = helper.getView(R.id.progress);
                setResendClickListener(iv_state4, progress4, messageInfo1.getStatus(), helper.getAdapterPosition());
                break;
            // Sent text reads msg directly from the shared MessageInfo, so no TypeToken reparse is
            // needed.
            case 24://发送文字
            case 23:
                helper.setText(R.id.content, data.getMsg());
                ImageView img5 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img5);
                //时间
                helper.setText(R.id.time, timeText);
                helper.addOnClickListener(R.id.iv_state);
                // Status "1" shows the read icon and "2" the resend icon. Anything else shows the
                // empty placeholder icon, but the icon view is always visible.
                setStatusIcon(helper.getView(R.id.iv_state), data.getStatus());
                ImageView iv_state5 = helper.getView(R.id.iv_state);
                View progress5 = helper.getView(R.id.progress);
                setResendClickListener(iv_state5, progress5, data.getStatus(), helper.getAdapterPosition());
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);
                break;
            // Received text binds the text, avatar, time and points line only. It has no status
            // icon and no resend handler.
            case 34:
            case 33://接收文字

                helper.setText(R.id.content, data.getMsg());
                ImageView img6 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img6);
                //时间
                helper.setText(R.id.time, timeText);
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);
                break;
            // Voice-call summary messages sent by the current side. The text comes from the
            // VoiceChatBean payload.
            case 42:
            case 41://语音实时聊天消息
                Type type3 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo2 = gson.fromJson(infoStr, type3);
                VoiceChatBean info3 = (VoiceChatBean) messageInfo2.getInfo();
                if (!TextUtils.isEmpty(info3.getMessage())) {
                    helper.setText(R.id.content, info3.getMessage());
                } else {
                    // When the payload message is empty, three spaces are written so the bubble
                    // never holds empty text. This case assumes the payload is non-null, unlike
                    // case 43.
                    helper.setText(R.id.content, "   ");
                }
                ImageView img7 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img7);
                //时间
                helper.setText(R.id.time, timeText);

                break;
            // Received voice-call results use the same payload type as the previous case.
            case 43://语音实时聊天结果
            case 44:
                Type type4 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo3 = gson.fromJson(infoStr, type4);
                VoiceChatBean info4 = (VoiceChatBean) messageInfo3.getInfo();
                // A null payload or empty message skips setText, so a recycled row keeps whatever
                // text its content view had from an earlier bind.
                if (info4 != null && !TextUtils.isEmpty(info4.getMessage())) {
                    helper.setText(R.id.content, info4.getMessage());
                }
                ImageView img8 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img8);
                //时间
                helper.setText(R.id.time, timeText);

                break;
            // Sent video invitations. The payload message text is shown and the content view is
            // clickable.
            case 52://主播发送视频邀请
            case 51://用户发送视频邀请
                Type type5 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo4 = gson.fromJson(infoStr, type5);
                VideoBean info5 = (VideoBean) messageInfo4.getInfo();
                helper.setText(R.id.content, info5.getMessage());
                ImageView img9 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img9);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.content);
                break;
            // Received video invitations are bound the same way as sent ones, with a different
            // layout per user or anchor role.
            case 54://主播接收视频邀请
            case 53://用户接收视频邀请
                Type type6 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo5 = gson.fromJson(infoStr, type6);
                VideoBean info6 = (VideoBean) messageInfo5.getInfo();
                helper.setText(R.id.content, info6.getMessage());
                ImageView img10 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img10);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.content);
                break;
            // Sent hang-up notices show msg from the shared MessageInfo with no reparse.
            case 62://主播发送挂断
            case 61://挂断
                helper.setText(R.id.content, data.getMsg());
                ImageView img11 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img11);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.content);
                break;
            // Received hang-up notices mirror the sent case.
            case 64://主播接收挂断
            case 63://挂断
                helper.setText(R.id.content, data.getMsg());
                ImageView img12 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img12);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.content);
                break;

            //礼物
            case 8:
                // Sent gift. The payload is the gift DataBean, and its name, icon and repeat count
                // drive the row.
                Type type7 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo6 = gson.fromJson(infoStr, type7);
                GiftSocketBean.DataBean dataBean = (GiftSocketBean.DataBean) messageInfo6.getInfo();
                //礼物上方显示
                helper.setText(R.id.tv_other_name, toUser.getNickname());

                //礼物下方显示
                helper.setText(R.id.content, "【" + dataBean.getName() + "】");
                ImageView img13 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img13);
                //时间
                helper.setText(R.id.time, timeText);
                //加载礼物图片
                ImageView iv_gift2 = helper.getView(R.id.iv_gift);
                // A failed gift icon load falls back to a bundled gift drawable. The received gift
                // case sets no such fallback.
                ImageLoader.with(activity)
                        .load(dataBean.getIcon())
                        .error(R.drawable.gift_sport_car)
                        .into(iv_gift2);
                //礼物数量的数字图片
                LinearLayout ll_number = helper.getView(R.id.ll_number);
                // Recycled rows still hold the digit images from their last bind, so the container
                // is cleared before the count is drawn again.
                ll_number.removeAllViews();
                if (!TextUtils.isEmpty(dataBean.getRepeat_num())) {
                    // Each character of repeat_num becomes one digit image. For example "12" adds
                    // two views, showing the one and two art. getSignArtResId parses the
                    // character, so a non-digit character such as a minus sign throws
                    // NumberFormatException out of the bind.
                    for (int i = 0; i < dataBean.getRepeat_num().length(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        int signArtId = getSignArtResId(dataBean.getRepeat_num().substring(i, i + 1));
                        imageView.setImageResource(signArtId);
                        ll_number.addView(imageView);
                        //修改大小
                        LinearLayout.LayoutParams numberParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // The layout params are read only after addView, because LinearLayout
                        // assigns default params at that point. Read any earlier, they would be
                        // null and these field writes would throw. Each digit is 10.5x12dp with a
                        // 2dp left margin.
                        numberParams.leftMargin = DensityUtils.getInstance().dp2px(mContext, 2);
                        numberParams.width = DensityUtils.getInstance().dp2px(mContext, 10.5f);
                        numberParams.height = DensityUtils.getInstance().dp2px(mContext, 12);
                        imageView.setLayoutParams(numberParams);
                    }
                }

                break;
            // Received gift. It shows the gift name without the brackets used for sent gifts, and
            // adds an optional points notice below.
            case 18:
                Type type71 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo61 = gson.fromJson(infoStr, type71);
                GiftSocketBean.DataBean dataBean1 = (GiftSocketBean.DataBean) messageInfo61.getInfo();
                helper.setText(R.id.content, dataBean1.getName());
                ImageView img14 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img14);
                //时间
                helper.setText(R.id.time, timeText);
                //加载礼物图片
                ImageView iv_gift3 = helper.getView(R.id.iv_gift);
                ImageLoader.with(activity)
                        .load(dataBean1.getIcon())
                        .into(iv_gift3);
                //礼物数量的数字图片
                LinearLayout ll_number2 = helper.getView(R.id.ll_number);
                ll_number2.removeAllViews();
                if (!TextUtils.isEmpty(dataBean1.getRepeat_num())) {
                    // Same per-digit rendering as the sent gift, into this layout's own number
                    // container.
                    for (int i = 0; i < dataBean1.getRepeat_num().length(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        int signArtId = getSignArtResId(dataBean1.getRepeat_num().substring(i, i + 1));
                        imageView.setImageResource(signArtId);
                        ll_number2.addView(imageView);
                        //修改大小
                        LinearLayout.LayoutParams numberParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        numberParams.leftMargin = DensityUtils.getInstance().dp2px(mContext, 2);
                        numberParams.width = DensityUtils.getInstance().dp2px(mContext, 10.5f);
                        numberParams.height = DensityUtils.getInstance().dp2px(mContext, 12);
                        imageView.setLayoutParams(numberParams);
                    }
                }
                // The notice appears only when is_integral is exactly "1". For example,
                // add_integral "10" produces 10积分↑ followed by the fixed hint text. Otherwise
                // tv_price is hidden.
                if (TextUtils.equals("1", messageInfo61.getIs_integral())) {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setText(R.id.tv_price, messageInfo61.getAdd_integral() + "积分↑ 积分可用来赠送礼物噢~");
                } else {
                    helper.setVisible(R.id.tv_price, false);
                }
                break;

            // Received pictures use the same size rules as sent ones. The new size is computed
            // first and applied inside the try, and the catch applies the 120dp square on any
            // failure.
            case 10://接收图片
            case 19://接收私密图片
                Type receiveImageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo receiveMessage = gson.fromJson(infoStr, receiveImageType);
                ImageBean receiveImageBean = (ImageBean) receiveMessage.getInfo();
                ImageView receiveContentImage = helper.getView(R.id.content);
                try {
                    String receiveWidth = ((ImageBean) receiveMessage.getInfo()).image_width;
                    String receiveHeight = ((ImageBean) receiveMessage.getInfo()).image_height;
                    int width = Integer.parseInt(receiveWidth.trim());
                    int height = Integer.parseInt(receiveHeight.trim());
                    int newWidth;
                    int newHeight;
                    if (width > height) {
                        if ((width * 1.0 / height) > 2) {
                            newWidth = DensityUtils.getInstance().dp2px(activity, 141);//px
                            newHeight = DensityUtils.getInstance().dp2px(activity, 56);//px
                        } else {
                            newWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112) * width * 1.0 / height);//px
                            newHeight = DensityUtils.getInstance().dp2px(activity, 112);//px
                        }
                    } else {
                        // Integer division again: 100x250 gives 2 and is sized proportionally,
                        // 100x300 gives 3 and gets the 56x141dp strip, and a width of 0 throws
                        // into the fallback.
                        if ((height / width) > 2) {
                            newWidth = DensityUtils.getInstance().dp2px(activity, 56);//px
                            newHeight = DensityUtils.getInstance().dp2px(activity, 141);//px
                        } else {
                            newWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112) * width * 1.0 / height);//px
                            newHeight = DensityUtils.getInstance().dp2px(activity, 112);//px
                        }
                    }
                    RelativeLayout.LayoutParams receiveParams = (RelativeLayout.LayoutParams) receiveContentImage.getLayoutParams();
                    receiveParams.width = newWidth;
                    receiveParams.height = newHeight;
                    receiveContentImage.setLayoutParams(receiveParams);
                } catch (Exception e) {
                    // Reached on null, non-numeric or zero-width sizes. It fetches the params
                    // again because the ones from the try block are out of scope here.
                    RelativeLayout.LayoutParams receiveParams = (RelativeLayout.LayoutParams) receiveContentImage.getLayoutParams();
                    receiveParams.width = DensityUtils.getInstance().dp2px(activity, 120);//px
                    receiveParams.height = DensityUtils.getInstance().dp2px(activity, 120);//px
                    receiveContentImage.setLayoutParams(receiveParams);
                }
                // Same 4dp rounding as sent pictures, applied once the bitmap has arrived.
                int receiveRound = DensityUtils.getInstance().dp2px(activity, 4);//px
                ImageLoader
                        .with(activity)
                        .load(receiveImageBean.image_url)
                        .asBitmap()
                        .intoTarget(new BitmapTarget(receiveContentImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(receiveRound);
                                receiveContentImage.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
                ImageView receiveImg = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(receiveImg);
                //时间
                helper.setText(R.id.time, timeText);
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);
                break;

            // Received burn-after-read picture. It has a blurred cover and the read or unread
            // badge, but no status icon, resend handler or points line.
            case 16:
                Type type81 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo8 = gson.fromJson(infoStr, type81);
                BurnAfterReadBean burnAfterReadBean3 = (BurnAfterReadBean) messageInfo8.getInfo();
                ImageView img15 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img15);
                AvatarView msgCover2 = helper.getView(R.id.content);

                ImageLoader
                        .with(activity)
                        .load(burnAfterReadBean3.getImage_url())
                        .transform(new ImageTransformation[]{new BlurTransformation(activity, 12, 6)})
                        .placeholder(R.mipmap.icon_burn_bg)
                        .error(R.mipmap.icon_burn_bg)
                        .into(msgCover2);
                //时间
                helper.setText(R.id.time, timeText);
                String status11 = burnAfterReadBean3.getStatus();
                ImageView iv_burn1 = helper.getView(R.id.iv_burn);
                // Only an exact "0" shows the unread badge. null or any other value shows the read
                // badge.
                if ("0".equals(status11)) {
                    iv_burn1.setImageResource(R.mipmap.icon_burn);
                } else {
                    iv_burn1.setImageResource(R.mipmap.icon_burn_read);
                }
                break;

            // Moment text message. The whole moment text container is registered as the click
            // target.
            case 71:
                Type type9 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo9 = gson.fromJson(infoStr, type9);
                MomentMsgBean momentMsgBean = (MomentMsgBean) messageInfo9.getInfo();
                helper.setText(R.id.content, momentMsgBean.getContent());

                ImageView img16 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img16);
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.lnly_moment_text);
                break;

            // Moment picture message. The moment image gets the same resize query suffix as
            // avatars.
            case 72:
                Type type10 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo10 = gson.fromJson(infoStr, type10);
                MomentMsgBean momentMsgBean1 = (MomentMsgBean) messageInfo10.getInfo();
                AvatarView moment_pic = helper.getView(R.id.content_moment_pic);
                // 使用动态图片的压缩图
                ImageLoader.with(activity)
                        .load(momentMsgBean1.getImage_url() + "?x-oss-process=image/resize,h_150")
                        .into(moment_pic);
                String content = momentMsgBean1.getContent();
                helper.setText(R.id.content_text, content);
                ImageView img17 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img17);
                //时间
                helper.setText(R.id.time, timeText);
                // Only the picture, not the text beside it, is registered as the click target
                // here.
                helper.addOnClickListener(R.id.content_moment_pic);
                break;

            // Video guide messages. The cover is a frame grabbed from the video itself, off the UI
            // thread.
            case 75:
            case 76:
                Type type85 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo85 = gson.fromJson(infoStr, type85);
                ImageView img4i = helper.getView(R.id.img);
                VideoGuideBean videoGuideBean = (VideoGuideBean) messageInfo85.getInfo();

                ImageView videoCover = helper.getView(R.id.content);
                String videoUrl = videoGuideBean.getVideo_url();
                // The URL is stored as a tag under the content id, so the posted result can check
                // whether this view still shows the same message.
                videoCover.setTag(R.id.content, videoUrl);
                // A new thread is started on every bind of this row, and the retriever reads the
                // remote video over the network inside it. Nothing is cached, so scrolling back to
                // the row fetches the frame again.
                new Thread(() -> {
                // MediaMetadataRetriever 用于从输入媒体文件中取得帧和元数据
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // setDataSource(String path, Map<String, String> headers)第一个参数是网络视频文件的路径，第二个是String类型的键值对（HashMap）
                mmr.setDataSource(videoUrl, new HashMap());
                // 该方法是取得一帧图片的Bitmap
                // getFrameAtTime(long timeUs, int option)方法的第二个参数，是取帧的配置参数
                Bitmap bitmap = mmr.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // 释放MediaMetadataRetriever资源
                try { mmr.release(); } catch (java.io.IOException ignored) { }
                // A video shorter than the requested time or one that cannot be read can leave the
                // frame null. The thread then ends and the cover is left as it is.
                if (bitmap == null) {
                    return;
                }
                //将Bitmap转为Byte
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect. The bytes are
                // handed to the image loader rather than the Bitmap itself.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                // Posted to the Handler created with the adapter, so the view is touched only on
                // that Handler's thread.
                handler.post(() -> {
                    // The check uses reference equality. videoUrl is a new String from this bind's
                    // reparse, so a rebind of the view, even for the same message, replaces the
                    // tag and makes any earlier thread's result be dropped.
                    if (videoCover.getTag(R.id.content) == videoUrl) {
                        ImageLoader.withContext(mContext).loadBytes(bytes).into(videoCover);
                    }
                });
                }).start();
                LogUtils.d("contor,", "videoGuideBean.getVideoUrl=" + videoGuideBean.getVideo_url());
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img4i);
                //时间
                helper.setText(R.id.time, timeText);
                break;
            // IP location row. It shares the time-text layout, hides the link view and prefixes
            // msg with the location label.
            case 100:
                TextView tv_href1 = helper.getView(R.id.tv_href);
                tv_href1.setVisibility(View.GONE);
                helper.setText(R.id.tv_content, "IP属地: " + data.getMsg());
                break;
            // Plain notice on the same layout as the IP row. It shows msg as-is with the link view
            // hidden.
            case 101:
                TextView tv_href2 = helper.getView(R.id.tv_href);
                tv_href2.setVisibility(View.GONE);
                helper.setText(R.id.tv_content, data.getMsg());
                break;
            // Notice with an optional link. The link text comes from the "link" key of the info
            // field.
            case 66:
                TextView tv_href = helper.getView(R.id.tv_href);
                helper.setText(R.id.tv_content, data.getMsg());
                if (data.getInfo() != null) {
                    try {
                        // The info field's toString output must be a JSON object. If it is not, or
                        // has no "link" key, the JSONException is logged and tv_href keeps its
                        // previous text.
                        JSONObject giftJson = new JSONObject(data.getInfo().toString());
                        String tip = giftJson.getString("link");
                        helper.setText(R.id.tv_href, tip);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Anti-aliasing is turned on for the link text paint, and the link view is then
                // made clickable.
                tv_href.getPaint().setAntiAlias(true);
                helper.addOnClickListener(R.id.tv_href);
                break;
            // Balance notice. Both the charge and get-coin buttons are shown and made clickable.
            case 67:
                helper.setText(R.id.tv_content, data.getMsg());
                helper.setVisible(R.id.iv_fc_charge, true);
                helper.setVisible(R.id.iv_fc_get_coin, true);
                helper.addOnClickListener(R.id.iv_fc_get_coin);
                helper.addOnClickListener(R.id.iv_fc_charge);
                break;
            // Shares the layout of 67 but hides both buttons. The text is built from the QxkBean
            // content and the item's tip type by TextHelper2.
            case 68:
                Type typeImg = new TypeToken<MyCustomeChatBean.MessageInfo<QxkBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo12 = gson.fromJson(infoStr, typeImg);
                QxkBean qxkBean = (QxkBean) messageInfo12.getInfo();
                TextView tvContent = helper.getView(R.id.tv_content);
                TextHelper2.applyClickableText(mContext, item.getTipType(), qxkBean.getContent(), tvContent);
                helper.setVisible(R.id.iv_fc_charge, false);
                helper.setVisible(R.id.iv_fc_get_coin, false);
                break;

            // Video message with a burn badge. The payload is parsed as BurnAfterReadBean, and
            // only its status field is used.
            case 79:
                ImageView img19 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img19);
                //时间
                helper.setText(R.id.time, timeText);
                Type burnAfterReadAboutVideoType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo burnAfterReadAboutVideoMessageInfo = gson.fromJson(infoStr, burnAfterReadAboutVideoType);
                BurnAfterReadBean burnAfterReadAboutVideoBean = (BurnAfterReadBean) burnAfterReadAboutVideoMessageInfo.getInfo();
                ImageView img17d = helper.getView(R.id.img);
                //头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img17d);
                ImageView iv_burn2 = helper.getView(R.id.iv_burn);
                // An exact "0" shows the video burn background, and any other status shows the
                // read badge.
                if ("0".equals(burnAfterReadAboutVideoBean.getStatus())) {
                    iv_burn2.setImageResource(R.mipmap.icon_burn_video_bg);
                } else {
                    iv_burn2.setImageResource(R.mipmap.icon_burn_read);
                }
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.lnly_moment_text);
                break;

            // Moment video message. The video cover URL gets the resize suffix and is shown in the
            // moment image view.
            case 73:
                Type type92 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo messageInfo92 = gson.fromJson(infoStr, type92);
                MomentMsgBean momentMsgBean2 = (MomentMsgBean) messageInfo92.getInfo();

                AvatarView moment_pic2 = helper.getView(R.id.content_moment_pic);
                // 使用视频封面的压缩图
                ImageLoader.with(activity)
                        .load(momentMsgBean2.getVideo_cover_url() + "?x-oss-process=image/resize,h_150")
                        .into(moment_pic2);
                String content2 = momentMsgBean2.getContent();
                helper.setText(R.id.content_text, content2);

                ImageView img18d = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img18d);
                //时间
                helper.setText(R.id.time, timeText);
                helper.addOnClickListener(R.id.content_moment_pic);
                break;

            // Unconnected-call notices for both roles. They show msg with the avatar and time.
            case 88:
            case 99:
                helper.setText(R.id.content, data.getMsg());
                ImageView img19g = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img19g);
                //时间
                helper.setText(R.id.time, timeText);

                break;

            // Video message with a burn badge, like case 79, plus a status icon.
            case 69:
                ImageView img83 = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img83);
                //时间
                helper.setText(R.id.time, timeText);
                Type burnAfterReadAboutVideoType3 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo burnAfterReadAboutVideoMessageInfo3 = gson.fromJson(infoStr, burnAfterReadAboutVideoType3);
                BurnAfterReadBean burnAfterReadAboutVideoBean3 = (BurnAfterReadBean) burnAfterReadAboutVideoMessageInfo3.getInfo();
                ImageView iv_burn4 = helper.getView(R.id.iv_burn);

                // As in case 79, only "0" selects the unread video background.
                if ("0".equals(burnAfterReadAboutVideoBean3.getStatus())) {
                    iv_burn4.setImageResource(R.mipmap.icon_burn_video_bg);
                } else {
                    iv_burn4.setImageResource(R.mipmap.icon_burn_read);
                }
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(img83);
                // The status icon is set, but no resend handler is attached for this type, so
                // status "2" shows the resend icon without tap handling from this adapter.
                setStatusIcon(helper.getView(R.id.iv_state), burnAfterReadAboutVideoMessageInfo3.getStatus());
                //时间
                helper.setText(R.id.time, timeText);

                helper.addOnClickListener(R.id.lnly_moment_text);
                break;

            // Old-session messages. Their text is the content of a QxkBean payload, not msg, even
            // though they reuse the regular received-text layouts.
            case 331://老会话消息
            case 341://老会话主播消息
                Type oldMsgType = new TypeToken<MyCustomeChatBean.MessageInfo<QxkBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo oldMsgInfo = gson.fromJson(infoStr, oldMsgType);
                QxkBean oldQxkBean = (QxkBean) oldMsgInfo.getInfo();
                helper.setText(R.id.content, oldQxkBean.getContent());
                ImageView oldMsgImg = helper.getView(R.id.img);
                // 使用头像的压缩图
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .into(oldMsgImg);
                //时间
                helper.setText(R.id.time, timeText);
                //积分消息
                setIntegralText(tv_price, anchor_points, isShowDiamond, user_points);
                break;
        }
    }

    //设置重发链接
    public void setResendClickListener(View iv_state, View progress, String status, int position) {
        // Attaches a handler only when status is "2" and the view exists. For other statuses
        // nothing is set here, so a recycled view keeps any handler it was given in an earlier
        // bind.
        if (TextUtils.equals(status, "2") && iv_state != null) {
            // The position is captured when the row is bound, not when it is tapped. If rows are
            // inserted above before the tap, the listener gets the older index.
            iv_state.setOnClickListener(view -> {
                onResendClicked(progress, iv_state, position, view);
            });
        }
    }

    /**
     * Shows the spinner in place of the status icon, schedules them to swap back, then asks the
     * listener to resend the message at the captured position.
     */
    private void onResendClicked(View progress, View iv_state, int position, View view) {
        //点击重发消息
        progress.setVisibility(View.VISIBLE);
        iv_state.setVisibility(View.GONE);
        // The swap back happens after a fixed 1000ms whatever the resend outcome is. The row only
        // shows a new status if the list is rebound.
        handler.postDelayed(() -> swapVisibility(progress, iv_state), 1000);
        // With no listener set, the tap still runs the spinner animation but triggers no resend.
        if (resendListener != null) {
            resendListener.setResendMessage(position);
        }
    }

    /**
     * Static because it touches only the two views passed in. It hides the spinner and shows the
     * status icon again.
     */
    private static void swapVisibility(View progress, View iv_state) {
        progress.setVisibility(View.GONE);
        iv_state.setVisibility(View.VISIBLE);
    }

    //设置消息发送状态
    public void setStatusIcon(ImageView iv_status, String status) {
        // Maps status "1" to the read icon and "2" to the resend icon. Any other value, including
        // null, gets the empty placeholder icon. Each branch sets the view visible, because a
        // recycled row may have hidden it.
        if (TextUtils.equals("1", status)) {
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.mipmap.icon_message_read);
        } else if (TextUtils.equals("2", status)) {
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.mipmap.icon_message_resend);
        } else {
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.mipmap.icon_message_null);
        }
    }

    /**
     * @param info          展示积分内容
     * @param anchor_points 主播积分展示内容
     * @param isShowDiamond 为"1"时使用金色积分图标
     */
    public void setIntegralText(TextView info, String anchor_points, String isShowDiamond, String user_points) {
        // Does nothing when the row layout has no tv_price view. Otherwise it sets both the text
        // and the left icon, so recycled rows never keep stale points.
        if (info != null) {
            // A gender value of "2" selects the anchor points branch. Every other value, including
            // the empty default when nothing is stored, uses user points.
            String gender = UserPrefs.getInstance().getString("gender", "");
            if (TextUtils.equals("2", gender)) {
                if (!TextUtils.isEmpty(anchor_points)) {
                    // The text is the same in both branches, for example anchor_points "5" gives "
                    // +5积分↑". Only the icon differs: isShowDiamond "1" selects the gold icon.
                    if (TextUtils.equals(isShowDiamond, "1")) {
                        info.setText(" +" + anchor_points + "积分↑");
                        ImageLoader2.setLeftDrawable(info, R.mipmap.icon_inte_left_small_jin);
                    } else {
                        info.setText(" +" + anchor_points + "积分↑");
                        ImageLoader2.setLeftDrawable(info, R.mipmap.icon_inte_left_small);
                    }
                } else {
                    // Empty points still call setLeftDrawable, with the placeholder icon, so the
                    // icon from a previous bind is replaced.
                    info.setText("");
                    ImageLoader2.setLeftDrawable(info, R.mipmap.icon_message_null);
                }
            } else {
                if (!TextUtils.isEmpty(user_points)) {
                    // User points always use the gold icon, whatever isShowDiamond says. For
                    // example "3" gives " +3积分↑".
                    info.setText(" +" + user_points + "积分↑");
                    ImageLoader2.setLeftDrawable(info, R.mipmap.icon_inte_left_small_jin);
                } else {
                    info.setText("");
                    ImageLoader2.setLeftDrawable(info, R.mipmap.icon_message_null);

                }

            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops resend taps from reporting positions.
     */
    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }




    /**
     * Callback for resend taps. It receives the adapter position captured when the row was bound.
     */
    public interface ResendListener {
        void setResendMessage(int position);
    }



    /**
     * Maps a one-character digit string to its digit art resource. parseInt throws
     * NumberFormatException on anything that is not a number. For the single characters the gift
     * loops pass in, every accepted value is 0 through 9, each with its own image.
     */
    private int getSignArtResId(String num) {
        int intNum = Integer.parseInt(num);
        if (intNum == 1) {
            return R.mipmap.icon_sign_art_one;
        } else if (intNum == 2) {
            return R.mipmap.icon_sign_art_two;
        } else if (intNum == 3) {
            return R.mipmap.icon_sign_art_three;
        } else if (intNum == 4) {
            return R.mipmap.icon_sign_art_four;
        } else if (intNum == 5) {
            return R.mipmap.icon_sign_art_five;
        } else if (intNum == 6) {
            return R.mipmap.icon_sign_art_six;
        } else if (intNum == 7) {
            return R.mipmap.icon_sign_art_seven;
        } else if (intNum == 8) {
            return R.mipmap.icon_sign_art_eight;
        } else if (intNum == 9) {
            return R.mipmap.icon_sign_art_nine;
        } else if (intNum == 0) {
            return R.mipmap.icon_sign_art_zero;
        } else {
            return 0;
        }
    }
}
