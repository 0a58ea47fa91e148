package swb.ijp.chat;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.VipRechargeDialog;
import cn.valnorix.api.RecordPopup;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.ChatOnekeyBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.socket_bean.PictureBurnSocketBean;
import com.valnorix.app.utils.LoadingDialog2;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.WeakHandler;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import swb.ijp.ui.AvatarView;
import app.ui.RechargeDialog;
import app.ui.ViewHelper;
import swb.ijp.common.ui.widget.ChatInputEditText;
import swb.ijp.common.ui.widget.EmojiPanel;

public class FriendChatActivity extends com.valnorix.ijo.base.BaseActivity implements
        View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;
    @BindView(R.id.img_chat_anchor_head)
    AvatarView img_chat_anchor_head;
    @BindView(R.id.img_chat_user_head)
    AvatarView img_chat_user_head;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiPanel friendChatEmjRv;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    @BindView(R.id.rl_closed)
    RelativeLayout rl_closed;
    @BindView(R.id.et_input_content)
    ChatInputEditText etInputContent;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_okey_replay)
    ImageView iv_okey_replay;
    @BindView(R.id.iv_send)
    TextView ivSend;
    private LoadingDialog2 emojiHelper;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    private final WeakHandler messageHandler = new WeakHandler(this);
    JsonParser gson = new JsonParser();
    String toUid = "";
    ArrayList<String> nextUidList = null;
    String currentUid;
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    FriendChatAdapter chatAdapter;
    TextView titleText;
    TextView tvAcceptLivetogether;
    TextView tvAcceptDivorce;
    LinearLayout anchorTagLayout;
    RecyclerView albumRecyclerView;
    ImageView authBodyImage;
    ImageView authNameImage;
    TextView titleText2;
    TextView headerText;
    TextView tvAge;
    RecordPopup recordPopup;
    TextView recordStatusText;
    ImageView followBadge;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    boolean isContactReady = false;
    boolean isFirstLoad = false;
    boolean isSending = false;
    boolean inputLocked = false;
    private boolean firstLoad = true;
    private RechargeDialog rechargeDialog;
    private boolean pendingRecharge;
    private ChargePackageBean chargePackage;
    private boolean blacklisted;
    private boolean following;
    private String chatType;
    private UserInfoBean userInfo;
    private int unreadCount;
    int greetCount;
    String picWidth;
    String picHeight;
    String avatarUrl;
    String commonPicUrl;
    public ChatHelper chatHelper;
    VipRechargeDialog chatPresenter = new VipRechargeDialog(this);

    private void requestLoginGift() {
        cn.valnorix.api.ApiDispatcher.getInstance().request(new cn.valnorix.api.ResultCallback() {
            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();

                requestSignInList();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    if (TextUtils.equals("0", userInfo.getStatus())) {
                        rl_closed.setVisibility(View.VISIBLE);

                        return;
                    }
                    blacklisted = "1".equals(userInfo.getRelation_black());
                    following = "1".equals(userInfo.getRelation_attention());
                    ImageLoader.with(FriendChatActivity.this).load(userInfo.getAvatar()).into(img_chat_anchor_head);
                    String user_avatar = UserPrefs.getInstance().getString("user_avator", "");
                    ImageLoader.with(FriendChatActivity.this).load(user_avatar).into(img_chat_user_head);
                    ImageLoader.with(FriendChatActivity.this).load(userInfo.getAvatar()).transform(new ImageTransformation[]{new BlurTransformation(FriendChatActivity.this, 10, 2)})
                            .duration(500).into(iv_bg);

                    if (TextUtils.equals(userInfo.getHeat(), "0")) {
                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                        tv_chat_intimacy.setText("0℃");

                        tv_chat_intimacy.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                    } else {
                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                        tv_chat_intimacy.setText(userInfo.getHeat() + "℃");
                    }
                    if (!TextUtils.isEmpty(userInfo.getAuth_idcard())) {
                        if (TextUtils.equals(userInfo.getAuth_idcard(), "1")) {
                            authBodyImage.setImageResource(R.mipmap.icon_chat_person_auth_body);
                        } else {
                            authBodyImage.setImageResource(R.mipmap.icon_chat_person_auth_body_no);
                        }
                    }
                    if (!TextUtils.isEmpty(userInfo.getAuth_photo())) {
                        if (TextUtils.equals(userInfo.getAuth_photo(), "1")) {
                            authNameImage.setImageResource(R.mipmap.icon_chat_person_auth_name);
                        } else {
                            authNameImage.setImageResource(R.mipmap.icon_chat_person_auth_name_no);
                        }
                    }
                    if (following) {
                        rllyFollow.setVisibility(View.GONE);
                        ivFollow.setVisibility(View.GONE);
                        if (followBadge != null) {
                            followBadge.setVisibility(View.GONE);
                        }
                    } else {
                        rllyFollow.setVisibility(View.VISIBLE);
                        ivFollow.setVisibility(View.VISIBLE);

                        if (followBadge != null) {
                            followBadge.setVisibility(View.VISIBLE);
                        }
                        messageHandler.sendEmptyMessageDelayed(2, 6000);
                    }
                    if (firstLoad) {
                        tvAge.setText(userInfo.getAge() + "岁");
                        titleText2.setText(userInfo.getProfession());
                        if (TextUtils.isEmpty(userInfo.getHeight())) {
                            headerText.setVisibility(View.GONE);
                        } else {
                            headerText.setVisibility(View.VISIBLE);
                            headerText.setText(userInfo.getHeight());
                        }
                        String single = userInfo.getDating();
                        String living = userInfo.getPremarital_cohabitation();
                        String handel = userInfo.getAccept_appointment();
                        if (TextUtils.isEmpty(handel) && TextUtils.isEmpty(living) && TextUtils.isEmpty(single)) {
                            anchorTagLayout.setVisibility(View.GONE);
                        } else {
                            anchorTagLayout.setVisibility(View.VISIBLE);
                            titleText.setVisibility("接受".equals(handel) ? View.VISIBLE : View.GONE);
                            tvAcceptLivetogether.setVisibility("接受".equals(living) ? View.VISIBLE : View.GONE);
                            tvAcceptDivorce.setVisibility("离异".equals(single) ? View.VISIBLE : View.GONE);
                        }
                        initAlbumRecycler();
                        loadAlbumList();
                    }
                    if (nextUidList != null) {
                        if (nextUidList.size() > 1) {
                            iv_next.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_next.setVisibility(View.GONE);
                    }

                    requestSignInList();
                }
            }
        }, "post", buildUserParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    public void initBaseLayout() {
        pendingRecharge = true;
        if (chargePackage == null) {
            fetchChargePackage();
        } else {
            if (rechargeDialog == null) {
                rechargeDialog = new RechargeDialog(this, chargePackage);
            }
            rechargeDialog.show();
            pendingRecharge = false;
        }
    }

    private void fetchChargePackage() {
        cn.valnorix.api.ApiDispatcher.getInstance().request(new cn.valnorix.api.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {}.getType();
                BaseBean<ChargePackageBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackage = baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackage.getCoin());
                    chatHelper.refreshCoin();
                    if (pendingRecharge && rechargeDialog == null) {
                        rechargeDialog = new RechargeDialog(FriendChatActivity.this, chargePackage);
                        rechargeDialog.show();
                        pendingRecharge = false;
                    }
                }
            }

            @Override
            public void onFail(Object result) {}
        }, "post", buildRechargeParams(), "api/Wallet.Recharge/package_pd");
    }

    private void checkCanGreet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        cn.valnorix.api.ApiDispatcher.getInstance().request(new cn.valnorix.api.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<ChatOnekeyBean>>() {}.getType();
                BaseBean<ChatOnekeyBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        String can_greet = baseBean.getData().getCanGreet();
                        if (!TextUtils.isEmpty(can_greet)) {
                            if (TextUtils.equals("1", can_greet)) {
                                greetCount = 1;
                                iv_okey_replay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {}
        }, "get", params, "api/room.greet/canOneKeyGreet");
    }

    private HashMap<String, String> buildRechargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @Override
    public void startWork() {
        super.startWork();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstLoad = true;
        if ("1".equals(chatType)) {
            fetchChargePackage();
        }
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstLoad = false;
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void registerKeyboardListener() {
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                isSending = true;
                friendChatRv.smoothScrollToPosition(chatMessages.size() + 1);
                chatAdapter.notifyDataSetChanged();
                friendChatEmjRv.setVisibility(View.GONE);
                friendChatCyyRl.setVisibility(View.GONE);
                emojiHelper.setEmojiShown(false);
                emojiHelper.setVoiceShown(false);

                ViewHelper.setBottomMargin(FriendChatActivity.this, tvFreeCall, 200);

                playVoiceAt(2);
            }

            @Override
            public void onKeyboardHidden(int height) {
                isSending = false;
            }
        });
    }

    private void refreshInputState() {
        LogUtils.d("davi", "isWaitManRelay " + inputLocked);
        if (inputLocked) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivSend.setClickable(false);
        } else {
            ivVoice.setClickable(true);
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));

            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtils.d("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);

        for (int i = 0; i < chatMessages.size(); i++) {
            MyCustomeChatBean chatBean = chatMessages.get(i);
            MyCustomeChatBean.MessageInfo messageInfo = chatBean.getData();

            java.lang.reflect.Type type1 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnAfterReadBean
                    = gson.fromJson(gson.toJson(messageInfo), type1);

            int chat_type = chatBean.getItemType();
            // burn-after-read item types: mark the matching message as read
            if (chat_type == 6 || chat_type == 16) {
                LogUtils.d("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());

                if (pictureBurnSocketBean.getData().getId().equals(chatBean.get_request_id())) {
                    BurnAfterReadBean info = burnAfterReadBean.getInfo();
                    LogUtils.d("davi", "");
                    LogUtils.d("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    info.setStatus("1");
                    messageInfo.setInfo(info);
                }
                chatAdapter.notifyDataSetChanged();
            }

            if (chat_type == 69 || chat_type == 79) {
                LogUtils.d("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());

                if (pictureBurnSocketBean.getData().getId().equals(chatBean.get_request_id())) {
                    BurnAfterReadBean info = burnAfterReadBean.getInfo();
                    LogUtils.d("davi", "");
                    LogUtils.d("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    info.setStatus("1");
                    messageInfo.setInfo(info);
                }
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    private void postUnreadUpdate() {
        int reduce = 0;
        if (unreadCount != 0) {
            reduce = unreadCount;
        }

        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().O00000o(event);
    }
}
