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
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import app.ui.GiftMessageView;
import app.ui.NoticeFlipperView;
import app.ui.OverlaySurfaceView;
import cn.valnorix.api.CropResult;
import app.ui.RechargeDialog;
import app.ui.ViewHelper;
import app.text.ChatEditText;
import app.common.emoji.EmojiPanel;
import android.util.Log;
import cn.valnorix.api.ViewAnimUtils;
import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.SocketManager;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.app.utils.TextHelper;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.ImagePreviewLoader;
import cn.valnorix.api.JsonHelper;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.MediaSelector;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.Tracker;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UploadCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valnorix.ijo.adapter.FriendChatBottomAdapter;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FriendChatBottomRvItemBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.refoctbean.VideoBean;
import com.valnorix.ijo.refoctbean.VoiceChatBean;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.pay.paytypelibrary.base.OrderInfo;
import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;
import android.widget.PopupWindow;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TimeFormatter;
import com.valnorix.ijo.adapter.ChatHelloLanguageAdapter;
import com.valnorix.ijo.bean.AnchorChatStatusBean;
import com.valnorix.ijo.refoctbean.QxkBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LayoutHeightFixer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.File;
import android.content.Context;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.bean.AttentionBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.app.utils.PictureCache;
import java.util.LinkedHashMap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.JsonConverter;
import app.ui.DialogHelper;
import app.ui.RecyclerItemClicks;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import butterknife.ButterKnife;
import cn.valnorix.api.JsonType;
import com.valnorix.ijo.adapter.OftenLanguageAdapter;
import com.valnorix.ijo.bean.BurnBean;
import com.valnorix.app.utils.CallStatusUtils;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import swb.ijp.common.AppContext;
import android.os.Bundle;
import android.view.MotionEvent;
import butterknife.OnClick;
import com.common.sns.bean.MyPhotoItemBean;
import com.valnorix.ijo.adapter.PersonalPhotoAdapter;
import com.valnorix.ijo.bean.CyyEvent;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.valnorix.ijo.bean.ReadMsgUpdateEvent;

/**
 * Chat screen for a conversation with one user: sending and receiving messages of several kinds,
 * picking and uploading media, the voice recorder and the contact status check.
 */
