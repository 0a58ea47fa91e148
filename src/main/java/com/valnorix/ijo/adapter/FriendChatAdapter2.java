/*
 * Renders one-to-one chat messages into list rows, choosing a layout for each message type. The
 * constructor registers a layout id for each integer item type, and the base adapter's convert
 * callback casts the item and hands it to convertMessage. convertMessage reads the shared fields
 * once and then switches on the same type code. Typed payloads are obtained by serializing the
 * message info to JSON and parsing it back with a generic type token. Cases set message text or
 * media, the sender's avatar and a relative time, and some also size bubbles or pictures, show a
 * diamond amount, or pull a video frame on a background thread.
 */
package com.valnorix.ijo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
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
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.VideoGuideBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VideoBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.ijo.refoctbean.VoiceChatBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Sent and received variants, and the user and anchor variant of each, get separate type codes and
 * layouts; codes whose layouts need the same binding share one case in convertMessage.
 */
public class FriendChatAdapter2 extends MultiItemAdapter {

    /**
     * Serializes each message's info and parses it back into a typed bean; one instance serves
     * every row.
     */
    JsonParser          gson;
    /**
     * Context for image loading, dp-to-pixel conversion and resources, set once in the constructor
     * and used by every case, including the rounded-picture callbacks.
     */
    private Activity    activity;


    /**
     * Called by the base adapter for each row; the cast assumes every item in the list is a
     * MyCustomeChatBean, matching the constructor's list type.
     */
    @Override
    protected void convert(ItemViewHolder itemViewHolder, Object item) {
        convertMessage(itemViewHolder,(MyCustomeChatBean)item);
    }

    /**
     * Registers one layout per item type code; these codes must match what each item's getItemType
     * returns and the cases in convertMessage.
     */
    public FriendChatAdapter2(@Nullable List<MyCustomeChatBean> data, Activity context) {
        super(data);
        gson=new JsonParser();
        // Type 0 is bound together with type 9 in convertMessage.
        addItemType(0, R.layout.item_friend_chat_send_picture);


        // Codes 23 to 64 come in pairs: the lower code takes the user layout and the next code the
        // anchor layout, and each pair shares one case in the switch.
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


        // Codes 6 to 9 are sent forms and 16 to 19 the matching received forms, with 10 for a
        // received picture; 66, 88, 99, 69 and 79 cover the time divider, not-connected notes and
        // video guides.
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
        addItemType(88, R.layout.item_friend_unconnected_text);
        addItemType(99, R.layout.item_anchor_unconnected_text);
        addItemType(69, R.layout.item_friend_video);
        addItemType(79, R.layout.item_anchor_video);


        // Stored last, since no registration step above needs it.
        activity = context;
    }

