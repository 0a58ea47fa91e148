package swb.ijp.chat;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import app.ui.DialogHelper;
import app.ui.RecyclerItemClicks;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    String toUid = "";
    boolean fromSelf;
    String extraText;
    String currentUid;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;

    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    FriendChatAdapter chatAdapter;

    private DialogHelper confirmDialog;

    private String audioFilePath;
    private String voiceRequestId;
    private String replyVoiceUrl;
    private String replyVoiceTime;

    private AnimationDrawable animationDrawable;
    private AudioPlayer audioPlayer;
    JsonConverter gson = new JsonConverter();

    private boolean isRecording = false;
    TextView titleText;
    TextView tvAcceptLivetogether;
    TextView tvAcceptDivorce;
    TextView tvAge;
    TextView titleText2;
    TextView headerText;
    RecyclerView chatRecycler;
    LinearLayout anchorTagLayout;
    ImageView authNameImage;
    ImageView authBodyImage;
    ImageView followBadge;
    ImageView animationImage;
    private String userSex;
    private String pendingMessage;
    ArrayList<MyVideoItemBean> videoItems = new ArrayList<>();

    public ChatHelper chatHelper;

    private int selectedPosition;

    int pictureIndex;

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_chat_friend_userinfo_head, null);

        titleText = (TextView) headerView.findViewById(R.id.tv_accept_engagement);
        tvAcceptLivetogether = (TextView) headerView.findViewById(R.id.tv_accept_livetogether);
        tvAcceptDivorce = (TextView) headerView.findViewById(R.id.tv_accept_divorce);
        tvAge = (TextView) headerView.findViewById(R.id.tv_card_age);
        titleText2 = (TextView) headerView.findViewById(R.id.tv_card_profession);
        headerText = (TextView) headerView.findViewById(R.id.tv_card_height);
        chatRecycler = (RecyclerView) headerView.findViewById(R.id.recy_album);
        anchorTagLayout = (LinearLayout) headerView.findViewById(R.id.ll_anchor_tag);
        authNameImage = (ImageView) headerView.findViewById(R.id.imgV_auth_name);
        authBodyImage = (ImageView) headerView.findViewById(R.id.imgV_auth_body);
        followBadge = (ImageView) headerView.findViewById(R.id.iv_follow);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);

                intent.putExtra("toUid", toUid);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        if (followBadge != null) {
            followBadge.setOnClickListener(this::onFollowClick);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);

        friendChatRv.setLayoutManager(manager);
        chatAdapter = new FriendChatAdapter(chatMessages, this);
        if (userSex.equals("1")) {
            chatAdapter.setHeaderView(headerView);
        }
        chatAdapter.setHasStableIds(true);
        friendChatRv.setAdapter(chatAdapter);
        chatAdapter.setResendListener((adaperPosition) -> {

            prepareReply(adaperPosition);

        });

        RecyclerItemClicks.attachClickListener(friendChatRv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(2);
            }
        });
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                MyCustomeChatBean msg = chatMessages.get(position);
                final UserBaseBean user = msg.getFromUser();
                MyCustomeChatBean.MessageInfo info = msg.getData();
                System.out.println("点击头像11--------->" + position + user.getNickname());

                switch (view.getId()) {
                    case R.id.iv_fc_get_coin:
                        startActivity(new Intent(FriendChatActivity.this, DayTaskActivity4.class));
                        break;
                    case R.id.iv_fc_charge:
                        startActivity(new Intent(FriendChatActivity.this, ChargeActivity.class));
                        break;
                    case R.id.img:
                        if (!TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), user.getUid())) {//不是点击自己
                            Intent intent = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);

                            intent.putExtra("toUid", user.getUid());
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.lnly_moment_text:
                    case R.id.content_moment_pic:
                        Intent intent = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);

                        intent.putExtra("toUid", user.getUid());
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                        break;
                    case R.id.tv_href:
                        MyCustomeChatBean bean = chatMessages.get(position);

                        if (TextUtils.equals(bean.getData().getType(), "cointip")) {

                            startActivity(new Intent(FriendChatActivity.this, ChargeActivity.class));
                        } else if (TextUtils.equals(bean.getData().getType(), "viptip")) {
                            startActivity(new Intent(FriendChatActivity.this, OpenVipActivity.class));
                        }
                        break;
                    case R.id.rl_content:
                        if (position != pictureIndex) {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                audioPlayer = null;
                            }
                        }
                        if (position == pictureIndex && animationDrawable != null && animationDrawable.isRunning()) {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                audioPlayer = null;
                            }
                            return;
                        }
                        openPhotoViewer(view, position);
                        pictureIndex = position;
                        break;
                    case com.ms.banner.R.id.content:
                        final int itemType = msg.getItemType();
                        switch (itemType) {
                            case 8:
                                chatHelper.hideInputPanel();
                                break;
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 61:
                            case 62:
                            case 63:
                            case 64:
                                doCallVideo();
                                break;
                            case 0:
                            case 10: {
                                Type t = new TypeHolder<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                ImageBean image = (ImageBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), t)).getInfo();
                                showPicture(image.image_url, itemType);
                                break;
                            }
                            case 9:
                            case 19: {
                                Type type = new TypeHolder<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                String imageUrl = ((ImageBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), type)).getInfo()).image_url;

                                // 去掉链接中的查询参数
                                int queryStart = imageUrl.indexOf("?");
                                String url = queryStart >= 0 ? imageUrl.substring(0, queryStart) : imageUrl;

                                LogUtils.log("onItemChildClick =", url);

                                String isVip = UserPrefs.getInstance().getString("isVip", "");

                                if ("1".equals(userSex) && !"1".equals(isVip)) {
                                    showOpenVipDialog();
                                }
                                if ("2".equals(userSex) || "1".equals(isVip)) {
                                    showPicture(url, itemType);
                                }
                                break;
                            }
                            case 6:
                            case 16: {//阅后即焚私聊图片
                                Type ttt = new TypeHolder<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                final BurnAfterReadBean burnAfterReadBean = (BurnAfterReadBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), ttt)).getInfo();
                                final String id = msg.get_request_id();

                                if (currentUid.equals(msg.getFromUser().getUid())) {
                                    showPicture(burnAfterReadBean.getImage_url(), itemType);
                                } else {
                                    if ("0".equals(burnAfterReadBean.getStatus())) {
                                        String coin = burnAfterReadBean.getCoin();
                                        confirmDialog.showCommonDialog("温馨提示", "查看阅后即焚照片需支付" + coin + "金币", "确定支付", "遗憾放弃",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        confirmDialog.dismissDialog();
                                                        burnPictureById(id, burnAfterReadBean.getImage_url(), itemType);
                                                    }
                                                });
                                    } else {
                                        ToastUtils.showToast(FriendChatActivity.this, "图片已经焚烧, 无法继续查看");
                                    }
                                }

                                break;
                            }
                            case 69:
                            case 79: {//阅后即焚私聊视频
                                Type t2222 = new TypeHolder<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                MyCustomeChatBean.MessageInfo messageInfo3 = (MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), t2222);
                                final BurnAfterReadBean burnAfterReadBean2 = (BurnAfterReadBean) messageInfo3.getInfo();
                                String videoUrl = ((BurnAfterReadBean) messageInfo3.getInfo()).getVideo_url();
                                final String id2 = msg.get_request_id();

                                if (currentUid.equals(msg.getFromUser().getUid())) {
                                    playVideo2(videoUrl, ((BurnAfterReadBean) messageInfo3.getInfo()).getVideo_time());
                                } else {

                                    if ("0".equals(burnAfterReadBean2.getStatus())) {
                                        String coin = burnAfterReadBean2.getCoin();
                                        confirmDialog.showCommonDialog("温馨提示", "查看阅后即焚视频需支付" + coin + "金币", "确定支付", "遗憾放弃",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        confirmDialog.dismissDialog();
                                                        System.out.println("vvvvvid---" + id2);
                                                        System.out.println("vvvvvurl---" + burnAfterReadBean2.getVideo_url());
                                                        burnVideo(id2, burnAfterReadBean2.getVideo_url());

                                                    }
                                                });
                                    } else {
                                        ToastUtils.showToast(FriendChatActivity.this, "视频已经焚烧, 无法继续查看");
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            private void showOpenVipDialog() {
                confirmDialog.showCommonDialog("温馨提示", getResources().getString(R.string.dialog_message_text), "去开通", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FriendChatActivity.this, OpenVipActivity.class);

                                startActivity(intent);

                                confirmDialog.dismissDialog();
                            }
                        });
            }

            private void openPhotoViewer(View view, final int position) {
                animationImage = bindPopupViews(view);

                playVoiceAt(position);
            }

            private void playVoiceAt(final int position) {

                MyCustomeChatBean messageBean = chatMessages.get(position);
                MyCustomeChatBean.MessageInfo info = messageBean.getData();

                Type type = new TypeHolder<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();

                VoiceBean voiceBean = (VoiceBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), type)).getInfo();
                String url = voiceBean.voice_url;
                audioFilePath = url;
                voiceRequestId = messageBean.get_request_id();
                LogUtils.log("davi", "voice_url " + url);
                LogUtils.log("davi", "!audioRecorder " + !isRecording);
                if (!TextUtils.isEmpty(audioFilePath) && !isRecording) {
                    if (audioPlayer == null)
                        audioPlayer = new AudioPlayer();
                    else {
                        audioPlayer.stop();
                    }
                    audioPlayer.play(audioFilePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    });
                    HashMap params = new HashMap<>();

                    params.put("id", messageBean.get_request_id());

                    ApiDispatcher.getInstance().request(new ResultCallback() {
                        @Override
                        public void onFail(Object data) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                        }
                    }, "get", params, "api/room.Message/playbackVoice");
                    if (!TextUtils.isEmpty(voiceBean.getStatus()) && voiceBean.getStatus().equals("0")) {

                        switch (messageBean.getItemType()) {
                            case 35:
                            case 36: {
                                voiceBean.setVoice_time(voiceBean.getVoice_time());
                                voiceBean.setVoice_url(voiceBean.getVoice_url());
                                voiceBean.setStatus("1");
                                info.setInfo(voiceBean);
                                chatAdapter.notifyDataSetChanged();
                                break;
                            }
                            default:
                                break;
                        }
                    }

                }
            }

            // 启动语音条上的播放动画
            @NonNull
            private ImageView bindPopupViews(View view) {
                ImageView animationImageView = (ImageView) view.findViewById(R.id.animation_iv);
                animationDrawable = (AnimationDrawable) animationImageView.getDrawable();
                animationDrawable.start();
                return animationImageView;
            }


        });
    }

    private void onFollowClick(View view) {

        toggleFollow();
    }

    // 根据被点击的消息类型发送回复
    private void prepareReply(int adaperPosition) {
        MyCustomeChatBean.MessageInfo info = null;
        MyCustomeChatBean selectedMessage = null;
        if (userSex.equals("1")) {
            if (adaperPosition > 0) {
                // 获取实际数据位置（考虑Header的偏移）
                int realPosition = adaperPosition - 1;
                selectedPosition = realPosition;

                selectedMessage = chatMessages.get(realPosition);
                info = selectedMessage.getData();
                pendingMessage = info.getMsg();

            }
        } else {
            // 无Header
            int realPosition = adaperPosition;
            selectedPosition = realPosition;

            if (adaperPosition > 0) {
                selectedMessage = chatMessages.get(realPosition);
                info = selectedMessage.getData();
                pendingMessage = info.getMsg();

            }
        }

        if (selectedMessage != null && TextUtils.equals(selectedMessage.getData().getType(), "voice")) {
            // 处理语音回复
            Type type = new TypeHolder<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
            }.getType();
            String json = gson.toJson(info);
            VoiceBean voiceBean = (VoiceBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(json, type)).getInfo();

            String voiceTime = voiceBean.getVoice_time();
            String voiceUrl = voiceBean.getVoice_url();
            this.replyVoiceTime = voiceTime;
            this.replyVoiceUrl = voiceUrl;

            if (!TextUtils.isEmpty(replyVoiceUrl)) {
                sendVoiceMessage(2);
            }
        }
        if (selectedMessage != null && TextUtils.equals(selectedMessage.getData().getType(), "image")) {
            // 处理图片回复
            Type type = new TypeHolder<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            String json = gson.toJson(info);
            ImageBean imageBean = (ImageBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(json, type)).getInfo();

            if (!TextUtils.isEmpty(imageBean.getImage_url())) {
                sendImageMessage(imageBean.getImage_url(), Integer.parseInt(imageBean.getImage_width())
                        , Integer.parseInt(imageBean.getImage_width()), 2);
            }
        }
        if (selectedMessage != null && (TextUtils.equals(selectedMessage.getData().getType(), "text"))) {
            System.out.println("r_send---------->text");

            pendingMessage = info.getMsg();
            System.out.println("r_send---------->textBody--->" + pendingMessage);

            if (!TextUtils.isEmpty(pendingMessage)) {
                System.out.println("r_send---------->textBodyState--->2");

                sendTextMessage(2);
            }
        }

    }

    private void playVideo2(String videoUrl, String time) {
        Intent intent = new Intent(FriendChatActivity.this, VideoFeedActivity.class);

        MyVideoItemBean videoItem = new MyVideoItemBean();
        LogUtils.log("playVideo()", "videoUrl=" + videoUrl);

        videoItems.clear();
        videoItem.setVideoUrl(videoUrl);
        videoItem.setVideoTime(time);
        videoItems.add(videoItem);

        intent.putExtra("urls", videoItems);
        intent.putExtra("position", 0);

        startActivity(intent);
    }
}