// Chat screen with a friend: chat messages, voice recording gestures,
// sending text messages and follow and call requests.
public class FriendChatActivity extends com.valnorix.ijo.base.BaseActivity implements
        View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    /**
     * Heat label, written with a ℃ suffix both by the profile response and by any incoming message
     * that carries a non-empty heat value.
     */
    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;
    /**
     * Peer avatar, loaded from the profile response's avatar URL.
     */
    @BindView(R.id.img_chat_anchor_head)
    AvatarView img_chat_anchor_head;
    /**
     * Local user's avatar, loaded from the "user_avator" preference and not from any response.
     */
    @BindView(R.id.img_chat_user_head)
    AvatarView img_chat_user_head;
    /**
     * Heat icon: it switches between the zero and non-zero images by the same rule as the label,
     * and plays a short animation when a text, voice or image message arrives or a send succeeds.
     */
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    /**
     * Main message list. chatAdapter is bound to it in initHeaderView, and most builders scroll it
     * to the newest row after appending.
     */
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    /**
     * Common-phrase panel. It is hidden when the soft keyboard opens, and handleBack closes it
     * (after the emoji panel) before it will finish the screen.
     */
    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;
    /**
     * Emoji panel that emojiHelper binds to the input. It is the first thing handleBack closes.
     */
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiPanel friendChatEmjRv;
    /**
     * Follow prompt. It shows when the profile says the peer is not followed, and is hidden by
     * handler message 2 six seconds later or by a successful follow.
     */
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    /**
     * Overlay shown when the peer profile status is "0"; once it is shown, requestLoginGift stops
     * filling the rest of the screen.
     */
    @BindView(R.id.rl_closed)
    RelativeLayout rl_closed;
    /**
     * Text input. Its trimmed content decides which panel the bottom menu opens and which tab
     * playVoiceAt selects, and it is read as the draft when sending.
     */
    @BindView(R.id.et_input_content)
    ChatEditText etInputContent;
    /**
     * Next-conversation arrow. It is made visible only when nextUidList holds more than one uid.
     */
    @BindView(R.id.iv_next)
    ImageView iv_next;
    /**
     * Background that gets a blurred copy of the peer avatar.
     */
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * One-key greeting button. It is shown when canOneKeyGreet reports "1" and hidden again after
     * oneKeyGreet succeeds.
     */
    @BindView(R.id.iv_okey_replay)
    ImageView iv_okey_replay;
    @BindView(R.id.iv_send)
    TextView ivSend;
    /**
     * Same object as dialog; both are assigned together in initData. The calls made through it
     * here are tab selection and emoji/phrase panel toggling.
     */
    private LoadingDialog2 emojiHelper;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * Delivers delayed messages to onMessage: what 1 hides the gift guide two seconds after it
     * appears, and what 2 hides the follow prompt six seconds after the profile loads.
     */
    private final WeakHandler messageHandler = new WeakHandler(this);
    /**
     * Shared parser. Builders use it to serialise a payload and read it back under a concrete
     * generic type, so that the untyped info field becomes a bean.
     */
    JsonParser gson = new JsonParser();
    /**
     * Peer uid from the "toUid" extra. It is sent as to_uid in the requests below and decides
     * which socket messages belong to this screen.
     */
    String toUid = "";
    /**
     * Queue of uids from the "toNext" extra. Its head is the current peer; the next arrow removes
     * the head and reopens the screen for the new head.
     */
    ArrayList<String> nextUidList = null;
    /**
     * Local user's uid from the "user_uid" preference, set in initData. Comparing a sender with it
     * decides whether a message is the local user's own.
     */
    String currentUid;
    /**
     * Backing list of chatAdapter, also referenced as mData. Every builder and addHistoryMessages
     * change it, and selectedPosition and pictureIndex are indexes into it.
     */
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    FriendChatAdapter chatAdapter;
    /**
     * Bound to the header's engagement tag. It is visible only when accept_appointment equals the
     * exact text 接受.
     */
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
    /**
     * Popup shown over the screen while the hold-to-talk gesture is in progress.
     */
    RecordPopup recordPopup;
    /**
     * Elapsed-time text in the record popup, updated from the recorder's onProgress callback.
     */
    TextView recordStatusText;
    /**
     * Follow icon on the header card. It is the same view as headerFollowImage and may be null, so
     * every use checks for null first.
     */
    ImageView followBadge;
    /**
     * Free-call coupon label, hidden when the coupon total is "0".
     */
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    /**
     * Set true when contact status "0" or "2" comes back, and false when the peer sends a message.
     */
    boolean isContactReady = false;
    /**
     * True between onResume and onPause.
     */
    boolean isFirstLoad = false;
    /**
     * True while the soft keyboard is showing. The voice-mode toggle hides the keyboard only when
     * this is set.
     */
    boolean isSending = false;
    /**
     * Has two readers: refreshInputState disables the input controls when it is true, and the
     * record gesture sets it when the finger slides out, so that releasing cancels the recording.
     */
    boolean inputLocked = false;
    /**
     * True only for chatType "1". It controls whether the profile response fills the header card
     * and loads the album.
     */
    private boolean firstLoad = true;
    private RechargeDialog rechargeDialog;
    /**
     * Records that a recharge dialog was asked for before the package arrived, so that
     * fetchChargePackage's success shows the dialog.
     */
    private boolean pendingRecharge;
    private ChargePackageBean chargePackage;
    /**
     * Peer blacklist state, taken from relation_black "1". The report dialog uses it to choose
     * between the remove and add requests.
     */
    private boolean blacklisted;
    /**
     * True only when relation_attention is "1"; any other value, including null, means not
     * followed.
     */
    private boolean following;
    /**
     * "userType" preference, "1" by default. The value "2" selects the even-numbered member of
     * most item-type pairs.
     */
    private String chatType;
    /**
     * Profile of the peer, stored only on a "0" response. The intimacy click and the photo viewer
     * read it.
     */
    private UserInfoBean userInfo;
    private int unreadCount;
    /**
     * 1 once canOneKeyGreet allows a greeting, and back to 0 after one is sent. It is passed to
     * the panel helpers.
     */
    int greetCount;
    /**
     * Width and height of the common picture, kept as strings from CyyEvent and parsed with
     * Integer.parseInt when the picture is sent.
     */
    String picWidth;
    String picHeight;
    /**
     * URL of the last camera image uploaded by uploadImageAndSend.
     */
    String avatarUrl;
    /**
     * Common picture URL from the "refreshCyyPic" event. If it is empty, pressing send in picture
     * mode falls back to sending text.
     */
    String commonPicUrl;
    /**
     * Same instance as mChatHelper. It plays gifts, opens the gift dialog and dismisses its own
     * dialog after recharge data arrives.
     */
    public ChatHelper chatHelper;
    VipRechargeDialog chatPresenter = new VipRechargeDialog(this);

    /**
     * Fetches the peer profile from api/User.Info/getInfo and fills the header from it. Failure,
     * and any successful pass that gets past the closed check, end by calling requestSignInList to
     * load greeting phrases. A response whose code is not "0" does nothing, not even that call.
     */
    private void requestLoginGift() {
        cn.valnorix.api.ApiDispatcher.getInstance().request(new cn.valnorix.api.ResultCallback() {
            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();

                // Greeting phrases still load when the profile request fails.
                requestSignInList();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser gson = new JsonParser();
                // The anonymous TypeToken subclass keeps the generic argument UserInfoBean so the
                // parser can build the nested data bean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    // A status of "0" shows the closed overlay and returns early, so follow state,
                    // tags, album and greeting phrases are never loaded for such a peer.
                    if (TextUtils.equals("0", userInfo.getStatus())) {
                        rl_closed.setVisibility(View.VISIBLE);

                        return;
                    }
                    // Only the exact string "1" counts as true here; "0", empty and null all mean
                    // false.
                    blacklisted = "1".equals(userInfo.getRelation_black());
                    following = "1".equals(userInfo.getRelation_attention());
                    ImageLoader.with(FriendChatActivity.this).load(userInfo.getAvatar()).into(img_chat_anchor_head);
                    String user_avatar = UserPrefs.getInstance().getString("user_avator", "");
                    ImageLoader.with(FriendChatActivity.this).load(user_avatar).into(img_chat_user_head);
                    // Third load of the same avatar, this time run through BlurTransformation
                    // before going into the background view.
                    ImageLoader.with(FriendChatActivity.this).load(userInfo.getAvatar()).transform(new ImageTransformation[]{new BlurTransformation(FriendChatActivity.this, 10, 2)})
                            .duration(500).into(iv_bg);

                    // Heat "0" gets the zero icon and white text; any other value gets the red
                    // text and, for example, "36" is shown as "36℃".
                    if (TextUtils.equals(userInfo.getHeat(), "0")) {
                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                        tv_chat_intimacy.setText("0℃");

                        tv_chat_intimacy.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                    } else {
                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                        tv_chat_intimacy.setText(userInfo.getHeat() + "℃");
                    }
                    // An empty auth flag leaves whatever image the header layout started with;
                    // otherwise "1" chooses the verified icon and any other value the unverified
                    // one.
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
                    // Not following shows both prompts and schedules what 2 after 6000 ms;
                    // onMessage then hides only rllyFollow, so ivFollow stays visible.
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
                    // The header card views exist for every user type because initHeaderView
                    // always inflates them, but only chatType "1" fills them.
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
                        // The tag row is hidden only when all three fields are empty. Otherwise
                        // each tag shows on an exact text match, for example living 接受 shows the
                        // cohabitation tag.
                        if (TextUtils.isEmpty(handel) && TextUtils.isEmpty(living) && TextUtils.isEmpty(single)) {
                            anchorTagLayout.setVisibility(View.GONE);
                        } else {
                            anchorTagLayout.setVisibility(View.VISIBLE);
                            titleText.setVisibility("接受".equals(handel) ? View.VISIBLE : View.GONE);
                            tvAcceptLivetogether.setVisibility("接受".equals(living) ? View.VISIBLE : View.GONE);
                            tvAcceptDivorce.setVisibility("离异".equals(single) ? View.VISIBLE : View.GONE);
                        }
                        // The album adapter must exist before loadAlbumList's response calls
                        // setNewData on it, so these two calls stay in this order.
                        initAlbumRecycler();
                        loadAlbumList();
                    }
                    // A list of size 0 or 1 leaves the arrow as the layout set it; only a null
                    // list hides it explicitly.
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

    /**
     * Single to_uid parameter, shared by the profile and album requests.
     */
    private HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Called when the gift panel asks for a recharge. With a cached package the dialog is created
     * once and reused; otherwise the pending flag is set and the fetch's success callback shows
     * the dialog.
     */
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

    /**
     * Loads the recharge package, stores its coin value under "coinNum", and dismisses
     * chatHelper's dialog. It runs from initBaseLayout and, for chatType "1", on every resume so
     * the cached coins stay current.
     */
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
                    chatHelper.dismissDialog();
                    // The dialog is shown here only when it has never been created; later requests
                    // go through initBaseLayout's branch that reuses the dialog.
                    if (pendingRecharge && rechargeDialog == null) {
                        rechargeDialog = new RechargeDialog(FriendChatActivity.this, chargePackage);
                        rechargeDialog.show();
                        pendingRecharge = false;
                    }
                }
            }

            // A failed fetch leaves pendingRecharge set, so the next successful fetch, for example
            // the one in onResume, shows the dialog.
            @Override
            public void onFail(Object result) {}
        }, "post", buildRechargeParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * GET api/room.greet/canOneKeyGreet. Only a can_greet value of "1" shows the greeting button
     * and sets greetCount to 1; any other value leaves both as they are.
     */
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

    /**
     * First page of 20 rows, with the same paging keys the list requests use.
     */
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

    /**
     * Sets isFirstLoad and the novice-guide flag while the screen is in front; onPause clears
     * both.
     */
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

    /**
     * When the keyboard opens, the list scrolls toward its end, the emoji and phrase panels close,
     * the free-call label gets a bottom margin of 200 and playVoiceAt(2) resets the send mode to
     * text.
     */
    private void registerKeyboardListener() {
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                isSending = true;
                // Targets size()+1, which is past the last message, so the scroll always heads for
                // the end of the list.
                friendChatRv.smoothScrollToPosition(chatMessages.size() + 1);
                // Redraws all rows after the scroll request, before the panels collapse.
                chatAdapter.notifyDataSetChanged();
                friendChatEmjRv.setVisibility(View.GONE);
                friendChatCyyRl.setVisibility(View.GONE);
                emojiHelper.setEmojiPanelVisible(false);
                emojiHelper.setLayoutPanelVisible(false);

                ViewHelper.setBottomMargin(FriendChatActivity.this, tvFreeCall, 200);

                // Resets sendType to 0. With argument 2, the text tab index is 2 whether or not
                // the input holds text.
                playVoiceAt(2);
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Only the flag changes when the keyboard hides; panels stay closed.
                isSending = false;
            }
        });
    }

    /**
     * Applies inputLocked to the voice button, the input and the send button, and swaps the hint
     * text. It runs after contact status arrives and whenever the peer sends a message.
     */
    private void refreshInputState() {
        LogUtils.d("davi", "isWaitManRelay " + inputLocked);
        if (inputLocked) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            // Hint used while input is locked; the other branch restores the normal hint.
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

    /**
     * Handles a burn notice from the socket. Every message is re-read as
     * MessageInfo<BurnAfterReadBean>. For burn image (6, 16) and burn video (69, 79) items whose
     * request id matches the notice id, status "1" is written into the re-read bean, which then
     * replaces the message's info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtils.d("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);

        for (int i = 0; i < chatMessages.size(); i++) {
            MyCustomeChatBean chatBean = chatMessages.get(i);
            MyCustomeChatBean.MessageInfo messageInfo = chatBean.getData();

            // Every message is round-tripped, not only burn types, because the item-type check
            // comes afterwards.
            java.lang.reflect.Type type1 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnAfterReadBean
                    = gson.fromJson(gson.toJson(messageInfo), type1);

            int chat_type = chatBean.getItemType();
            // burn-after-read item types: mark the matching message as read
            if (chat_type == 6 || chat_type == 16) {
                LogUtils.d("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());

                // The match is on the id stored by the builders' set_request_id. A message built
                // without one has a null id and can never match.
                if (pictureBurnSocketBean.getData().getId().equals(chatBean.get_request_id())) {
                    BurnAfterReadBean info = burnAfterReadBean.getInfo();
                    LogUtils.d("davi", "");
                    LogUtils.d("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    // The written value is always "1"; the status carried by the notice is only
                    // logged.
                    info.setStatus("1");
                    messageInfo.setInfo(info);
                }
                // Redraws after every burn-type item, whether or not it matched.
                chatAdapter.notifyDataSetChanged();
            }

            // Burn videos go through the same matching as burn images, using their own item types.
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

    /**
     * Posts a new, empty UnReadMsgUpdateEvent on the default EventBus; the event carries no count.
     */
    private void postUnreadUpdate() {
        int reduce = 0;
        if (unreadCount != 0) {
            reduce = unreadCount;
        }

        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Gift guide animation. It is shown at most once per is_gift_msg_first flag and hidden by what
     * 1 after 2000 ms.
     */
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    /**
     * Bottom action grid with 5 columns, filled in initBottomMenu.
     */
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;

    LinearLayout bottomLayout;

    RecyclerView languageRv;

    /**
     * Set by chatMessage before dispatch to say whether the current socket message was sent by the
     * local user. The builders read it to pick the self or peer item type, so it must be set
     * before any of them runs.
     */
    boolean fromSelf;
    /**
     * Greeting phrases for the horizontal hello strip. loadPhrases replaces the list object
     * itself.
     */
    List<OftenLanguageBean> oftenLanguageList = new ArrayList<>();
    /**
     * Diamond value. It is taken from a positive value on the local user's own live message, or
     * from any non-empty value in history.
     */
    private String diamond;
    /**
     * giftList holds integral gifts and giftList2 normal gifts. addGiftMessage looks a gift up in
     * one or the other according to is_integral.
     */
    private List<GiftBean> giftList = new ArrayList<>(), giftList2 = new ArrayList<>();

    /**
     * Opens the greeting-phrase popup.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FriendChatActivity.this.showPopupLanguage();
        }
    };

    /**
     * Main socket handler. It filters the message to this conversation, updates read state and
     * gift hints, then dispatches on the type string to a builder. After any known or unknown type
     * it redraws, scrolls to the last row and updates the heat display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> wrapper) {
        MessageSocketBean bean = wrapper.getData();
        String requestId = wrapper.get_request_id();
        MessageSocketBean.DataBean data = bean.getData();
        String createAt = bean.getData().getCreate_at();
        UserBaseBean fromUser = bean.getFromUser();
        UserBaseBean toUser = bean.getToUser();
        String fromUid = fromUser.getUid();
        String toUid2 = toUser.getUid();
        String type = data.getType();
        String diamond = data.getDiamond();
        LogUtils.log("chatMessage()", data.getType() + "=type");
        // 只处理与当前会话相关的消息
        if (!(currentUid.equals(fromUid) && (toUid2.equals(toUid) || toUid2.equals(currentUid)) || toUid.equals(fromUid))) {
            return;
        }

        // Messages are dropped while the recorded CTAG value equals either of the two listed tags,
        // compared without case.
        String cTag = ActivityStack.getInstance().getFieldValue("CTAG");
        if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(cTag) || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(cTag)) {
            return;
        }
        // A message from the peer posts the unread event and sends a message.read notice over the
        // socket with the peer's uid.
        if (toUid.equals(fromUid)) {
            postUnreadUpdate();
            agreeCall2(fromUid);
        }
        // A peer message turns isContactReady off and re-applies the current inputLocked value to
        // the input controls.
        if (toUid.equals(fromUid)) {
            isContactReady = false;
            refreshInputState();
        }

        fromSelf = currentUid.equals(fromUid);//我的消息
        if (toUid.equals(fromUid)) {
            // The peer's diamond value is stored as given, even when empty.
            PrefsCache.getInstance().putString("diamond_value", diamond);
        } else {
            System.out.println("我的消息" + "----" + "更新积分------>1");
            // Own message while the local gender is "2": walk back through earlier peer messages
            // of the listed types. Each one within reply_time_limit seconds of this message gets
            // show_diamond "1", otherwise "0". The walk stops at the first listed-type message not
            // sent by the peer.
            if (TextUtils.equals("2", UserPrefs.getInstance().getString("gender", ""))) {
                if (chatMessages.size() > 0) {
                    String time = PrefsCache.getInstance().getString("reply_time_limit", "");//回复时间限制
                    for (int t = chatMessages.size() - 1; t >= 0; t--) {
                        System.out.println("我的消息" + "----" + "更新积分------>" + chatMessages.get(t).getData().getType());
                        // Types not in this list are stepped over without stopping the walk and
                        // keep their show_diamond value.
                        if (TextUtils.equals(chatMessages.get(t).getData().getType(), "gift") || TextUtils.equals(chatMessages.get(t).getData().getType(), "private_image")
                                || TextUtils.equals(chatMessages.get(t).getData().getType(), "voice") || TextUtils.equals(chatMessages.get(t).getData().getType(), "image")
                                || TextUtils.equals(chatMessages.get(t).getData().getType(), "text") || TextUtils.equals(chatMessages.get(t).getData().getType(), "handtip")
                                || TextUtils.equals(chatMessages.get(t).getData().getType(), "handcard") || TextUtils.equals(chatMessages.get(t).getData().getType(), "photoauthtip")
                                || TextUtils.equals(chatMessages.get(t).getData().getType(), "withdrawtip") || TextUtils.equals(chatMessages.get(t).getData().getType(), "burnv2")
                                || TextUtils.equals(chatMessages.get(t).getData().getType(), "burn_video") || TextUtils.equals(chatMessages.get(t).getData().getType(), "viptip")) {
                            // 遇到不是对方发出的消息就停止
                            if (!TextUtils.equals(chatMessages.get(t).getFromUser().getUid(), toUid)) {
                                break;
                            }
                            // Example: limit "60", this message at 1000, peer messages at 970 and
                            // 900. 1000−970=30 ≤ 60 gives "1"; 1000−900=100 gives "0".
                            if (Long.parseLong(createAt) - Long.parseLong(chatMessages.get(t).getData().getCreate_at()) <= Long.parseLong(time)) {
                                chatMessages.get(t).getData().setShow_diamond("1");
                                //礼物引导只显示一次
                                if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("diamond_value", ""))) {
                                    if (Integer.parseInt(PrefsCache.getInstance().getString("diamond_value", "")) > 0) {
                                        if (!PrefsCache.getInstance().getBoolean("is_gift_msg_first", false)) {
                                            PrefsCache.getInstance().putBoolean("is_gift_msg_first", true);
                                            ivGift_.setVisibility(View.VISIBLE);
                                            ImageLoader.with(FriendChatActivity.this).load(R.drawable.gift_vip_price).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGift_);
                                            messageHandler.sendEmptyMessageDelayed(1, 2000);
                                        }
                                    }
                                }
                            } else {
                                chatMessages.get(t).getData().setShow_diamond("0");
                            }
                        }
                    }
                }
                // Only a positive diamond replaces the field; "0" or empty keeps the previous
                // value.
                if (!TextUtils.isEmpty(diamond)) {
                    if (Integer.parseInt(diamond) > 0) {
                        this.diamond = diamond;
                    }
                }
            }
        }
        // Types with no case here, such as "anchortip", add no row, but the redraw and heat update
        // below still run.
        switch (type) {
            case "text":
                appendTextMessage(bean, requestId);
                ViewAnimUtils.playAnim(img_head_intimacy);
                break;
            case "voice":
                addVoiceMessage(bean, requestId);
                ViewAnimUtils.playAnim(img_head_intimacy);
                break;
            case "image":
                addImageMessage(bean, requestId);
                ViewAnimUtils.playAnim(img_head_intimacy);
                break;
            case "burn":
                addBurnAfterReadMessage(bean, requestId);
                break;
            case "burnv2":
                addBurnAfterReadMessage(bean, requestId);
                break;
            case "burn_video":
                addBurnVideoMessage(bean, requestId);
                break;
            case "call_voice":
                appendVoiceMessage(bean, requestId);
                break;
            case "call_video":
                appendVideoMessage(bean, requestId);
                break;
            case "gift":
                addGiftMessage(bean, requestId);
                break;
            case "private_image":
                addPrivateImageMessage(bean, requestId);
                break;
            case "video":
                addVideoMessage(bean, requestId);
                break;
            case "unconnected":
                addUnconnectedMessage(bean, requestId);
                break;
            // A "closed" row is added only when the peer sent it.
            case "closed":
                if (toUid.equals(fromUid)) {
                    addNormalMessage(bean, requestId);
                }
                break;
            case "cointip":
                appendInfoMessage(bean, requestId);
                break;
            case "cointip_v2":
                appendNoticeMessage(bean, requestId);
                break;
            case "handcard":
                appendContentMessage(bean, requestId);
                break;
            case "handtip":
            case "photoauthtip":
            case "withdrawtip":
                addTipMessage(bean, requestId);
                break;
            case "viptip":
                appendInfoMessage(bean, requestId);
                break;
            case "moments_text":
            case "moments_image":
            case "moments_video":
                appendMomentMessage(bean, requestId);
                break;
            // Both tip types share one builder and pass their item type, 100 or 101.
            case "addresstip":
                appendTypedMessage(bean, 100);
                break;
            case "msgtip":
                appendTypedMessage(bean, 101);
                break;
        }
        LogUtils.log("chatMessage()1", toUid + "=otherUid");
        chatAdapter.notifyDataSetChanged();
        // Scrolls by adapter count, which includes the header row when the header is present.
        friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        // Same heat rule as the profile: "0" gives the zero icon and white text, anything else
        // gives the red text, for example "12℃"; an empty heat leaves the display untouched.
        if (!TextUtils.isEmpty(bean.getData().getHeat())) {
            if (TextUtils.equals(bean.getData().getHeat(), "0")) {
                img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                tv_chat_intimacy.setText("0℃");
                tv_chat_intimacy.setTextColor(getResources().getColor(com.common.sns.R.color.white));
            } else {
                tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                tv_chat_intimacy.setText(bean.getData().getHeat() + "℃");
            }
        }
    }

    /**
     * Builds the row for a "closed" message: 61/62 for own messages and 63/64 for the peer's, with
     * the even number for chatType "2". It skips updateTimeVisibility, so the time flag keeps the
     * bean's default.
     */
    private void addNormalMessage(MessageSocketBean bean, String requestId) {
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        if (fromSelf) {
            if (chatType.equals("2")) {
                chatBean.setItemType(62);
            } else {
                chatBean.setItemType(61);
            }
        } else {
            if (chatType.equals("2")) {
                chatBean.setItemType(64);
            } else {
                chatBean.setItemType(63);
            }
        }
        chatBean.setData(info);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Unconnected-call row: 88 for chatType "2" and 99 otherwise, for either sender. No request id
     * or time flag is set.
     */
    private void addUnconnectedMessage(MessageSocketBean bean, String requestId) {
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        if (chatType.equals("2")) {
            chatBean.setItemType(88);//未接通
        } else {
            chatBean.setItemType(99);//未接通
        }
        chatBean.setData(info);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Plain "video" messages are re-read with BurnAfterReadBean info and get the burn-video item
     * types 69/79, so taps go through the burn-video branch. No request id is stored, so
     * pictureBurn cannot match them.
     */
    private void addVideoMessage(MessageSocketBean bean, String requestId) {
        String str = gson.toJson(bean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean beanx = (MessageSocketBean) gson.fromJson(str, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setAnchor_points(bean.getData().getAnchor_points());
        info.setUser_points(bean.getData().getUser_points());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        info.setInfo(beanx.getData().getInfo());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(69);//自己发出的
        } else {
            chatBean.setItemType(79);//收到的
        }
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Burn-video row. The request id is stored so pictureBurn can match it and a tap can pass it
     * to burnVideo; the payload status decides whether the viewer still has to pay.
     */
    private void addBurnVideoMessage(MessageSocketBean bean, String requestId) {
        String str = gson.toJson(bean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean beanx = (MessageSocketBean) gson.fromJson(str, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        chatBean.set_request_id(requestId);
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setAnchor_points(bean.getData().getAnchor_points());
        info.setUser_points(bean.getData().getUser_points());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        info.setInfo(beanx.getData().getInfo());
        info.setStatus(bean.getData().getStatus());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(69);//自己发出的
        } else {
            chatBean.setItemType(79);//收到的
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Private image row: 9 for own and 19 for received. The tap handler decides whether to show
     * the picture or the VIP dialog.
     */
    private void addPrivateImageMessage(MessageSocketBean bean, String requestId) {
        String str = gson.toJson(bean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean beanx = (MessageSocketBean) gson.fromJson(str, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        info.setInfo(beanx.getData().getInfo());
        info.setAnchor_points(bean.getData().getAnchor_points());
        info.setUser_points(bean.getData().getUser_points());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(9);//自己发出的
        } else {
            chatBean.setItemType(19);//收到的
        }
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends {"type":"message.read","data":{"from_uid":…}} over the socket. If the JSON build
     * throws, the partly built request is still sent.
     */
    private void agreeCall2(String fromUid) {
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            request.put("type", "message.read");
            data.put("from_uid", fromUid);
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().sendMessage(request.toString());
    }

    /**
     * Gift row (8 own, 18 received). It then adds the gift's value to the "points" preference and
     * plays the gift animation, taking the gift from the list that matches is_integral.
     */
    private void addGiftMessage(MessageSocketBean bean, String requestId) {
        String str = gson.toJson(bean);
        Log.e("dev", "gift_str:" + str);
        Type type = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        MessageSocketBean beanx = (MessageSocketBean) gson.fromJson(str, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(bean.getFromUser());
        chatBean.setToUser(bean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(bean.getData().getMsg());
        info.setCreate_at(bean.getData().getCreate_at());
        info.setType(bean.getData().getType());
        info.setAnchor_points(bean.getData().getAnchor_points());
        info.setUser_points(bean.getData().getUser_points());
        info.setIs_integral((beanx.getData().getIs_integral()));
        info.setAdd_integral((beanx.getData().getAdd_integral()));
        info.setInfo(beanx.getData().getInfo());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(8);//自己发出的
        } else {
            chatBean.setItemType(18);//收到的
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        chatAdapter.notifyDataSetChanged();
        // Scrolls only after the bottom grid's layout pass finishes, so the item count includes
        // the new row.
        ViewHelper.whenLayoutFinished(friendChatBottomRv, () -> scrollToBottom());
        // is_integral "0" adds anchor_points and "1" adds add_integral. For example, stored "10.5"
        // plus "2" is saved as the formatDecimal form of 12.5. Any other value leaves the points
        // unchanged.
        if (beanx.getData() != null) {
            if (TextUtils.equals("0", beanx.getData().getIs_integral())) {
                float pointOfAnchor = Float.parseFloat(beanx.getData().getAnchor_points()) + Float.parseFloat(UserPrefs.getInstance().getString("points", "0"));
                UserPrefs.getInstance().putString("points", TextHelper.formatDecimal(String.valueOf(pointOfAnchor)));
            } else if (TextUtils.equals("1", beanx.getData().getIs_integral())) {
                float pointOfAnchor = Float.parseFloat(beanx.getData().getAdd_integral()) + Float.parseFloat(UserPrefs.getInstance().getString("points", "0"));
                UserPrefs.getInstance().putString("points", TextHelper.formatDecimal(String.valueOf(pointOfAnchor)));
            }
            if (chatHelper != null)
                chatHelper.dismissDialog();
        }
        // This cast works because info was set from the message re-read as
        // GiftSocketBean.DataBean.
        GiftSocketBean.DataBean giftMsgBean = (GiftSocketBean.DataBean) info.getInfo();
        String is_integral = beanx.getData().getIs_integral();
        if (!TextUtils.isEmpty(is_integral)) {
            if ("1".equals(is_integral)) {
                for (GiftBean datas : giftList) {
                    Log.e("dev", "222_gift_id:" + datas.getId());
                    // The numeric gift_id is turned into a string so it can be compared with
                    // GiftBean's string id; the first match is played and the loop stops.
                    String diamond = String.valueOf(giftMsgBean.getGift_id());
                    if (datas.getId().equals(diamond)) { //礼物ID
                        Log.e("dev", "tst_giftId:" + diamond);
                        chatHelper.dispatchGift(datas, bean.getFromUser());
                        break;
                    }
                }
            } else {
                for (GiftBean datas : giftList2) {
                    Log.e("dev", "11_gift_id:" + datas.getId());
                    String diamond = String.valueOf(giftMsgBean.getGift_id());
                    if (datas.getId().equals(diamond)) { //礼物ID
                        Log.e("dev", "tst_giftId:" + diamond);
                        chatHelper.dispatchGift(datas, bean.getFromUser());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Image engine given to MediaSelector in initImageLoader.
     */
    private ImagePreviewLoader imageLoader;
    private LoadingDialog2 dialog;
    /**
     * Uploads camera images, picked images and recorded audio. Its callbacks hop to the UI thread
     * before touching views.
     */
    private OssUploader ossUploader;
    @BindView(R.id.iv_gift_upload_hint)
    ImageView iv_gift_upload_hint;
    /**
     * Holds the coupon total from getCouponList, or "0" when that request fails, and is passed to
     * the panel helpers.
     */
    private String chatSessionId;
    public ChatHelper mChatHelper;
    TextView contentText;
    RecyclerView recyclerView;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    /**
     * 0 for the first history load and 1 once the user has pulled to refresh. It decides where the
     * list scrolls and whether the refresh spinner is finished.
     */
    int chatIndex = 0;
    List<OftenLanguageBean> oftenLanguage = new ArrayList<>();
    private MediaMetadataRetriever mmr;
    /**
     * Video length in milliseconds, read from the file's metadata in sendVideo.
     */
    private int videoDuration;
    private String videoPath;
    boolean isGetGreet = false;
    private List<GiftBean> gift_list;
    private List<GiftBean> gift_list2;
    long receivedTime;
    /**
     * Same instance as permissionRequester, created in onCreate. It asks for camera, audio and
     * storage permissions.
     */
    private PermissionRequester chatPresenter2;
    /**
     * Sent as room_type by startLiveCall; the video-call menu item sets it to 0 first.
     */
    private int pendingAction;
    // Request code of the "manage all files" settings screen
    private int storagePermissionRequest = 606;

    /**
     * Smooth-scrolls to the last adapter position, header row included.
     */
    private void scrollToBottom() {
        friendChatRv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Loads up to 100 integral gifts into giftList. On failure or a non-"0" code the previous
     * list, empty at first, stays.
     */
    public void loadIntegralGifts() {
        HashMap map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("giftlog", "22222222gift_Intergral_Pack_success:" + response);
                JsonHelper jsonHelper = new JsonHelper();
                Type listType = new TypeHolder<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean bean = (BaseListBean) jsonHelper.fromJson((String) response, listType);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean data = bean.getData();
                    if (data != null) {
                        giftList = gift_list = data.getList();
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/Room.Gift/integralGiftList");
    }

    /**
     * Same request shape as loadIntegralGifts, for the normal gift list that fills giftList2.
     */
    public void loadGifts() {
        HashMap map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonHelper jsonHelper = new JsonHelper();
                Type listType = new TypeHolder<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean bean = (BaseListBean) jsonHelper.fromJson((String) response, listType);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean data = bean.getData();
                    if (data != null) {
                        giftList2 = gift_list2 = data.getList();
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/Room.gift/lists_new");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        LogUtils.log("chatlog", "聊天销毁");
    }

    /**
     * Builds the bottom grid. When ConfigSaver.isUpdateRequired is false it has five items
     * (phrases, video call, gift, camera, album); otherwise three (phrases, camera, album). The
     * click switch below mirrors this order by position, so the list and the switch must change
     * together.
     */
    private void initBottomMenu() {
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> list = new ArrayList<>();
        list.add(new FriendChatBottomRvItemBean("2131558649",
                getResources().getString(R.string.friend_chat_often_text)));
        // The video-call and gift entries exist only in the five-item layout.
        if (!ConfigSaver.isUpdateRequired()) {
            list.add(new FriendChatBottomRvItemBean("2131558657",
                    getResources().getString(R.string.friend_chat_video_text)));
            list.add(new FriendChatBottomRvItemBean("2131558646",
                    getResources().getString(R.string.friend_chat_gift_text)));
        }
        list.add(new FriendChatBottomRvItemBean("2131558654",
                getResources().getString(R.string.friend_chat_take_picture_text)));
        list.add(new FriendChatBottomRvItemBean("2131558651",
                getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomAdapter bottomAdapter = new FriendChatBottomAdapter(list);
        friendChatBottomRv.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ConfigSaver.isUpdateRequired()) {
                    switch (position) {
                        case 0:
                            // Empty input opens toggleMediaPanel and typed text opens
                            // toggleVoicePanel; nothing happens before initData has created the
                            // helper.
                            if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                                if (dialog != null) {
                                    dialog.toggleMediaPanel(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.toggleVoicePanel(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            }
                            break;
                        case 1:
                            // A video call needs camera and audio permission. It requests room
                            // type 0 and logs a tracking event.
                            chatPresenter2.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    pendingAction = 0;
                                    startLiveCall();
                                    Tracker.trackEventWithActivity("firstcharge_open_video", FriendChatActivity.this);
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                            break;
                        case 2:
                            // Opens the gift dialog now and again when the gift list finishes
                            // loading, hiding the middle area; onDismissed shows it again.
                            iv_gift_upload_hint.setVisibility(View.GONE);
                            mChatHelper.openGiftDialog();//显示礼物的弹框
                            mChatHelper.setGiftLoadListener(new ChatHelper.OnGiftsLoadedListener() {
                                @Override
                                public void onGiftsLoaded() {
                                    rlMiddle.setVisibility(View.GONE);
                                    mChatHelper.openGiftDialog();
                                }
                            });
                            break;
                        case 3:
                            showFriendMenu();
                            break;
                        case 4:
                            // Anchor users pick one item of any media type, which comes back as
                            // request 1001; everyone else goes through MediaPicker and
                            // mediaPickListener.
                            if (UserInfoCache.getInstance().isAnchorUser()) {
                                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {

                                        int type = 1;
                                        new MediaSelector.Builder()
                                                .maxCount(type)
                                                .mediaType(MediaType.ALL)
                                                .theme(R.style.PS_Customer)
                                                .build()
                                                .startForResult(FriendChatActivity.this, 1001);
                                    }

                                    @Override
                                    public void onDenied() {
                                    }
                                });
                            } else {
                                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        pickFile();
                                    }

                                    @Override
                                    public void onDenied() {
                                    }
                                });
                            }
                            break;
                    }
                } else {
                    // Three-item layout: 0 phrases, 1 camera, 2 album.
                    switch (position) {
                        case 0:
                            if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                                if (dialog != null) {
                                    dialog.toggleMediaPanel(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.toggleVoicePanel(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            }
                            break;
                        case 1:
                            showFriendMenu();
                            break;
                        case 2:
                            chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    pickFile();
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                            break;
                    }


                }
            }
        });
    }

    /**
     * Picks a single item; the cropped result arrives in mediaPickListener, which uploads it as a
     * private image.
     */
    private void pickFile() {
        MediaPicker.getInstance().pickMedia(this, mediaPickListener, 1);
    }

    /**
     * Registers a global image engine for MediaSelector that loads preview URIs with the
     * application context.
     */
    private void initImageLoader() {
        imageLoader = new ImagePreviewLoader() {
            @Override
            public void loadImage(ImageView imageView, Uri uri) {
                ImageLoader.with(getApplicationContext())
                        .load(uri)
                        .into(imageView);
            }
        };
        MediaSelector.setImageEngine(imageLoader);
    }

    /**
     * Camera entry of the bottom menu; it goes through the camera and storage permission chain.
     */
    private void showFriendMenu() {
        requestPickMedia();
    }

    /**
     * Routes four results: 19001 is a camera capture to compress and upload, 1001 is a selector
     * pick, request codes 100 or 10 with RESULT_OK are payment returns, and
     * storagePermissionRequest is the all-files settings screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("点击了 >>>isOriginalImage: " + requestCode);
        // Camera result: the file at RxGalleryFinalApi.imagePath is compressed to screen size, and
        // those same screen dimensions are sent as the image size.
        if (RESULT_OK == resultCode && 19001 == requestCode) {
            try {
                if (RxGalleryFinalApi.imagePath != null) {
                    String path = RxGalleryFinalApi.imagePath;
                    //得到压缩的图片文件，如果有尺寸需求，可以这里指定图片的宽高如：(800,600)
                    int width = ScreenUtils.getScreenWidth(this);
                    int hight = ScreenUtils.getScreenHeight(this);

                    // Cache file named by the current millisecond count, for example
                    // ".../cache/1234.png".
                    String newPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";

                    MediaPicker.getInstance();
                    MediaPicker.compressImage(path, newPath, width, hight);
                    uploadImageAndSend(newPath, width, hight);
                }
            } catch (Exception e) {

            }

        } else if (requestCode == 1001 && data != null) {
            // The selector branch does not check resultCode; a non-null data intent is enough.
            List<Media> resultList = MediaSelector.obtainResult(data);
            boolean ossResult = MediaSelector.isOriginal(data);
            System.out.println("ossResult" + ">>>" + "isOriginalImage: " + ossResult);
            if (resultList != null && resultList.size() > 0) {
                // A video pick is measured off the main thread; an image pick goes straight to
                // BurnAfterActivity as a single MediaBean marked "img".
                if (MediaType.isVideoMime(resultList.get(0).getMimeType())) {
                    if (resultList != null) {
                        videoPath = resultList.get(0).getPath();
                        if (TextUtils.isEmpty(videoPath)) {
                            ToastUtils.showToast(this, "视频资源为空，请重新选择!");
                            return;
                        }
                        showLoadingDialog();
                        // Reading metadata opens the file, so it runs on the shared executor while
                        // the loading dialog is up.
                        ThreadPoolUtils.getExecutor().execute(() -> sendVideo());
                    }

                } else {
                    String paths = resultList.get(0).getPath();
                    ArrayList<MediaBean> list = new ArrayList<>();
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setOriginalPath(paths);
                    mediaBean.setWidth(resultList.get(0).getWidth());
                    mediaBean.setHeight(resultList.get(0).getHeight());
                    mediaBean.setMimeType("img");
                    list.add(mediaBean);

                    Intent intent = new Intent(this, BurnAfterActivity.class);
                    intent.putExtra("urls", list);
                    intent.putExtra("toUid", toUid);
                    startActivity(intent);

                }
            }


        } else if (resultCode == RESULT_OK) {

            // Payment return: a token id goes to launchWeChatMiniProgram and a trade number to
            // payWithUnionPay; an H5 action is only read; a missing orderInfo sends the whole
            // intent to handlePayResult.
            if (requestCode == 100 || requestCode == 10) {
                System.out.println("hhhhhhhhhhhhhhh");
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        new PayManager(this).launchWeChatMiniProgram(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                        new PayManager(this).payWithUnionPay(this, orderInfo.getTradeNo());
                    } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {
                        orderInfo.getH5PayResAction();
                    }
                } else {
                    new PayManager(this).handlePayResult(this, data);
                }

                Log.d("sdadasdad", "asdasd");
            }

        } else if (requestCode == storagePermissionRequest) {
            // On Android 11 and later, all-files access decides between a toast and reopening the
            // pick chain; earlier versions do nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    //拒绝授予管理所有文件权限
                    ToastUtils.showToast(this, "用户已拒绝文件管理权限");
                } else {
                    //用户已经授予管理所有文件权限
                    requestPickMedia();
                }
            }
        }

    }

    /**
     * Reads the duration in milliseconds from the video's metadata, wraps path and duration in a
     * MediaBean marked "video", closes the loading dialog and opens BurnAfterActivity with it.
     */
    private void sendVideo() {
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        videoDuration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        ArrayList<MediaBean> list = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        mediaBean.setOriginalPath(videoPath);
        mediaBean.setMimeType("video");
        mediaBean.setDuration(videoDuration);
        list.add(mediaBean);

        dismissLoadingDialog();
        Intent intent = new Intent(this, BurnAfterActivity.class);
        intent.putExtra("urls", list);
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }


    /**
     * Uploads the compressed image, then posts it as a new image message (type 1). The loading
     * dialog opened here is closed by sendImageMessage's callback, or by the failure path here.
     */
    private void uploadImageAndSend(String filePath, int width, int hight) {
        showLoadingDialog();
        ossUploader.uploadFile(filePath, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String filename) {
                // Upload callbacks are not on the UI thread, so the URL lookup and send run
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarUrl = ossUploader.getFileUrl(filename);
                        Log.d("chatlog", "avatarUrl " + avatarUrl);
                        LogUtils.log("chatlog", "thread " + System.currentTimeMillis());
                        sendImageMessage(avatarUrl, width, hight, 1);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                LogUtils.log("chatlog", "o" + request + " clientException " + clientException + "  serviceException " + serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToastById(FriendChatActivity.this, R.string.picture_upload_fail);
                    }
                });
            }
        });
    }

    /**
     * Video-call record row: 51/52 for own and 53/54 for the peer's, with the even number for
     * chatType "2". A tap on any of them starts a new call through doCallVideo.
     */
    private void appendVideoMessage(MessageSocketBean messageSocketBean, String data) {
        String jsonInfo = gson.toJson(messageSocketBean);
        Type messageSocketType = new TypeHolder<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> messageSocketBean1 = (MessageSocketBean<VideoBean>) gson.fromJson(jsonInfo, messageSocketType);
        MyCustomeChatBean chat = new MyCustomeChatBean<>();
        chat.setFromUser(messageSocketBean.getFromUser());
        chat.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VideoBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        VideoBean info = messageSocketBean1.getData().getInfo();
        messageInfo.setInfo(info);
        chat.setData(messageInfo);
        if (fromSelf) {
            if (chatType.equals("2")) {
                chat.setItemType(52);
            } else {
                chat.setItemType(51);
            }
        } else {
            if (chatType.equals("2")) {
                chat.setItemType(54);
            } else {
                chat.setItemType(53);
            }
        }
        updateTimeVisibility(chat);
        chatMessages.add(chat);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Voice-call record row using VoiceChatBean info: 41/42 for own and 43/44 for the peer's.
     */
    private void appendVoiceMessage(MessageSocketBean messageSocketBean, String data) {
        String jsonInfo = gson.toJson(messageSocketBean);
        Type messageSocketType = new TypeHolder<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> messageSocketBean1 = (MessageSocketBean<VoiceChatBean>) gson.fromJson(jsonInfo, messageSocketType);
        MyCustomeChatBean chat = new MyCustomeChatBean<>();
        chat.setFromUser(messageSocketBean.getFromUser());
        chat.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VoiceChatBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        VoiceChatBean info = messageSocketBean1.getData().getInfo();
        messageInfo.setInfo(info);
        chat.setData(messageInfo);
        if (fromSelf) {
            if (chatType.equals("2")) {
                chat.setItemType(42);
            } else {
                chat.setItemType(41);
            }
        } else {
            if (chatType.equals("2")) {
                chat.setItemType(44);
            } else {
                chat.setItemType(43);
            }
        }
        updateTimeVisibility(chat);
        chatMessages.add(chat);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    //头部
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_cyy_message)
    TextView ivCyyMessage;

    @BindView(R.id.tv_cyy_voice)
    TextView ivCyyVoice;

    @BindView(R.id.tv_cyy_pic)
    TextView ivCyyPic;

    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;

    //表情等
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;

    /**
     * Base directory for recordings, set by initStorageDir before the recorder is built.
     */
    private String storageDir;
    /**
     * Shared by the recorder, which sets it to the finished file, and by playback, which sets it
     * to a bubble's URL. A gesture shorter than one second clears it.
     */
    private String audioFilePath;

    /**
     * When true, initData connects the socket, and finish releases it and opens HomeActivity.
     */
    private boolean isStartByPush;

    /**
     * Any non-empty value posts an UnReadMsgUpdateEvent during initData.
     */
    private String clickToast;
    /**
     * Index into chatMessages of the message being replied to, set by prepareReply. The three send
     * methods read it when their type or num is 2.
     */
    private int selectedPosition;
    /**
     * Recording length in whole seconds. It comes from onProgress, from the release gesture, or
     * from a common-voice event.
     */
    long recordSeconds;
    /**
     * URL of the uploaded recording, sent by sendRecordedVoice.
     */
    String avatarUrl2;
    TextView tvTip;
    TextView tvHint;
    PopupWindow languagePopup;
    PopupOftenUseLanguage popupOftenUseLanguage;
    ChatHelloLanguageAdapter helloLanguageAdapter;
    ImageView recordImage;
    String toNickname;
    boolean voiceMode = false;
    boolean panelShown = false;
    String sendingText = "";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Reads the launch extras. activeChatUid is set here so code outside this screen can see which
     * peer is open.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        toUid = intent.getStringExtra("toUid");
        nextUidList = intent.getStringArrayListExtra("toNext");
        toNickname = intent.getStringExtra("to_nickname");
        unreadCount = intent.getIntExtra("unread_count", 0);
        isStartByPush = intent.getBooleanExtra("isStartByPush", false);
        clickToast = intent.getStringExtra("click_toast");

        activeChatUid = toUid;
    }

    /**
     * Static uid of the open conversation; onDestroy sets it back to null.
     */
    public static String activeChatUid;

    /**
     * Order matters here: chatType, currentUid and userSex must be read before initHeaderView,
     * which reads userSex, and emojiHelper must exist before registerKeyboardListener's callback
     * can use it. The requests at the end run independently, so their responses can arrive in any
     * order.
     */
    @Override
    public void initData() {
        super.initData();
        LayoutHeightFixer.attach(findViewById(android.R.id.content));

        // A screen opened from a push connects the socket itself; finish releases it again.
        if (isStartByPush) {
            SocketManager.getInstance().connect(this);
        }
        chatType = UserPrefs.getInstance().getString("userType", "1");
        currentUid = UserPrefs.getInstance().getString("user_uid", "");
        userSex = UserPrefs.getInstance().getString("gender", "");
        LogUtils.d("davi", "uid " + currentUid);
        sendingText = UserPrefs.getInstance().getString("user_avator", "");
        bindClickListeners();
        // Only user type "1" fills the header card from the profile response.
        if (chatType.equals("1")) {
            firstLoad = true;
        } else {
            firstLoad = false;
        }
        initHeaderView();
        initBottomMenu();
        initRefresh();
        initRecorder();
        if (!TextUtils.isEmpty(clickToast)) {
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }
        // Lets the gift guide show once per opening of the screen, unless history shows the local
        // user has already sent something while a positive diamond value is stored.
        PrefsCache.getInstance().putBoolean("is_gift_msg_first", false);
        // One LoadingDialog2 under two field names; the tab and panel calls go through either
        // name.
        emojiHelper = dialog = new LoadingDialog2();
        emojiHelper.setHost(this);
        emojiHelper.setTabs(ivCyyMessage, ivCyyPic, ivCyyVoice);
        emojiHelper.initFragments();
        emojiHelper.bindEmojiInput(etInputContent, friendChatEmjRv);
        confirmDialog = new DialogHelper(this);
        ossUploader = new OssUploader();
        // chatHelper is created before the requests below because fetchChargePackage and
        // addGiftMessage call it.
        chatHelper = mChatHelper = new ChatHelper(this, "", toUid);
        chatHelper.setAllViews(giftItemView, imgGift, img_svga, img_gif);
        chatHelper.setPanelCallback(new ChatHelper.GiftPanelListener() {
            @Override
            public void onRechargeRequested() {
                initBaseLayout();
            }

            @Override
            public void onDismissed() {
                rlMiddle.setVisibility(View.VISIBLE);
            }
        });
        registerKeyboardListener();
        initImageLoader();
        requestLoginGift();
        checkContactStatus();
        checkCanGreet();
        loadCouponCount();
        loadGifts();
        loadIntegralGifts();
    }

    /**
     * Camera permission first, then storage, then MediaPicker's own storage request; a denial at
     * any step ends the chain silently.
     */
    private void requestPickMedia() {
        chatPresenter2.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPicker.getInstance().requestStoragePermission(FriendChatActivity.this);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Uploads a picked image: cropped results send the original path, others the big thumbnail. On
     * success it posts the image as a private image with the bean's width and height.
     */
    private void uploadPickedMedia(final MediaBean mediaBean, final boolean isManual) {
        showLoadingDialog();
        String uploadPath = isManual ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();

        ossUploader.uploadFile(uploadPath, new UploadCallback() {
            @Override
            public void onSuccess(Object result, Object obj, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = ossUploader.getFileUrl(url);
                        int width = mediaBean.getWidth();
                        int height = mediaBean.getHeight();
                        sendPrivateImage(imageUrl, width, height);
                    }
                });
            }

            @Override
            public void onFailure(Object result, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToastById(FriendChatActivity.this, R.string.picture_upload_fail);
                    }
                });
            }
        });
    }

    /**
     * Posts to sendPrivateImage. No row is added here, and a non-"0" code shows the server
     * message.
     */
    private void sendPrivateImage(String url, int w, int h) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        param.put("image_url", url);
        param.put("image_width", w);
        param.put("image_height", h);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean bean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {
                dismissLoadingDialog();
            }
        }, "post", param, "api/Room.Message/sendPrivateImage");
    }

    /**
     * Set after a greeting succeeds, so the following status check does not reload history for
     * status "2".
     */
    boolean greeted = false;

    /**
     * Timestamp of the previous message during a history pass.
     */
    Long lastTimestamp = 0L;


    /**
     * type 1 sends a new image. type 2 replies to chatMessages[selectedPosition] by message_id
     * and, on success, sets that message's status to "3" and scrolls to it.
     */
    private void sendImageMessage(String imageUrl, final int w, final int h, final int type) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        param.put("image_url", imageUrl);
        param.put("image_width", w);
        param.put("image_height", h);
        if (type == 2) {
            // A reply needs selectedPosition to point at a row already in the list.
            param.put("message_id", chatMessages.get(selectedPosition).get_request_id());
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean bean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    if (type == 2 && chatMessages != null && chatMessages.size() > 0) {
                        chatMessages.get(selectedPosition).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                    }
                    ViewAnimUtils.shake(img_head_intimacy);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object errMsg) {
                dismissLoadingDialog();
            }
        }, "post", param, "api/Room.message/sendImage");
    }

    /**
     * Tip row (item type 68) whose QxkBean content is copied to the top level. The local chatType
     * is the message type, not the user type field, and it maps handtip, photoauthtip and
     * withdrawtip to tip types "1", "2" and "3".
     */
    private void addTipMessage(MessageSocketBean messageSocketBean, String msgId) {
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> messageBean = gson.fromJson(messageText, type);
        String chatType = messageSocketBean.getData().getType();
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setContent(messageBean.getData().getInfo().getContent());
        info.setInfo(messageBean.getData().getInfo());
        chatBean.setData(info);
        if (chatType.equals("handtip")) {
            chatBean.setTipType("1");
        }
        if (chatType.equals("photoauthtip")) {
            chatBean.setTipType("2");
        }
        if (chatType.equals("withdrawtip")) {
            chatBean.setTipType("3");
        }
        updateTimeVisibility(chatBean);
        chatBean.setItemType(68);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Image row, 0 for own and 10 for received. It keeps the request id, status and show_diamond
     * for later reply and read updates, then rebuilds the image index map so the viewer can open
     * at this picture.
     */
    private void addImageMessage(MessageSocketBean messageSocketBean, String msgId) {
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> messageBean = gson.fromJson(messageText, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        chatBean.set_request_id(msgId);
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setStatus(messageSocketBean.getData().getStatus());
        info.setInfo(messageBean.getData().getInfo());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(0);
        } else {
            chatBean.setItemType(10);
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        cacheChatImages();
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Used for both "burn" and "burnv2": 6 for own and 16 for received. The request id is stored
     * so pictureBurn and burnPictureById can refer to this message.
     */
    private void addBurnAfterReadMessage(MessageSocketBean messageSocketBean, String msgId) {
        gson.toJson(messageSocketBean);
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> messageBean = gson.fromJson(messageText, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(messageBean.getData().getInfo());
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setStatus(messageSocketBean.getData().getStatus());
        chatBean.setData(info);
        chatBean.set_request_id(msgId);
        if (fromSelf) {
            chatBean.setItemType(6);
        } else {
            chatBean.setItemType(16);
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        cacheChatImages();
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * storageDir must be set before setupMicrophone builds the recorder path from it.
     */
    private void initRecorder() {
        initStorageDir(this);
        setupMicrophone();
    }

    /**
     * Status "0" opens the greeting popup and marks contact ready. "1" loads history. "2" loads
     * history unless a greeting was just sent, and marks contact ready. Any other status does
     * nothing, and a non-"0" code shows the server message.
     */
    private void checkContactStatus() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> bean = gson.fromJson(result.toString(), type);
                if ("0".equals(bean.getCode())) {
                    String contactStatus = bean.getData().getContactStatus();
                    if ("0".equals(contactStatus)) {
                        showPopupLanguage();
                        isContactReady = true;
                        refreshInputState();
                    } else if ("1".equals(contactStatus)) {
                        showLoadingDialog();
                        loadMessageList();
                    } else if ("2".equals(contactStatus)) {
                        if (!greeted) {
                            showLoadingDialog();
                            loadMessageList();
                        }
                        isContactReady = true;
                        refreshInputState();
                    }
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }
        }, "post", param, "api/Room.Message/getContactStatus");
    }

    /**
     * tvSendVoice gets a touch listener rather than a click listener because recording follows the
     * whole press gesture.
     */
    private void bindClickListeners() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        ivBack.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivCyyMessage.setOnClickListener(this);
        ivCyyVoice.setOnClickListener(this);
        ivCyyPic.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_okey_replay.setOnClickListener(this);
        rl_intimacy.setOnClickListener(this);

        // Typing enables the send button; clearing the text does not disable it again.
        etInputContent.addTextChangedListener(inputWatcher);
    }

    /**
     * Pulling down sets chatIndex to 1 and loads the page before lastRequestId.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                chatIndex = 1;
                reloadMessages();
            }
        });
    }

    private AudioRecorder audioRecorder;

    private void reloadMessages() {
        loadMessageList();
    }

    /**
     * Builds the 153×80 dp record popup and a recorder that writes under storageDir/audio. A
     * finished recording is uploaded and sent as a voice message.
     */
    private void setupMicrophone() {
        View popupView = View.inflate(this, R.layout.layout_microphone, null);
        int width = DensityUtils.getInstance().dp2px(this, 153.0F);
        int height = DensityUtils.getInstance().dp2px(this, 80.0F);
        recordPopup = new RecordPopup(this, popupView, width, height);
        bindPopupViews(popupView);
        audioRecorder = new AudioRecorder(storageDir + File.separator + "audio");
        audioRecorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(double x, long a) {
                recordStatusText.setText(TimeFormatter.format(a));
                // Integer division, for example 2500 ms gives 2 seconds.
                recordSeconds = a / 1000;
                LogUtils.d("davi", "recordingTime " + recordSeconds);
                // stop automatically once the recording passes 59 seconds
                if (a > 59 * 1000) {
                    audioRecorder.stopRecording();
                }
            }

            @Override
            public void onComplete(String path) {
                recordPopup.dismiss();
                audioFilePath = path;
                Log.e("===path", audioFilePath);
                uploadAudio();
            }

            // Uploads the recording; on success the URL goes to avatarUrl2 and sendRecordedVoice
            // posts it with recordSeconds.
            private void uploadAudio() {
                showLoadingDialog();
                ossUploader.uploadFile(audioFilePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object result, Object obj, String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avatarUrl2 = ossUploader.getFileUrl(url);
                                Log.d("davi", "avatarUrl " + avatarUrl2);
                                sendRecordedVoice();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object result, ClientException clientExcepion, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                ToastUtils.showToastById(FriendChatActivity.this, R.string.upload_fail);
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    JsonParser jsonParser = new JsonParser();
    ImageView loadGiftGuideHint;
    RelativeLayout popupBackground;
    RecyclerView chatRecycler;
    /**
     * Common-voice URL from the "refreshCyyVOICE" event, sent by sendVoiceMessage(1).
     */
    private String voiceUrl;
    /**
     * URL and length of a voice message being re-sent as a reply, set by prepareReply.
     */
    private String replyVoiceUrl;
    private String replyVoiceTime;
    /**
     * Single-entry list handed to the video viewer; it is cleared before each use.
     */
    ArrayList<MyVideoItemBean> videoItems = new ArrayList<>();
    Long currentCreateAt = 0L;
    List<Long> createTimes = new ArrayList<>();
    /**
     * Paging anchor. It is empty for the first load and then holds the request id of the first
     * item of the latest page.
     */
    private String lastRequestId = "";
    private String pageRows = "20";

    /**
     * Voice row: 37/38 for own and 35/36 for received. Status is copied so playing an unplayed
     * received clip can mark it "1".
     */
    private void addVoiceMessage(MessageSocketBean data, String requestId) {
        //语音
        String voiceData = jsonParser.toJson(data);
        Type voiceType = new TypeToken<MessageSocketBean<VoiceBean>>(){}.getType();
        MessageSocketBean<VoiceBean> voiceBean = jsonParser.fromJson(voiceData,voiceType);

        MyCustomeChatBean<VoiceBean> customeChatBean1 = new MyCustomeChatBean<VoiceBean>();
        customeChatBean1.setFromUser(data.getFromUser());
        customeChatBean1.setToUser(data.getToUser());
        customeChatBean1.set_request_id(requestId);

        MyCustomeChatBean.MessageInfo<VoiceBean> messageInfo1 = new MyCustomeChatBean.MessageInfo<VoiceBean>();
        messageInfo1.setMsg(data.getData().getMsg());
        messageInfo1.setCreate_at(data.getData().getCreate_at());
        messageInfo1.setType(data.getData().getType());
        messageInfo1.setAnchor_points(data.getData().getAnchor_points());
        messageInfo1.setUser_points(data.getData().getUser_points());
        messageInfo1.setShow_diamond(data.getData().getShow_diamond());
        messageInfo1.setStatus(data.getData().getStatus());


        VoiceBean voiceBeans = voiceBean.getData().getInfo();
        messageInfo1.setInfo(voiceBeans);
        customeChatBean1.setData(messageInfo1);
        if (fromSelf){
                if (chatType.equals("2")){
                        customeChatBean1.setItemType(38);
                }else {
                        customeChatBean1.setItemType(37);
                }

        }else {
                if (chatType.equals("2")) {
                        customeChatBean1.setItemType(36);
                } else {
                        customeChatBean1.setItemType(35);
                }

        }
        updateTimeVisibility(customeChatBean1);
        chatMessages.add(customeChatBean1);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the record popup's views: the recording icon is stored in loadGiftGuideHint, plus
     * the background, the hint text and the timer.
     */
    private void bindPopupViews(View rootView) {
        popupBackground = rootView.findViewById(R.id.rl_popup_bj);
        loadGiftGuideHint = rootView.findViewById(R.id.iv_recording_icon);
        contentText = rootView.findViewById(com.common.sns.R.id.tv_content);
        recordStatusText = rootView.findViewById(R.id.tv_recording_time);
    }

    /**
     * Posts the uploaded recording with to_uid, voice_url and voice_time in seconds. It adds no
     * row; the heat icon animates on success.
     */
    private void sendRecordedVoice() {
        HashMap map = new HashMap();
        LogUtils.log("davi", "recordingTime " + recordSeconds);
        map.put("to_uid", toUid);
        map.put("voice_url", avatarUrl2);
        map.put("voice_time", recordSeconds + "");
        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        BaseBean baseBeans = jsonParser.fromJson(o.toString(), BaseBean.class);
                        if ("0".equals(baseBeans.getCode())) {
                                ViewAnimUtils.animateView(img_head_intimacy);
                        } else {
                                ToastUtils.showToast(FriendChatActivity.this, baseBeans.getMsg());
                        }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                }
        }, "post", map, "api/Room.message/sendVoice");
    }

    /**
     * num 2 re-sends the reply voice with message_id and marks that message "3" on success; any
     * other num sends the common voice with recordSeconds.
     */
    private void sendVoiceMessage(int num) {
        HashMap map = new HashMap();
        LogUtils.log("davi", "recordingTime " + recordSeconds);
        map.put("to_uid", toUid);
        if (num == 2) {
                map.put("message_id", chatMessages.get(selectedPosition).get_request_id());
                map.put("voice_url", replyVoiceUrl);
                map.put("voice_time", replyVoiceTime + "");
        } else {
                map.put("voice_url", voiceUrl);
                map.put("voice_time", recordSeconds + "");
        }


        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        BaseBean baseBeans = jsonParser.fromJson(o.toString(), BaseBean.class);
                        if ("0".equals(baseBeans.getCode())) {
                                if (num == 2) {
                                        if (chatMessages != null && chatMessages.size() > 0) {
                                                chatMessages.get(selectedPosition).getData().setStatus("3");
                                                friendChatRv.smoothScrollToPosition(selectedPosition);
                                                chatAdapter.notifyDataSetChanged();
                                            }
                                    }
                                ViewAnimUtils.animateView(img_head_intimacy);
                            } else {
                                ToastUtils.showToast(FriendChatActivity.this, baseBeans.getMsg());
                            }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                    }
        }, "post", map, "api/Room.message/sendVoice");
    }

    /**
     * Uses the app's external files directory. If that throws an Exception, it falls back to the
     * storage root plus the package name when media is mounted, or to internal files. Any other
     * Throwable also goes to internal files.
     */
    public void initStorageDir(Context context) {
        try {
            storageDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", e.getMessage() + "");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + context.getPackageName();
            } else {
                storageDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            storageDir = context.getFilesDir().getAbsolutePath();
        }

    }

    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Requests 20 messages before lastRequestId. Both outcomes close the loading dialog and, after
     * a pull, the refresh spinner.
     */
    private void loadMessageList() {
        HashMap params = new HashMap();
        params.put("to_uid", toUid);
        params.put("_request_id", lastRequestId);
        params.put("_rows", pageRows);
        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                        Log.e("fwj", "msgList:" + data);
                        dismissLoadingDialog();
                        finishRefreshIfNeeded();
                        Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                        }.getType();
                        BaseListBean<SocketBaseBean<MyCustomeChatBean>> list = jsonParser.fromJson((String) data, type);
                        if ("0".equals(list.getCode())) {
                                List<SocketBaseBean<MyCustomeChatBean>> socketBaseBeanList = list.getData().getList();
                                addHistoryMessages(socketBaseBeanList);
                                LogUtils.log("davi", "list " + socketBaseBeanList);
                        } else {
                                ToastUtils.showToast(getApplicationContext(), list.getMsg());
                            }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                        finishRefreshIfNeeded();
                    }
        }, "post", params, "api/Room.message/lists");
    }

    private void finishRefreshIfNeeded() {
        // After the first pull chatIndex stays 1, so later loads also finish the spinner after a
        // 1000 delay.
        if (1 == chatIndex) {
                refreshLayout.finishRefresh(1000);
            }
    }

    /**
     * Turns a history page into rows and puts it in front of chatMessages. Item 0 is treated as
     * the oldest: its id becomes the anchor for the next page and it always shows its time.
     */
    private void addHistoryMessages(List<SocketBaseBean<MyCustomeChatBean>> socketBaseBeanList) {
        createTimes.clear();

        List<MyCustomeChatBean> list = new ArrayList<>();
        for (int i = 0; i < socketBaseBeanList.size(); i++) {
                // A positive diamond in any history message is stored as "diamond_value".
                if (!TextUtils.isEmpty(socketBaseBeanList.get(i).getData().getData().getDiamond()) && Integer.parseInt(socketBaseBeanList.get(i).getData().getData().getDiamond()) > 0) {
                        PrefsCache.getInstance().putString("diamond_value", socketBaseBeanList.get(i).getData().getData().getDiamond());
                    }
                //用来判断是否发送过礼物
                if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("diamond_value", "")) && Integer.parseInt(PrefsCache.getInstance().getString("diamond_value", ""))>0) {
                        if (socketBaseBeanList.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                                PrefsCache.getInstance().putBoolean("is_gift_msg_first", true);
                    }
                }

                SocketBaseBean<MyCustomeChatBean> bean = socketBaseBeanList.get(i);
                String fromUid = bean.getData().getFromUser().getUid();
                //临时钻石
                if (!TextUtils.isEmpty(bean.getData().getData().getDiamond())) {
                        // The field takes any non-empty value here, unlike the live path, which
                        // keeps only positive ones.
                        diamond = bean.getData().getData().getDiamond();
                    }
                //判断消息类型用
                String type = bean.getData().getData().getType();
                MyCustomeChatBean chatBean = bean.getData();
                // Own messages. The mapping mostly matches the live builders, but "burnv2" and
                // "burn_video" pick by chatType here, and unknown types fall back to the text
                // items 23/24.
                if (currentUid.equals(fromUid)) {
                        if ("text".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        } else if ("image".equals(type)) {
                                chatBean.setItemType(0);
                        } else if ("voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(38);
                                } else {
                                        chatBean.setItemType(37);
                                }
                        } else if ("call_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(52);
                                } else {
                                        chatBean.setItemType(51);
                                }
                        } else if ("burn".equals(type)) {
                                chatBean.setItemType(6);
                        } else if ("burnv2".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(6);
                                } else {
                                        chatBean.setItemType(16);
                                }
                        } else if ("burn_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if ("call_voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(42);
                                } else {
                                        chatBean.setItemType(41);
                                }
                        } else if ("gift".equals(type)) {
                                chatBean.setItemType(8);
                        } else if ("private_image".equals(type)) {
                                chatBean.setItemType(9);
                        } else if (type.equals("anchortip")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(66);
                                }
                        } else if (type.equals("video")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if (type.equals("closed")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(62);
                                } else {
                                        chatBean.setItemType(61);
                                }
                        } else if (type.equals("viptip")) {
                                //非会员提示
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip")) {
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip_v2")) {
                                chatBean.setItemType(67);
                        } else if ("handcard".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(341);
                                } else {
                                        chatBean.setItemType(331);
                                }
                        } else if (type.equals("handtip") || type.equals("photoauthtip") || type.equals("withdrawtip")) {
                                if (type.equals("handtip")) {
                                        chatBean.setTipType("1");//举手跳转提示
                                    }
                                if (type.equals("photoauthtip")) {
                                        chatBean.setTipType("2");//写真提示跳转
                                    }
                                if (type.equals("withdrawtip")) {
                                        chatBean.setTipType("3");//提现跳转
                                    }
                                chatBean.setItemType(68);
                        } else if (type.equals("addresstip")) {
                                chatBean.setItemType(100);
                        } else if (type.equals("msgtip")) {
                                chatBean.setItemType(101);
                        } else {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        }
                    } else {
                        // Peer messages. A peer "burn" keeps the item type parsed from JSON, and
                        // unknown types fall back to 23/24, the same values used for own text.
                        if ("text".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(34);
                                } else {
                                        chatBean.setItemType(33);
                                }
                        } else if ("image".equals(type)) {

                                chatBean.setItemType(10);
                        } else if ("voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(36);
                                } else {
                                        chatBean.setItemType(35);
                                }
                        } else if ("burn".equals(type)) {
                                // item type is left unchanged for this type
                        } else if ("burnv2".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(6);
                                } else {
                                        chatBean.setItemType(16);
                                }
                        } else if ("burn_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if ("call_voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(44);
                                } else {
                                        chatBean.setItemType(43);
                                }
                        } else if ("gift".equals(type)) {
                                chatBean.setItemType(18);
                        } else if ("call_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(54);
                                } else {
                                        chatBean.setItemType(53);
                                }
                        } else if ("private_image".equals(type)) {
                                chatBean.setItemType(19);
                        } else if (type.equals("anchortip")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(66);
                                }
                        } else if (type.equals("video")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if (type.equals("moments_text")) {
                                chatBean.setItemType(71);
                        } else if (type.equals("moments_image")) {
                                chatBean.setItemType(72);
                        } else if (type.equals("moments_video")) {
                                chatBean.setItemType(73);
                        } else if (type.equals("closed")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(64);
                                } else {
                                        chatBean.setItemType(63);
                                }
                        } else if (type.equals("viptip")) {
                                //非会员提示
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip")) {
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip_v2")) {
                                chatBean.setItemType(67);
                        } else if ("handcard".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(341);
                                } else {
                                        chatBean.setItemType(331);
                                }
                        } else if (type.equals("handtip") || type.equals("photoauthtip") || type.equals("withdrawtip")) {
                                if (type.equals("handtip")) {
                                        chatBean.setTipType("1");//举手跳转提示
                                    }
                                if (type.equals("photoauthtip")) {
                                        chatBean.setTipType("2");//写真提示跳转
                                    }
                                if (type.equals("withdrawtip")) {
                                        chatBean.setTipType("3");//提现跳转
                                    }
                                chatBean.setItemType(68);
                        } else if (type.equals("addresstip")) {
                                chatBean.setItemType(100);
                        } else if (type.equals("msgtip")) {
                                chatBean.setItemType(101);
                        } else {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        }
                    }
                // "unconnected" overrides whatever either branch set, by chatType alone.
                if (type.equals("unconnected")) {
                        if (chatType.equals("2")) {
                                chatBean.setItemType(88);
                        } else {
                                chatBean.setItemType(99);
                        }
                    }
                if (i == 0) {
                        lastRequestId = bean.get_request_id();
                    }

                // Copies the wrapper's id onto the bean, where replies, burn matching and read
                // updates look for it.
                chatBean.set_request_id(bean.get_request_id());
                //时间戳显示判断
                MyCustomeChatBean.MessageInfo messageBean = chatBean.getData();
                // Parsed as long, so a non-numeric create_at throws and the whole page is lost.
                currentCreateAt = Long.valueOf(messageBean.getCreate_at());
                createTimes.add(Long.valueOf(messageBean.getCreate_at()));

                if (i == 0) {
                        messageBean.setB(true);//新消息显示时间
                } else {
                        //和上一条消息比较
                        if (i < socketBaseBeanList.size()) {
                                lastTimestamp = createTimes.get(i - 1);
                        }
                        // Gap to the previous item in the page: for example 1000 then 1200 gives
                        // 200 and hides the time, while 1000 then 1300 shows it.
                        if (currentCreateAt - lastTimestamp < 300) {
                               messageBean.setB(false);
                        } else {
                                messageBean.setB(true);
                        }
                }
                chatBean.setData(messageBean);
                //END 时间戳显示判断
                list.add(chatBean);
        }
        // Inserting at 0 keeps the list in time order as older pages arrive.
        chatMessages.addAll(0, list);
        // Every row shifted, so the image index map is rebuilt.
        cacheChatImages();

        // After a pull, scrolling to list.size()+1 keeps the previously top rows in view; the
        // first load jumps to the bottom.
        if (1 == chatIndex) {
                friendChatRv.scrollToPosition(list.size() + 1);
        } else {
                friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 缓存聊天图片资源
     */
    private void cacheChatImages() {
        LinkedHashMap<String, Integer> key_value = new LinkedHashMap<>();//Java集合框架中有序并且不重复的Map集合
        List<String> picUrl = new ArrayList<>();
        for (MyCustomeChatBean chatBean : chatMessages) {
                MyCustomeChatBean.MessageInfo messageBean = chatBean.getData();
                //短连接，转换类型后解决不是IMG
                Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                String str = jsonParser.toJson(messageBean);
                MyCustomeChatBean.MessageInfo<ImageBean> messageBean2 = jsonParser.fromJson(str, type2);
                //END 短连接，转换类型后解决不是IMG
                String chatType = messageBean2.getType();
                //图片
                String url = "";
                if (messageBean2.getInfo() != null) {
                        ImageBean imageBean = messageBean2.getInfo();
                        url = imageBean.image_url;
                        // Only the message type "image" counts, so private and burn images never
                        // enter the map.
                        if (chatType != null && chatType.equals("image") && url != null) {
                                picUrl.add(url);
                            }
                    }
                //END 图片
            }
        if (picUrl.size() > 0) {
                for (int i = 0; i < picUrl.size(); i++) {
                        if (!key_value.containsKey(picUrl.get(i))) {
                                key_value.put(picUrl.get(i), i);
                            }
                    }
            }
        PictureCache.getInstance().setIndexMap(key_value);
    }

    /**
     * Same to_uid map as buildUserParams and getTargetUidParams.
     */
    private HashMap<String,String> buildToUidParams() {
        HashMap<String, String> map = new HashMap();
        map.put("to_uid", toUid);
        return map;
    }
    String extraText;

    /**
     * Shows the report, burn-payment, VIP and blacklist confirmation dialogs.
     */
    private DialogHelper confirmDialog;
    private String voiceRequestId;

    /**
     * Animation of the voice bubble last started. It is reset to frame 0 when playback stops or
     * completes.
     */
    private AnimationDrawable animationDrawable;
    private AudioPlayer audioPlayer;

    /**
     * True from the first event of a record gesture until release or cancel. Voice playback is
     * refused while it is set.
     */
    private boolean isRecording = false;
    ImageView animationImage;
    /**
     * "gender" preference. "1" adds the header row to the adapter, which shifts adapter positions
     * by one, and also decides the VIP gate for private images.
     */
    private String userSex;
    /**
     * Text of the message being replied to.
     */
    private String pendingMessage;

    /**
     * Position of the last voice bubble tapped; a second tap on it while it is animating stops
     * playback.
     */
    int pictureIndex;

    /**
     * Inflates the profile card, stores its views for requestLoginGift and loadAlbumList, and sets
     * up the main list and its click handling. The card becomes the adapter header only for gender
     * "1".
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_chat_friend_userinfo_head, null);

        titleText = (TextView) headerView.findViewById(R.id.tv_accept_engagement);
        tvAcceptLivetogether = (TextView) headerView.findViewById(R.id.tv_accept_livetogether);
        tvAcceptDivorce = (TextView) headerView.findViewById(R.id.tv_accept_divorce);
        tvAge = (TextView) headerView.findViewById(R.id.tv_card_age);
        titleText2 = (TextView) headerView.findViewById(R.id.tv_card_profession);
        headerText = (TextView) headerView.findViewById(R.id.tv_card_height);
        albumRv = chatRecycler = (RecyclerView) headerView.findViewById(R.id.recy_album);
        anchorTagLayout = (LinearLayout) headerView.findViewById(R.id.ll_anchor_tag);
        authNameImage = (ImageView) headerView.findViewById(R.id.imgV_auth_name);
        authBodyImage = (ImageView) headerView.findViewById(R.id.imgV_auth_body);
        headerFollowImage = followBadge = (ImageView) headerView.findViewById(R.id.iv_follow);

        // Tapping the card opens the peer's profile with no transition animation.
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
        mAdapter = chatAdapter = new FriendChatAdapter(chatMessages, this);
        if (userSex.equals("1")) {
            chatAdapter.setHeaderView(headerView);
        }
        chatAdapter.setHasStableIds(true);
        friendChatRv.setAdapter(chatAdapter);
        // The adapter reports an adapter position; prepareReply turns it into a list index.
        chatAdapter.setResendListener((adaperPosition) -> {

            prepareReply(adaperPosition);

        });

        // A tap on the list closes an open panel but never finishes the screen, because type 2 is
        // passed.
        RecyclerItemClicks.attachClickListener(friendChatRv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(2);
            }
        });
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position is used directly as a list index.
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
                    // Opens the sender's profile unless the avatar is the local user's own.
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
                    // Link text: "cointip" goes to the charge screen and "viptip" to the VIP
                    // screen; other types do nothing.
                    case R.id.tv_href:
                        MyCustomeChatBean bean = chatMessages.get(position);

                        if (TextUtils.equals(bean.getData().getType(), "cointip")) {

                            startActivity(new Intent(FriendChatActivity.this, ChargeActivity.class));
                        } else if (TextUtils.equals(bean.getData().getType(), "viptip")) {
                            startActivity(new Intent(FriendChatActivity.this, OpenVipActivity.class));
                        }
                        break;
                    // Voice bubble. A different bubble stops the current playback and resets its
                    // animation. The same bubble while animating stops and returns. Otherwise the
                    // bubble starts its animation and plays.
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
                            // Only own gift rows (8) open the gift dialog; received gifts (18) do
                            // nothing.
                            case 8:
                                chatHelper.openGiftDialog();
                                break;
                            // Call records and closed rows all start a new call through
                            // doCallVideo.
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
                            // Plain images open the viewer at their index in the image map.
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
                                // Query removal, for example "a.jpg?w=1" becomes "a.jpg".
                                String imageUrl = ((ImageBean) ((MyCustomeChatBean.MessageInfo) gson.fromJson(gson.toJson(info), type)).getInfo()).image_url;

                                // 去掉链接中的查询参数
                                int queryStart = imageUrl.indexOf("?");
                                String url = queryStart >= 0 ? imageUrl.substring(0, queryStart) : imageUrl;

                                LogUtils.log("onItemChildClick =", url);

                                String isVip = UserPrefs.getInstance().getString("isVip", "");

                                // Gender "1" without VIP sees the VIP dialog, while gender "2" or
                                // any VIP sees the picture. Other genders get neither.
                                if ("1".equals(userSex) && !"1".equals(isVip)) {
                                    showOpenVipDialog();
                                }
                                if ("2".equals(userSex) || "1".equals(isVip)) {
                                    showPicture(url, itemType);
                                }
                                break;
                            }
                            // Own burn images open directly. Received ones with status "0" ask to
                            // pay the coin price and then call burnPictureById; any other status
                            // only shows a toast.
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
                            // Same flow for burn videos: own play directly, unpaid received ones
                            // ask to pay and then call burnVideo.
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

            // Starts the bubble's animation through the local bindPopupViews, then plays the voice
            // at that position.
            private void openPhotoViewer(View view, final int position) {
                animationImage = bindPopupViews(view);

                playVoiceAt(position);
            }

            // Plays the voice clip of the row, reports the playback, and marks an unplayed
            // received clip (35/36 with status "0") as "1". Nothing plays while a recording
            // gesture is active or the URL is empty.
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
                    // One player is reused; it is stopped before each new clip.
                    if (audioPlayer == null)
                        audioPlayer = new AudioPlayer();
                    else {
                        audioPlayer.stop();
                    }
                    audioPlayer.play(audioFilePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            // On completion the bubble animation returns to its first frame.
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    });
                    // Reports the playback with GET playbackVoice; the result is ignored.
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

        followUser();
    }

    // 根据被点击的消息类型发送回复
    private void prepareReply(int adaperPosition) {
        MyCustomeChatBean.MessageInfo info = null;
        MyCustomeChatBean selectedMessage = null;
        if (userSex.equals("1")) {
            if (adaperPosition > 0) {
                // 获取实际数据位置（考虑Header的偏移）
                int realPosition = adaperPosition - 1;
                // Example: gender "1" and adapter position 3 select chatMessages[2].
                selectedPosition = realPosition;

                selectedMessage = chatMessages.get(realPosition);
                info = selectedMessage.getData();
                pendingMessage = info.getMsg();

            }
        } else {
            // 无Header
            int realPosition = adaperPosition;
            // Here selectedPosition is stored before the range check, even for a negative
            // position.
            selectedPosition = realPosition;

            if (adaperPosition >= 0) {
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

            // A voice reply is sent only when the message carries a URL.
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
                // Width and height are stored as strings and parsed here.
                sendImageMessage(imageBean.getImage_url(), Integer.parseInt(imageBean.getImage_width())
                        , Integer.parseInt(imageBean.getImage_height()), 2);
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

    /**
     * Opens the video viewer on a single-item list at position 0, passing the time value through
     * as given.
     */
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


    @BindView(R.id.iv_closed_back)
    ImageView iv_closed_back;
    @BindView(R.id.recy_hellolanguage)
    RecyclerView recyHellolanguage;

    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Phrases for the greeting popup. The popup adapter is built over this list, and the hello
     * adapter is built over it and then emptied.
     */
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    PopupWindow popupWindow;
    PopupOftenUseLanguage popupLanguage;
    OftenLanguageAdapter oftenLanguageAdapter;
    /**
     * Voice-input mode flag, toggled by the voice button.
     */
    boolean isFetching = false;
    /**
     * Text sent by sendTextMessage(1), from the input or a hello phrase.
     */
    String draftMessage;

    /**
     * ButterKnife holder for the greeting popup's list, send button and add button.
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;

        @BindView(R.id.tv_send)
        TextView tvSend;

        @BindView(R.id.iv_add)
        ImageView ivAdd;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the timed viewer: image types 0/10 pass their index from the image map, other types
     * pass the URL, and the burn time is added. Any exception is swallowed.
     */
    private void burnPicture(final String url, final int type, final String burn_time) {
        try {
            Intent intent = new Intent(this, BigPictureTimedActivity.class);
            if (type == 0 || type == 10) {
                    Set<Map.Entry<String, Integer>> entrySet = PictureCache.getInstance().getIndexMap().entrySet();
                    Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        if (entry.getKey().equals(url)) {
                            intent.putExtra("PICTURE_POSITION", entry.getValue());
                        }
                    }
            }else {
                intent.putExtra("picture_url", url);
            }
            intent.putExtra("picture_type", type);
            intent.putExtra("time", burn_time);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Pays for a burn image with GET burnV2. On success the remaining coin value is stored as
     * "coinNum" and the picture opens with the burn time.
     */
    private void burnPictureById(final String id, final String url, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", id);
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonConverter jsonParser = new JsonConverter();
                Type beanType = new JsonType<BaseBean<BurnBean>>() {
                }.getType();
                BaseBean<BurnBean> base = jsonParser.fromJson((String) data, beanType);
                if ("0".equals(base.getCode())) {
                    BurnBean burnBean = base.getData();
                    String coin = burnBean.getCoin();
                    String burn_time = burnBean.getBurn_time();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    burnPicture(url, type, burn_time);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object message) {
                dismissLoadingDialog();
            }
        }, "get", params, "api/Room.Message/burnV2");
    }

    /**
     * Pays for a burn video with GET burnVideo, stores the remaining coins, then opens the viewer
     * with the burn time in the time extra.
     */
    private void burnVideo(final String id, final String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", id);
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonConverter jsonParser = new JsonConverter();
                Type type = new JsonType<BaseBean<BurnBean>>() {
                }.getType();
                BaseBean<BurnBean> base = jsonParser.fromJson((String) data, type);
                if ("0".equals(base.getCode())) {
                    BurnBean burnBean = base.getData();
                    String coin = burnBean.getCoin();
                    String burn_time = burnBean.getBurn_time();
                    UserPrefs.getInstance().putString("coinNum", coin);
                        playVideo2(url, burn_time);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object message) {
                dismissLoadingDialog();
            }
        }, "get", params, "api/Room.Message/burnVideo");
    }

    /**
     * Same viewer launch as burnPicture, without a burn time.
     */
    private void showPicture(final String url, final int type) {
        try {
            Intent intent = new Intent(this, BigPictureTimedActivity.class);
            if (type == 0 || type == 10) {
                Set<Map.Entry<String, Integer>> entrySet = PictureCache.getInstance().getIndexMap().entrySet();
                Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intent.putExtra("picture_url", url);
            }

            intent.putExtra("picture_type", type);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the one-key greeting; success hides the button and clears greetCount, and a refused
     * greeting shows the server message.
     */
    private void oneKeyGreet(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonConverter jsonParser = new JsonConverter();
                Type type = new JsonType<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> base = jsonParser.fromJson((String) data, type);
                if ("0".equals(base.getCode())) {
                    greetCount = 0;
                    iv_okey_replay.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, base.getMsg());
                }
            }

            @Override
            public void onFail(Object message) {
            }
        }, "get", params, "api/room.greet/oneKeyGreet");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgV_follow:
            case R.id.tv_follow:
                followUser();
                break;
            // The picture and voice phrase tabs set sendType to 1 and 2 so the send button sends
            // the common picture or voice.
            case R.id.tv_cyy_pic:
                emojiHelper.selectPicTab();
                sendType = 1;
                break;
            case R.id.tv_cyy_voice:
                emojiHelper.selectVoiceTab();
                sendType = 2;
                break;
            // Switches between hold-to-talk and typing. Entering voice mode also hides the soft
            // keyboard when it is showing.
            case R.id.iv_voice:
                isFetching = !isFetching;
                if (isFetching) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    if (isSending) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showVoiceInput();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showTextInput();
                }

                break;
            case R.id.iv_emoji:
                emojiHelper.toggleEmojiPanel(v, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatEmjRv, friendChatCyyRl, chatSessionId);
                break;
            // When already blacklisted, the remove request is sent straight away; otherwise a
            // confirmation comes before the add request.
            case R.id.lnly_report:
                confirmDialog.showReportDialog(toUid, blacklisted, new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String message) {
                        if (blacklisted) {
                            ApiDispatcher.getInstance().request(blacklistRemoveCallback, "post", getTargetUidParams(), "api/User.Black/del");
                        } else {
                            confirmDialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApiDispatcher.getInstance().request(blacklistAddCallback, "post", getTargetUidParams(), "api/User.Black/add");
                                    confirmDialog.dismissDialog();
                                }
                            });
                        }
                    }
                });
                break;
            // Example: ["B","C","D"] drops "B" and opens "C" with ["C","D"]. finish runs first,
            // and for a push-launched screen it also opens HomeActivity.
            case R.id.iv_next:
                if (nextUidList != null && nextUidList.size() > 1) {
                    nextUidList.remove(nextUidList.get(0));
                    System.out.println("ids-------->" + nextUidList.toString());
                    finish();
                    Intent intent = new Intent(this, FriendChatActivity.class);
                    intent.putStringArrayListExtra("toNext", nextUidList);
                    intent.putExtra("toUid", nextUidList.get(0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                }
                break;
            case R.id.iv_back:
            case R.id.iv_closed_back:
                handleBack(1);
                break;
            // sendType 0 sends typed text; 1 sends the common picture; 2 sends the common voice.
            // Modes 1 and 2 fall back to typed text when nothing common is selected.
            case R.id.iv_send:
                System.out.println("发送类型---->" + sendType);
                if (sendType == 0) {
                    if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                        ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                        return;
                    }
                    draftMessage = getTrimmedText(etInputContent);
                    sendTextMessage(1);
                    etInputContent.setText("");
                } else if (sendType == 1) {

                    // Without a common picture, fall back to sending the typed text
                    if (TextUtils.isEmpty(commonPicUrl)) {
                        ToastUtils.showToast(this, "暂无常用图片哦~");
                        // Resets sendType to 0 and reselects a text tab before the fallback send.
                        playVoiceAt(1);

                        if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                            ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                            return;
                        }
                        draftMessage = getTrimmedText(etInputContent);
                        sendTextMessage(1);
                        etInputContent.setText("");
                        return;
                    }
                    sendImageMessage(commonPicUrl, Integer.parseInt(picWidth), Integer.parseInt(picHeight), 1);
                } else if (sendType == 2) {

                    // Without a common voice clip, fall back to sending the typed text
                    if (TextUtils.isEmpty(voiceUrl)) {
                        ToastUtils.showToast(this, "暂无常用语音哦~");
                        playVoiceAt(1);

                        if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                            ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                            return;
                        }
                        draftMessage = getTrimmedText(etInputContent);
                        sendTextMessage(1);
                        etInputContent.setText("");
                        return;
                    }

                    sendVoiceMessage(1);
                }
                break;
            case R.id.rl_intimacy:
                // Rapid repeated taps are ignored; the intimacy screen reads the avatar and heat
                // from userInfo.
                if (!CallStatusUtils.isRapidClick()) {
                    final String coverUrl = UserPrefs.getInstance().getString("user_avator", "");
                    Intent intent = new Intent(FriendChatActivity.this, IntimImprintActivity.class);
                    intent.putExtra("user_id", toUid);
                    intent.putExtra("user_me_header", coverUrl);
                    intent.putExtra("user_other_header", userInfo.getAvatar());
                    intent.putExtra("user_heat", userInfo.getHeat());
                    startActivity(intent);
                }
                break;
            case R.id.tv_cyy_message:
                playVoiceAt(1);
                break;
            case R.id.iv_okey_replay:
                oneKeyGreet();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the emoji panel, or else the phrase panel, restoring the text tab and remaining-count
     * display. With no panel open, only type 1 finishes the screen.
     */
    private void handleBack(int type) {
        if (friendChatEmjRv.getVisibility() == View.VISIBLE) {
            friendChatEmjRv.setVisibility(View.GONE);
            playVoiceAt(2);
            if (null != emojiHelper) {
                emojiHelper.showRemaining(chatSessionId, tvFreeCall, iv_next, iv_okey_replay, greetCount);
                emojiHelper.setEmojiPanelVisible(false);
                emojiHelper.setLayoutPanelVisible(false);
            }
        } else if (friendChatCyyRl.getVisibility() == View.VISIBLE) {
            friendChatCyyRl.setVisibility(View.GONE);
            playVoiceAt(2);
            if (null != emojiHelper) {
                emojiHelper.showRemaining(chatSessionId, tvFreeCall, iv_next, iv_okey_replay, greetCount);
                emojiHelper.setEmojiPanelVisible(false);
                emojiHelper.setLayoutPanelVisible(false);
            }
        } else {
            if(type == 1){
                finish();
            }
        }
    }

    /**
     * 0 for typed text, 1 for the common picture, 2 for the common voice; playVoiceAt resets it to
     * 0.
     */
    private int sendType = 0;
    /**
     * Selects text tab 2 whenever the input holds text, otherwise the given tab. For example,
     * input "hi" with argument 1 still selects 2.
     */
    public void playVoiceAt(int type){
        sendType = 0;
        if (null != emojiHelper) {
            if (!TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                emojiHelper.selectTextTab(2);
            }else {
                emojiHelper.selectTextTab(type);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(1);
    }

    private void showTextInput() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    private void showVoiceInput() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    /**
     * The greeting popup is dismissed before the add-phrase screen opens; the popup exists by the
     * time its buttons can be tapped.
     */
    View.OnClickListener addLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            startActivity(new Intent(FriendChatActivity.this, AddSayHiActivity2.class));
        }
    };

    /**
     * Paging values for the phrase lists: anchor "0" and 20 rows.
     */
    String requestId = "0";
    String pageSize = "20";

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            ivGift_.setVisibility(View.GONE);
        } else if (msg.what == 2) {
            rllyFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup once (300 dp wide) and on each call reloads the phrases, rebuilds the
     * adapter and dims the window to 0.5 until it is dismissed. It stays non-focusable and ignores
     * outside touches, so only its buttons close it.
     */
    private void showPopupLanguage() {
        if (popupWindow == null) {
            View view = View.inflate(AppContext.getContext(), R.layout.popup_often_language_view, null);
            popupLanguage = new PopupOftenUseLanguage(view);
            popupWindow = new PopupWindow(view, DensityUtils.getInstance().dpToPx(AppContext.getContext(), 300f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        loadOftenLanguages();
        initPopupAdapter();

        // 设置背景颜色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);

        popupLanguage.tvSend.setOnClickListener(sendLanguageListener);

        popupLanguage.ivAdd.setOnClickListener(addLanguageClickListener);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override

            public void onDismiss() {
                // 设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the chosen greeting, then re-checks contact status. With greeted set, status "2" no
     * longer reloads history.
     */
    private void greet(final String id, final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("type", type);
        params.put("id", id);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    greeted = true;
                    checkContactStatus();
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object message) {

            }
        }, "post", params, "api/room.greet/greetv2");
    }

    /**
     * Clears the list before the code check, so a refused request leaves it empty. Item 0 starts
     * selected.
     */
    private void loadOftenLanguages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageSize);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                oftenLanguages.clear();
                Type type = new JsonType<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> base = gson.fromJson(data.toString(), type);
                if ("0".equals(base.getCode())) {

                    // The first entry starts out selected
                    List<OftenLanguageBean> list = base.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean oftenLanguageBean = list.get(i);
                        if (i == 0) {
                            oftenLanguageBean.setSelected(true);
                        } else {
                            oftenLanguageBean.setSelected(false);
                        }
                        oftenLanguages.add(oftenLanguageBean);
                    }

                    oftenLanguageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }

            }

            @Override
            public void onFail(Object message) {

            }
        }, "post", params, "api/room.greet/listsv2");
    }

    /**
     * A new adapter is built each time the popup opens, bound to the same phrase list.
     */
    private void initPopupAdapter() {

        popupLanguage.oftenLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageAdapter = new OftenLanguageAdapter(oftenLanguages, this);
        popupLanguage.oftenLanguageRv.setAdapter(oftenLanguageAdapter);
        oftenLanguageAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Horizontal strip of greeting phrases. A tap sends the phrase as text, hides the strip and
     * stores "say"+toUid as true, for example "sayB".
     */
    private void initHelloLanguage() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyHellolanguage.setLayoutManager(manager);
        helloLanguageAdapter = new ChatHelloLanguageAdapter(oftenLanguages, this);
        // Starts empty; loadPhrases fills it.
        helloLanguageAdapter.setNewData(null);
        helloLanguageAdapter.bindToRecyclerView(recyHellolanguage);
        recyHellolanguage.setAdapter(helloLanguageAdapter);

        helloLanguageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OftenLanguageBean item = (OftenLanguageBean) adapter.getData().get(position);
                draftMessage = item.getContent();
                sendTextMessage(1);
                recyHellolanguage.setVisibility(View.GONE);
                PrefsCache.getInstance().putBoolean("say" + toUid,true);
            }
        });
    }

    LinearLayout panelLayout;
    ImageView headerFollowImage;
    ImageView iconImage;

    /**
     * Hides the coin tips and tells the server with an empty request; the reply is ignored.
     */
    @OnClick(2131296451)
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.Message/closeTip");
    }


    /**
     * Binds views and creates the permission helper before initViews and initData use them. The
     * running flag stays true until onDestroy.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        permissionRequester = new PermissionRequester(this);
        chatPresenter2 = permissionRequester;
        permissionRequester.init(this,savedInstanceState);
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", true);

    }

    /**
     * The hello strip adapter must exist before loadPhrases' response calls setNewData.
     */
    private void requestSignInList() {
        initHelloLanguage();
        loadPhrases();
    }

    /**
     * Replaces oftenLanguageList with the server list and gives it to the hello strip.
     */
    private void loadPhrases() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageSize);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                oftenLanguageList.clear();
                Type jsonType = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> result = (BaseListBean<OftenLanguageBean>) gson.fromJson(data.toString(), jsonType);
                if ("0".equals(result.getCode())) {
                    ListBean<OftenLanguageBean> listBean =result. getData();
                    oftenLanguageList = listBean.getList();
                    helloLanguageAdapter.setNewData(oftenLanguageList);
                } else {
                   ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.Greet/lists");
    }


    /**
     * Moment notice row: 72 for images, 73 for videos, 71 otherwise, with no distinction by
     * sender.
     */
    private void appendMomentMessage(MessageSocketBean socketBean, String request_id) {
        String responseResult = gson.toJson(socketBean);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());

        if ("moments_image".equals(type)) {
            chatBean.setItemType(72);
        } else if ("moments_video".equals(type)) {
            chatBean.setItemType(73);
        } else
            {
            chatBean.setItemType(71);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);

        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Text row: 23/24 for own and 33/34 for the peer's. The request id is stored so a reply can
     * send message_id and read updates can change the status.
     */
    private void appendTextMessage(MessageSocketBean socketBean, String request_id) {
        String responseResult = gson.toJson(socketBean);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        chatBean.setStatus(socketBean.getStatus());
        chatBean.set_request_id(request_id);
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setStatus(socketBean.getData().getStatus());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        if (fromSelf) {
            if (chatType.equals("2")) {
                chatBean.setItemType(24);
            } else {
                chatBean.setItemType(23);
            }
        } else {
            if (chatType.equals("2")) {
                chatBean.setItemType(34);
            } else {
                chatBean.setItemType(33);
            }
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Hand-card row: 331, or 341 for chatType "2", with QxkBean content copied to the top level.
     */
    private void appendContentMessage(MessageSocketBean socketBean, String request_id) {
        String contentResult = gson.toJson(socketBean);
        String responseResult = gson.toJson(socketBean);
        Type jsonType = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> result = (MessageSocketBean<QxkBean>) gson.fromJson(responseResult, jsonType);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        chatBean.setStatus(socketBean.getStatus());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setContent(result.getData().getInfo().getContent());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        messageData.setInfo(result.getData().getInfo());
        if (chatType.equals("2")) {
            chatBean.setItemType(341);

        } else {
            chatBean.setItemType(331);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by "cointip" and "viptip" (item type 66); the link handler tells them apart by
     * message type.
     */
    private void appendInfoMessage(MessageSocketBean socketBean, String request_id) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        chatBean.setItemType(66);
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * "cointip_v2" row (67). Points are not copied.
     */
    private void appendNoticeMessage(MessageSocketBean socketBean, String request_id) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        chatBean.setItemType(67);
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Callers pass only 100 or 101; any other value would leave the item type unset.
     */
    private void appendTypedMessage(MessageSocketBean socketBean, int itemType) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        if (itemType == 100) {
            chatBean.setItemType(itemType);
        } else if (itemType == 101) {
            chatBean.setItemType(itemType);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    // Shows the time only when the message is at least 300 seconds after the previous one
    public void updateTimeVisibility(MyCustomeChatBean chatBean) {
        if (chatMessages != null && chatMessages.size() != 0) {
            long last = Long.parseLong(chatMessages.get(chatMessages.size() - 1).getData().getCreate_at());
            long cur = Long.parseLong(chatBean.getData().getCreate_at());
            long diff = cur - last;

            if (diff < 300) {
                chatBean.getData().setB(false);
            } else {
                chatBean.getData().setB(true);
            }
        } else {
            chatBean.getData().setB(true);
        }
    }

    /**
     * type 2 replies with pendingMessage and message_id, and on success marks that row "3"; type 1
     * sends draftMessage. Failures are silent.
     */
    private void sendTextMessage(final int type) {
        HashMap<String, Object> params = new HashMap<>();
        System.out.println("r_send---------->textBody_TO_UID--->"+toUid);
        params.put("to_uid", toUid);
        if (type == 2) {
            System.out.println("r_send---------->textBody_Message_id--->"+chatMessages.get(selectedPosition).get_request_id());
            System.out.println("r_send---------->textBody_Message--->"+pendingMessage);
            params.put("message_id", chatMessages.get(selectedPosition).get_request_id());
            params.put("message", pendingMessage);
        } else {
            params.put("message", draftMessage);
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean result = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(result.getCode())) {
                    if (type == 2&&chatMessages!= null && chatMessages.size() > 0) {
                        chatMessages.get(selectedPosition).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                    }
                    ViewAnimUtils.playAnimation(img_head_intimacy);
                } else {
                   ToastUtils.showToast(FriendChatActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.message/sendText");
    }
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;

    /**
     * Without RECORD_AUDIO only ACTION_DOWN asks for it. Returning false lets the TextView handle
     * the event too; because showVoiceInput made it clickable, that handling takes the DOWN, so
     * MOVE and UP keep coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            handleVoiceTouch(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionRequester.requestPermission(null);
            }
        }
        return false;
    }
    private PermissionRequester permissionRequester;
    /**
     * Runs the hold-to-talk gesture. DOWN starts recording, MOVE switches between send and cancel,
     * and UP or CANCEL either cancels, rejects a clip under one second, or stops the recorder,
     * whose onComplete uploads and sends.
     */
    private void handleVoiceTouch(View v, MotionEvent event) {
        // Any playing clip stops once recording begins.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        isRecording = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // inputLocked is reused as the cancel flag, so refreshInputState later reads the
                // last gesture's value.
                inputLocked = false;
                float dowmX = event.getX();
                float dowmY = event.getY();
                tvSendVoice.setText((getResources().getString(R.string.voice_up_send_text)));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                audioRecorder.start();
                loadGiftGuideHint.setVisibility(View.GONE);
                popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                contentText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordStatusText.setVisibility(View.GONE);
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:

                // Sliding out arms cancel mode; sliding back in clears it and shows the timer.
                if (isTouchOutside(v, event)) {
                    inputLocked = true;
                    LogUtils.d("mira","\u5916");
                    loadGiftGuideHint.setVisibility(View.GONE);
                    loadGiftGuideHint.setImageResource(R.mipmap.voice_undo_send);
                    popupBackground.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    contentText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordStatusText.setVisibility(View.GONE);

                } else {
                    inputLocked = false;
                    LogUtils.d("mira","\u5185");
                    float moveX = event.getX();
                    float moveY = event.getY();

                    popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    loadGiftGuideHint.setVisibility(View.GONE);
                    recordStatusText.setVisibility(View.VISIBLE);
                    contentText.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                isRecording = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // falls through
            case MotionEvent.ACTION_CANCEL:
                isRecording = false;
                // In cancel mode the recording is dropped and the flag cleared.
                if (inputLocked) {
                    audioRecorder.cancel();
                    inputLocked = false;
                } else {
                    // a recording too short to send is dropped, not stopped (a stop hands it on to be sent)
                    final long duration = audioRecorder.getElapsedMillis();
                    if (duration < 1000) {
                        LogUtils.d("mira","audioRecorderUtil " + audioRecorder);
                        loadGiftGuideHint.setVisibility(View.VISIBLE);
                        loadGiftGuideHint.setImageResource(R.mipmap.voice_short);
                        popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        contentText.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordStatusText.setVisibility(View.GONE);
                        recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorder.cancel();
                        audioFilePath = "";
                    } else {
                        // Example: 2400 ms gives recordSeconds 2 before stop triggers the upload.
                        recordSeconds = duration / 1000;
                        audioRecorder.stop();
                    }
                }
                // Runs after every release or cancel, after the stop or cancel call.
                audioRecorder.release();
                recordPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Outside means left or right of the view, or more than 40 px above its top; below the view
     * still counts as inside. Example: top at 1500, raw y 1450 is outside and 1470 is inside.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }


    /**
     * Clears the running flag and the open-conversation uid, and stops voice playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", false);
        activeChatUid = null;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }



    }
    boolean   isLoadAllMessage = false;

    /**
     * Requests a call with room_type from pendingAction. Success shows nothing; a refused call
     * shows the server message.
     */
    private void startLiveCall() {
        HashMap<String, Object> params = buildCallParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String hostResult = (String) data;
                JsonParser gson = new JsonParser();
                BaseBean hostBean = gson.fromJson(hostResult, BaseBean.class);
                if ("0".equals(hostBean.getCode())) {
                } else {
                   ToastUtils.showToast(FriendChatActivity.this, hostBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }

        }, "post", params, "api/Room.Live/call");
    }
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", pendingAction);
        params.put("to_uid", toUid);
        return params;
    }


    /**
     * Every finish of a push-launched screen, including the next-user path, releases the socket
     * and brings HomeActivity to the top.
     */
    @Override
    public void finish() {
        if(isStartByPush) {
            SocketManager.getInstance().release();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
    private HashMap<String, String> getTargetUidParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Follows the peer. Success hides the banner, the top icon and the header icon; the following
     * field keeps its old value.
     */
    private void followUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object data) {
                BaseBean result = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(result.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    rllyFollow.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.GONE);
                    if (headerFollowImage != null) {
                        headerFollowImage.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }
        }, "post", params, "api/User.Attention/add");
    }

    private String meMesge;
    /**
     * Alias of chatAdapter, used by the read-status handler.
     */
    FriendChatAdapter mAdapter; //消息适配器
    /**
     * Refers to the same list object as chatMessages.
     */
    List<MyCustomeChatBean> mData = chatMessages; //消息数据
    boolean isRequest = false;
    RecyclerView albumRv;

    /**
     * Shown when an album photo's status is not "1".
     */
    VipRechargeDialog mPopup = new VipRechargeDialog(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_chat;
    }

    /**
     * 请求优惠券
     */
    private void loadCouponCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                chatSessionId = "0";
                dismissLoadingDialog();
            }
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG",response.toString());
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {}.getType();
                BaseBean<FreeExperienceCouponBean> bean = gson.fromJson((String) response, type);
                if (bean.getCode().equals("0")) {
                    chatSessionId = bean.getData().getTotal();
                    if(bean.getData().getTotal().equals("0")){
                        tvFreeCall.setVisibility(View.GONE);
                    }else{
                        if(!UserInfoCache.getInstance().isAnchorUser()){
                            tvFreeCall.setVisibility(View.GONE);
                            tvFreeCall.setText("剩余"+bean.getData().getTotal()+"张");
                        }
                    }
                }
                dismissLoadingDialog();
            }
        }, "post", params, "api/User.Info/getCouponList");
    }

    /**
     * 更新优惠券数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean event) {
        if (event.getMessage().equals("refreshCouponCount")) {
            loadCouponCount();
        }
    }


    /**
     * 消息变为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageRead(ReadMsgUpdateEvent event) {
        if (event.getUid().equals(toUid)) {
            if (mData != null && mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if(!"2".equals(mData.get(i).getData().getStatus())){
                        mData.get(i).getData().setStatus(!TextUtils.isEmpty(mData.get(i).getStatus()) && "2".equals(mData.get(i).getData().getStatus()) ? "2" : "1");
                    }
                  
                }
                friendChatRv.smoothScrollToPosition(mData.size() - 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接收Cyy 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCyy(CyyEvent event) {
        if(TextUtils.isEmpty(event.getMessage())){
            return;
        }
        if (event.getMessage().equals("refreshCyyText")) {
            String eventString = event.getText();
            etInputContent.setText(eventString);
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=0;
        }
        if (event.getMessage().equals("refreshCyyPic")) {
             commonPicUrl = event.getPicUrl();
             picWidth = event.getWidth();
             picHeight = event.getHeight();
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=1;
        }
        if (event.getMessage().equals("refreshCyyVOICE")) {
             voiceUrl = event.getVoiceUrl();
             recordSeconds = Integer.parseInt(event.getVoiceTime());
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            sendType=2;
        }
        System.out.println("发送类型来了---->"+sendType);


    }

    /**
     * 打开视频页面
     */
    @OnClick(R.id.tv_free_call)
    public void doCallVideo() {
        EventBus.getDefault().post("to_home_match_start");
        handleBack(1);
    }


    private ArrayList<MyPhotoItemBean> photoList = new ArrayList<>();
    private PersonalPhotoAdapter photoAdapter;

    /**
     * Loads the peer's message album into photoList and the adapter; a refused request leaves both
     * unchanged.
     */
    private void loadAlbumList() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> res = gson.fromJson((String) response, type);
                if ("0".equals(res.getCode())) {
                    List<MyPhotoItemBean> list = res.getData().getList();
                    photoList.clear();
                    photoList.addAll(list);
                    photoAdapter.setNewData(list);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", buildUserParams(), "api/User.Album/lists_message");
    }

    /**
     * Horizontal album strip. Status "1" opens the viewer; any other status shows the VIP popup.
     */
    private void initAlbumRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRv.setLayoutManager(llm);

        photoAdapter = new PersonalPhotoAdapter();
        albumRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhotoItemBean item = (MyPhotoItemBean) adapter.getItem(position);
                if ("1".equals(item.getAlbum_status())) {
                    openPhotoViewer(position);
                } else {
                    mPopup.show();
                }
            }
        });
    }

    /**
     * Passes only status-"1" photos, together with the tapped position, the profile and the peer
     * uid.
     */
    private void openPhotoViewer(int position) {
        Intent intent = new Intent(this, PersonalPhotoActivity.class);
        ArrayList<MyPhotoItemBean> data = new ArrayList<>();
        for (MyPhotoItemBean bean : photoList) {
            if ("1".equals(bean.getAlbum_status())) {
                data.add(bean);
            }
        }
        intent.putExtra("data", data);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("position", position);
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }



    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.imgV_report)
    ImageView imgVReport;
    /**
     * These four gift views are handed to chatHelper in initData to play gift animations.
     */
    @BindView(R.id.gift_img)
    OverlaySurfaceView imgGift;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.gift_item)
    GiftMessageView giftItemView;
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.cancel_show_tip_tv)
    TextView tvCancelShowTips;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperView viewFlipperLayout;
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;

    /**
     * Turns the send button on as soon as there is text; nothing turns it off when the text is
     * cleared.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                ivSend.setBackgroundResource(R.drawable.bg_btn);
                ivSend.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Only the CropResult overload acts; it uploads the picked media, choosing the path by the
     * cropped flag.
     */
    MediaPicker.MediaResultListener mediaPickListener = new MediaPicker.MediaResultListener() {
        @Override
        public void onResult(CropResult result) {
            uploadPickedMedia(result.getMedia(), result.isCropped());
        }

        @Override
        public void onResult(Object path) {
        }
    };

    /**
     * Greets with the first selected phrase, whose type string is parsed as an int. With nothing
     * selected the popup stays open.
     */
    View.OnClickListener sendLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (OftenLanguageBean bean : oftenLanguages) {
                if (bean.isSelected()) {
                    greet(bean.getId(), Integer.parseInt(bean.getType()));
                    popupWindow.dismiss();
                    break;
                }
            }
        }
    };

    /**
     * Single selection: only the tapped row stays selected.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            for (int i = 0; i < oftenLanguages.size(); i++) {
                oftenLanguages.get(i).setSelected(i == position);
            }
            oftenLanguageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sets blacklisted only on code "0", but shows the server message in every case.
     */
    ResultCallback blacklistAddCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            BaseBean bean = gson.fromJson((String) result, BaseBean.class);
            if ("0".equals(bean.getCode())) {
                blacklisted = true;
            }
            ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
        }

        @Override
        public void onFail(Object result) {
        }
    };

    /**
     * Clears blacklisted only on code "0"; the server message is shown either way.
     */
    ResultCallback blacklistRemoveCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            BaseBean bean = gson.fromJson((String) result, BaseBean.class);
            if ("0".equals(bean.getCode())) {
                blacklisted = false;
            }
            ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
        }

        @Override
        public void onFail(Object result) {
        }
    };
}