    /**
     * Runs on every bind, so all work here repeats whenever a row is bound again, including the
     * JSON round trip and, for video guides, a new frame-extraction thread.
     */
    protected void convertMessage(ItemViewHolder helper, final MyCustomeChatBean item) {
        MyCustomeChatBean.MessageInfo messageInfo;
        MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnAfterReadBeanMessageInfo;
        MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftSocketBeanMessageInfo;
        MyCustomeChatBean.MessageInfo<ImageBean> imageBeanMessageInfo;

        MyCustomeChatBean.MessageInfo<VideoGuideBean> videoGuideBeanMessageInfo;
        MyCustomeChatBean.MessageInfo<VideoBean> videoMessage;

        MyCustomeChatBean.MessageInfo<VoiceBean> voiceBeanMessageInfo;
        MyCustomeChatBean.MessageInfo<VoiceChatBean> voiceChatBeanMessageInfo;
        // Every case shows the sender's avatar, including the received-message layouts.
        UserBaseBean sendUser = item.getFromUser();
        UserBaseBean receiveUser = item.getToUser();
        messageInfo = item.getData();
        String create_at = messageInfo.getCreate_at();
        // create_at must hold a numeric string, because it is parsed as a long for
        // formatRelativeTime; nothing here catches a parse failure, so one would throw before any
        // view is set.
        String relativeTime = DateUtils.getInstance().formatRelativeTime(Long.parseLong(messageInfo.getCreate_at()));
        String diamond = messageInfo.getDiamond();//相对应的钻石
        String isShowDiamond = messageInfo.getShow_diamond();//用于展示
        LogUtils.d("FriendChatRvNewAdapter()", "isShowDiamond=" + isShowDiamond);
        // Serialized once so each case can parse the same info into its own typed MessageInfo.
        // messageInfo is the raw type, and this round trip turns its info into a VoiceBean,
        // ImageBean and so on.
        String dataStr = gson.toJson(messageInfo);
        // Click targets for the avatar and main content are registered for every type before the
        // switch, including the divider and note layouts.
        helper.addOnClickListener(R.id.img);
        helper.addOnClickListener(R.id.content);
        // Looked up once for all types; each case that uses it checks it for null first.
        TextView diamondTx = (TextView) helper.getView(R.id.tv_price);
        LogUtils.d("convert()", item.getItemType() + "=bean.getItemType()");
        // Codes registered in the constructor but absent here, such as 17, only get the common
        // steps done above.
        switch (item.getItemType()) {
            // voice call result, sent
            case 41:
            case 42:
                // The anonymous TypeToken subclass captures the full generic type, so the parse
                // yields a MessageInfo whose info is a VoiceChatBean.
                Type type = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                voiceChatBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VoiceChatBean>) gson.fromJson(dataStr, type);
                VoiceChatBean voiceChatBean = voiceChatBeanMessageInfo.getInfo();
                // The content view keeps its existing text when the payload or its message is
                // missing or empty.
                if (voiceChatBean != null && !TextUtils.isEmpty(voiceChatBean.getMessage())) {
                    helper.setText(R.id.content, voiceChatBean.getMessage());
                }
                ImageView headView1 = (ImageView) helper.getView(R.id.img);
                // The suffix appended to the avatar URL requests a resized image 150 pixels high,
                // and it is the same in every case.
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView1);
                helper.setText(R.id.time, relativeTime);




                break;

            // voice message, sent
            case 38:
            case 37:


                // type was declared in the 41/42 case; switch cases share one scope, so it is
                // reassigned here rather than declared again.
                type = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                voiceBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VoiceBean>) gson.fromJson(dataStr, type);
                VoiceBean info1 = voiceBeanMessageInfo.getInfo();
                String voice_time = info1.getVoice_time();
                RelativeLayout chatRL = (RelativeLayout) helper.getView(R.id.rl_distance);
                // The bubble's parent must be a LinearLayout for this cast to succeed.
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) chatRL.getLayoutParams();

                // bubble width grows by 1dp per second of voice
                int nextGrid = DensityUtils.getInstance().dp2px(activity, 1.0F);
                // Stays 0 when voice_time is null or not an integer, which leaves the bubble at
                // its 39dp minimum.
                int voiceSeconds = 0;
                try {
                    voiceSeconds = Integer.parseInt(voice_time.trim());
                } catch (NumberFormatException | NullPointerException e) {
                }
                // Width is 39dp plus 1dp per second: a 15-second clip gives 39 + 15 = 54dp,
                // converted to pixels. No upper bound is applied, so longer clips keep widening
                // the bubble.
                linearLayoutParams.width = DensityUtils.getInstance().dp2px(activity, 39.0F) + nextGrid * voiceSeconds;
                chatRL.setLayoutParams(linearLayoutParams);


                // Shows the voice_time string followed by a double-prime seconds mark.
                helper.setText(R.id.content, info1.getVoice_time() + "″");

                ImageView headView2 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView2);
                helper.setText(R.id.time, "" + relativeTime);

                helper.addOnClickListener(R.id.rl_content);
                // Sent voice messages only set the amount text; the price view's visibility is not
                // changed here, unlike in the received case.
                if (diamondTx != null && diamond != null) {
                    diamondTx.setText("+" + diamond);
                }
                break;

            // voice message, received
            case 36:
            case 35:
                // info is used without a null check further down, so a received voice message must
                // carry a VoiceBean payload.
                Type type1 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                voiceBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VoiceBean>) gson.fromJson(dataStr, type1);
                VoiceBean info = voiceBeanMessageInfo.getInfo();

                RelativeLayout chatRL1 = (RelativeLayout) helper.getView(R.id.rl_distance);
                // Only NumberFormatException is caught. When the duration is not numeric, the
                // width assignment is skipped and the bubble keeps the width it already had.
                try {
                    String VoiceTime = info.getVoice_time();
                    LinearLayout.LayoutParams linearLayoutParams1 = (LinearLayout.LayoutParams) chatRL1.getLayoutParams();
                    int nextGrid1 = DensityUtils.getInstance().dp2px(activity, 1.0F);
                    // Same sizing as the sent case: a 39dp base plus 1dp for each second.
                    linearLayoutParams1.width = DensityUtils.getInstance().dp2px(activity, 39.0F) + nextGrid1 * (Integer.parseInt(VoiceTime.trim()));
                    chatRL1.setLayoutParams(linearLayoutParams1);
                } catch (NumberFormatException e) {

                }
                helper.setText(R.id.content, info.getVoice_time() + "″");

                ImageView headView4 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView4);
                helper.setText(R.id.time, "" + relativeTime);

                helper.addOnClickListener(R.id.rl_content);

                // The amount is shown only when show_diamond is exactly "1" and a diamond value
                // exists; otherwise the view is set to GONE and takes no space. Both states are
                // set explicitly, so a row bound again shows the right state for its new message.
                if (diamondTx != null) {
                    if (!TextUtils.isEmpty(isShowDiamond) && isShowDiamond.equals("1") && diamond != null) {
                        diamondTx.setText("+" + diamond);
                        diamondTx.setVisibility(View.VISIBLE);
                    } else {
                        diamondTx.setVisibility(View.GONE);
                    }
                }
                break;


            // video call closed, sent
            case 62:
            case 61:

                // Closed-call notes show the plain msg text from the info wrapper and need no
                // typed payload parse.
                helper.setText(R.id.content, messageInfo.getMsg());
                ImageView headView5 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView5);
                helper.setText(R.id.time, relativeTime);



                break;
            // video call closed, received
            case 63:
            case 64:

                // Binds the same three views as the sent close note; the two pairs differ only in
                // their layouts.
                helper.setText(R.id.content, messageInfo.getMsg());
                ImageView headView6 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView6);
                helper.setText(R.id.time, relativeTime);

                break;

            // voice call result, received
            case 43:
            case 44:
                // Mirrors the sent voice-call result: the text comes from VoiceChatBean's message
                // and is skipped when empty.
                type = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                voiceChatBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VoiceChatBean>) gson.fromJson(dataStr, type);
                VoiceChatBean receiveVoiceChatBean = voiceChatBeanMessageInfo.getInfo();
                if (receiveVoiceChatBean != null && !TextUtils.isEmpty(receiveVoiceChatBean.getMessage())) {
                    helper.setText(R.id.content, receiveVoiceChatBean.getMessage());
                }
                ImageView headView11 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView11);
                helper.setText(R.id.time, relativeTime);

                break;


            // video call, sent
            case 52:
            case 51:

                // type3 is declared here and reused by the 53/54 case below, through the switch's
                // shared scope.
                Type type3 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                videoMessage = (MyCustomeChatBean.MessageInfo<VideoBean>) gson.fromJson(dataStr, type3);
                VideoBean videoBean12 = videoMessage.getInfo();

                // getInfo is dereferenced directly, so a video message must carry a VideoBean
                // payload.
                helper.setText(R.id.content, videoBean12.getMessage());
                ImageView headView7 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView7);
                helper.setText(R.id.time, relativeTime);


                break;
            // video call, received
            case 54:

            case 53:
                type3 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                videoMessage = (MyCustomeChatBean.MessageInfo<VideoBean>) gson.fromJson(dataStr, type3);
                VideoBean videoBean = videoMessage.getInfo();

                helper.setText(R.id.content, videoBean.getMessage());
                ImageView headView8 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView8);
                helper.setText(R.id.time, relativeTime);

                break;


            // not connected
            case 88:

            case 99:

                // Both not-connected codes show the msg text together with the sender's avatar and
                // the time.
                helper.setText(R.id.content, messageInfo.getMsg());
                ImageView headView3 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView3);
                helper.setText(R.id.time, relativeTime);


                break;
            // video guide, anchor side
            case 79:

                ImageView headView9 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView9);
                helper.setText(R.id.time, relativeTime);

                // type2 is declared here and reused by case 69.
                Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                }.getType();
                videoGuideBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VideoGuideBean>) gson.fromJson(dataStr, type2);
                VideoGuideBean videoGuideBean = videoGuideBeanMessageInfo.getInfo();
                // frame at 10s as the preview image
                ImageView cover = (ImageView) helper.getView(R.id.content);
                String coverUrl = videoGuideBean.getVideo_url();
                // The URL is stored as a tag before the thread starts, and the callback compares
                // against this exact String instance to tell whether the view still belongs to
                // this message.
                cover.setTag(R.id.content, coverUrl);
                // Frame extraction reads the video from its URL and decodes it, so it runs off the
                // UI thread. A new plain thread is started on every bind of this row.
                new Thread(() -> {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                Bitmap bitmap = null;
                try {
                    media.setDataSource(coverUrl, new HashMap<String, String>());
                    // 10 * 1000000 is ten seconds in microseconds, the unit getFrameAtTime takes.
                    // OPTION_CLOSEST_SYNC picks the nearest sync frame, so the image may come from
                    // slightly before or after ten seconds. A runtime failure in either call
                    // leaves bitmap null, and the cover is then left as it is.
                    bitmap = media.getFrameAtTime(10 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (RuntimeException e) {
                }
                // Released whether or not extraction succeeded, so the retriever's resources are
                // freed on each run.
                try { media.release(); } catch (java.io.IOException ignored) { }
                // Compressed to PNG bytes so the image loader can load them like any other source;
                // PNG is lossless, so the quality value of 100 has no effect.
                if (bitmap != null) {
                    ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos1);
                    byte[] bytes1 = baos1.toByteArray();
                    // post runs the callback on the UI thread, where view updates must happen.
                    cover.post(() -> {
                        // Compared by reference with ==. If the row was bound to another message
                        // in the meantime, its tag holds a different String object and this frame
                        // is dropped.
                        if (cover.getTag(R.id.content) == coverUrl) {
                            // mContext is inherited from the base adapter, not the activity field
                            // used elsewhere.
                            ImageLoader.withContext(mContext).load(bytes1).into(cover);
                        }
                    });
                }
                }).start();
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView9);
                helper.setText(R.id.time, relativeTime);

                break;
            // video guide
            case 69:

                // Case 69 follows the same flow as case 79 with its own variable names, and also
                // logs the video URL.
                type2 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                }.getType();

                videoGuideBeanMessageInfo = (MyCustomeChatBean.MessageInfo<VideoGuideBean>) gson.fromJson(dataStr, type2);

                ImageView headView10 = (ImageView) helper.getView(R.id.img);

                // data is dereferenced without a check, so the message must carry a VideoGuideBean
                // payload.
                VideoGuideBean data = videoGuideBeanMessageInfo.getInfo();

                ImageView cover1 = (ImageView) helper.getView(R.id.content);
                String coverUrl1 = data.getVideo_url();
                cover1.setTag(R.id.content, coverUrl1);
                new Thread(() -> {
                MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                Bitmap bitmap2 = null;
                try {
                    media1.setDataSource(coverUrl1, new HashMap<String, String>());
                    // Same ten-second, nearest-sync-frame request as in case 79.
                    bitmap2 = media1.getFrameAtTime(10 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (RuntimeException e) {
                }
                try { media1.release(); } catch (java.io.IOException ignored) { }
                if (bitmap2 != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    cover1.post(() -> {
                        // Same stale-row guard: the bytes are applied only if the tag is still
                        // this message's URL instance.
                        if (cover1.getTag(R.id.content) == coverUrl1) {
                            ImageLoader.withContext(mContext).load(bytes).into(cover1);
                        }
                    });
                }
                }).start();
                LogUtils.d("contor,", "videoGuideBean.getVideoUrl=" + data.getVideo_url());

                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView10);
                helper.setText(R.id.time, relativeTime);

                break;


            // time divider
            case 66:
                // The divider layout uses tv_content rather than content and binds neither an
                // avatar nor a time.
                helper.setText(R.id.tv_content, messageInfo.getMsg());
                LogUtils.d("convert()", "111111");
                break;
            // text, received
            case 34:

            case 33:


                // Received text shows msg directly; the diamond block below follows the same show
                // rule as received voice.
                helper.setText(R.id.content, messageInfo.getMsg());

                ImageView headView3r = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView3r);
                helper.setText(R.id.time, relativeTime);

                if (diamondTx != null) {
                    if (!TextUtils.isEmpty(isShowDiamond) && isShowDiamond.equals("1") && diamond != null) {
                        diamondTx.setText("+" + diamond);
                        diamondTx.setVisibility(View.VISIBLE);
                    } else {
                        diamondTx.setVisibility(View.GONE);
                    }
                }

                break;

            // text, sent
            case 24:
            case 23:
                // Sent text sets only the content, the avatar and the time; the price view is left
                // untouched.
                helper.setText(R.id.content, messageInfo.getMsg());
                ImageView headView3s = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView3s);
                helper.setText(R.id.time, relativeTime);


                break;


            // These types bind nothing beyond the common steps above the switch; 11 has no layout
            // registered in the constructor.
            case 7:
            case 11:
                break;
            // burn after read, sent
            case 6:
                // Status "0" shows the content view, and any other value hides it. equals is
                // called on the literal, so a null status hides the view rather than throwing.
                burnAfterReadBeanMessageInfo = (MyCustomeChatBean.MessageInfo<BurnAfterReadBean>) gson.fromJson(dataStr, new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType());
                if ("0".equals(burnAfterReadBeanMessageInfo.getInfo().getStatus())) {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }
                ImageView headView12 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView12);
                helper.setText(R.id.time, relativeTime);
                break;
            // burn after read, received
            case 16:
                // Same status rule as the sent case, but here the view is toggled after the avatar
                // and time are set.
                burnAfterReadBeanMessageInfo = (MyCustomeChatBean.MessageInfo<BurnAfterReadBean>) gson.fromJson(dataStr, new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType());
                BurnAfterReadBean burnAfterReadBean = burnAfterReadBeanMessageInfo.getInfo();
                ImageView headView13 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView13);
                helper.setText(R.id.time, relativeTime);
                if ("0".equals(burnAfterReadBean.getStatus())) {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }
                break;
            // gift, received
            case 18:
                giftSocketBeanMessageInfo = (MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>) gson.fromJson(dataStr, new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType());
                GiftSocketBean.DataBean bean = giftSocketBeanMessageInfo.getInfo();
                // The content text is a fixed prefix, then the gift name, then x1.
                helper.setText(R.id.content, "收到" + bean.getName() + "x1");

                ImageView headView7s = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView7s);
                helper.setText(R.id.time, relativeTime);
                ImageView iv_gift = (ImageView) helper.getView(R.id.iv_gift);
                // The gift icon URL is loaded as it is, without the resize suffix used for
                // avatars.
                ImageLoader.with(activity).load(bean.getIcon()).into(iv_gift);
                // Received gifts set the amount text but leave its visibility unchanged.
                if (diamondTx != null && diamond != null) {
                    diamondTx.setText("+" + diamond);
                }
                break;
            // gift, sent
            case 8:
                giftSocketBeanMessageInfo = (MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>) gson.fromJson(dataStr, new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType());
                bean = giftSocketBeanMessageInfo.getInfo();
                // Sent gift text puts the name in full-width brackets after a fixed prefix, and no
                // diamond amount is set for sent gifts.
                helper.setText(R.id.content, "送出礼物【" + bean.getName() + "】");
                ImageView headView7ss = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView7ss);
                helper.setText(R.id.time, relativeTime);


                ImageView iv_send_gift = (ImageView) helper.getView(R.id.iv_gift);
                // A bundled gift drawable is shown as a placeholder while the icon loads; the
                // received gift case has none.
                ImageLoader.with(activity).load(bean.getIcon()).placeholder(R.drawable.gift_sport_car).into(iv_send_gift);
                break;
            // picture, sent
            case 0:
            case 9:

                // Types 0 and 9 share sizing and loading; the picture view's parent must be a
                // RelativeLayout for the params cast below.
                type = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                imageBeanMessageInfo = (MyCustomeChatBean.MessageInfo<ImageBean>) gson.fromJson(dataStr, type);
                ImageBean imageBean = imageBeanMessageInfo.getInfo();
                ImageView sendPicture = (ImageView) helper.getView(R.id.content);
                // Width and height arrive as strings; they are trimmed and parsed inside the try
                // below, so a null or non-numeric value falls back to the 120dp square.
                String imageWidth = ((ImageBean) imageBeanMessageInfo.getInfo()).getImage_width();
                String imageHeight = ((ImageBean) imageBeanMessageInfo.getInfo()).getImage_height();
                RelativeLayout.LayoutParams pictureLayoutParams = (RelativeLayout.LayoutParams) sendPicture.getLayoutParams();

                // Any exception in this block, such as a null dimension, a non-numeric string or
                // an integer division by zero, reaches the catch below.
                try {
                    int iwidth = Integer.parseInt(imageWidth.trim());
                    int iheight = Integer.parseInt(imageHeight.trim());
                    int finalWidth;
                    int finalHeight;
                    if (iwidth > iheight) {//高小于宽时给个固定高度
                        // For a wider image, a ratio above 2 gets a fixed 141x56dp strip;
                        // otherwise the height is 112dp and the width scales, so 300x200 (ratio
                        // 1.5) gives 168dp. A zero height gives an infinite ratio in double
                        // arithmetic, so it takes the 141x56 branch without throwing.
                        if (iwidth * 1.0 / iheight > 2) {
                            finalWidth = DensityUtils.getInstance().dp2px(activity, 141.0F);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 56.0F);
                        } else {
                            finalWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112.0F) * iwidth * 1.0 / iheight);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 112.0F);
                        }
                    } else {//高大于宽给一个固定的宽度
                        // This check uses integer division. 100x300 gives 3 and a fixed 56x141dp
                        // strip, while 100x250 gives 2 and scales to about 44.8dp wide by 112dp
                        // high. A square scales to 112x112dp, and a zero width throws
                        // ArithmeticException and reaches the 120dp fallback.
                        if (iheight / iwidth > 2) {
                            finalWidth = DensityUtils.getInstance().dp2px(activity, 56.0F);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 141.0F);
                        } else {
                            finalWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112.0F) * iwidth * 1.0 / iheight);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 112.0F);

                        }
                    }

                    pictureLayoutParams.width = finalWidth;
                    pictureLayoutParams.height = finalHeight;

                } catch (Exception e) {
                    // Fallback square of 120dp when the dimensions cannot be used.
                    pictureLayoutParams.width = DensityUtils.getInstance().dp2px(activity, 120.0F);
                    pictureLayoutParams.height = DensityUtils.getInstance().dp2px(activity, 120.0F);
                }
                // Applied after the try, so the sized params reach the view whichever branch ran.
                sendPicture.setLayoutParams(pictureLayoutParams);

                // A 4dp corner radius in pixels, captured by the callback below.
                int roundRadius = DensityUtils.getInstance().dp2px(activity, 4.0F);
                // Loaded as a bitmap into a custom target so the corners can be rounded after
                // decoding.
                ImageLoader.with(activity).load(imageBean.image_url)
                        .asBitmap()
                        .into(new BitmapTarget(sendPicture) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                // The base call sets the plain bitmap; the rounded drawable then
                                // replaces it on the same view.
                                super.setResource(bitmap);
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                                roundedBitmapDrawable.setCornerRadius(roundRadius);
                                sendPicture.setImageDrawable(roundedBitmapDrawable);
                            }
                        });

                ImageView headView2s = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView2s);
                helper.setText(R.id.time, relativeTime);


                break;
            // picture, received
            case 10:
            case 19:

                type = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                imageBeanMessageInfo = (MyCustomeChatBean.MessageInfo<ImageBean>) gson.fromJson(dataStr, type);
                ImageBean imageBean1 = imageBeanMessageInfo.getInfo();
                ImageView sendPicture1 = (ImageView) helper.getView(R.id.content);
                // The fields are read inside the try, so a missing payload also falls back to the
                // 120dp square at this step.
                try {
                    String width = ((ImageBean) imageBeanMessageInfo.getInfo()).image_width;
                    String height = ((ImageBean) imageBeanMessageInfo.getInfo()).image_height;
                    int iwidth = Integer.parseInt(width.trim());
                    int iheight = Integer.parseInt(height.trim());
                    int finalWidth;
                    int finalHeight;
                    if (iwidth > iheight) {//高小于宽时给个固定高度
                        if (iwidth * 1.0 / iheight > 2) {
                            finalWidth = DensityUtils.getInstance().dp2px(activity, 141.0F);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 56.0F);
                        } else {
                            finalWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112.0F) * iwidth * 1.0 / iheight);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 112.0F);
                        }
                    } else {//高大于宽给一个固定的宽度
                        if (iheight / iwidth > 2) {
                            finalWidth = DensityUtils.getInstance().dp2px(activity, 56.0F);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 141.0F);
                        } else {
                            finalWidth = (int) (DensityUtils.getInstance().dp2px(activity, 112.0F) * iwidth * 1.0 / iheight);
                            finalHeight = DensityUtils.getInstance().dp2px(activity, 112.0F);

                        }
                    }

                    // Params are fetched and applied inside each branch here, rather than once
                    // after the try as in the sent case.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendPicture1.getLayoutParams();
                    layoutParams.width = finalWidth;
                    layoutParams.height = finalHeight;
                    sendPicture1.setLayoutParams(layoutParams);

                } catch (Exception e) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendPicture1.getLayoutParams();
                    layoutParams.width = DensityUtils.getInstance().dp2px(activity, 120.0F);
                    layoutParams.height = DensityUtils.getInstance().dp2px(activity, 120.0F);
                    sendPicture1.setLayoutParams(layoutParams);
                }

                // Same 4dp rounded-corner loading as the sent picture.
                int roundRadius1 = DensityUtils.getInstance().dp2px(activity, 4.0F);
                ImageLoader.with(activity).load(imageBean1.image_url)
                        .asBitmap()
                        .into(new BitmapTarget(sendPicture1) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                super.setResource(bitmap);
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                                roundedBitmapDrawable.setCornerRadius(roundRadius1);
                                sendPicture1.setImageDrawable(roundedBitmapDrawable);
                            }
                        });

                ImageView headView2ss = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(sendUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(headView2ss);
                helper.setText(R.id.time, relativeTime);

                // Received pictures follow the received-text diamond rule: the amount is shown
                // only when show_diamond is "1", and the view is hidden otherwise.
                if (diamondTx != null) {
                    if (!TextUtils.isEmpty(isShowDiamond) && isShowDiamond.equals("1") && diamond != null) {
                        diamondTx.setText("+" + diamond);
                        diamondTx.setVisibility(View.VISIBLE);
                    } else {
                        diamondTx.setVisibility(View.GONE);
                    }
                }


                break;
        }

    }




}
