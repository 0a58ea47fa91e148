/*
 * Runs one group chat room on screen. It pages message history from the server into a list it
 * shares with MessageListAdapter, and it takes live room events from EventBus subscribers. It
 * sends text with @mentions, hold-to-talk voice clips, images and gifts through upload and HTTP
 * calls. It loads room info to decide roles, bans, the @me badge and which input tools are
 * enabled. onResume reloads history and room info, and onStop calls leaveRoom. A voice clip takes
 * the path touch, then AudioRecorder, then onFinished, then upload, then the send request. An
 * image takes the path picker or camera result, then upload, then postImageMessage.
 */
package swb.ijp.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.text.ChatEditText;
import app.text.MentionData;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;
import app.ui.RechargeDialog;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiCallback;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AtMember;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.GroupListDialog;
import cn.valnorix.api.GroupUserDialog;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.MentionSpan;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.RecordPopup;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.Span;
import cn.valnorix.api.TimeFormatter;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnRefreshListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatBottomAdapter;
import com.valnorix.ijo.adapter.MessageListAdapter;
import com.valnorix.ijo.adapter.PopTextAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.FriendChatBottomRvItemBean;
import com.valnorix.ijo.bean.GroupInfo;
import com.valnorix.ijo.bean.GroupInfoBean;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.StopInputBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Recording state is created in setupRecorder. recordPopup and the four views below it are
     * bound from the microphone layout, and handleVoiceTouch and onAmplitude change them as the
     * gesture goes on.
     */
    AudioRecorder audioRecorder;
    RecordPopup recordPopup;
    ImageView recordIcon;
    TextView recordTime;
    RelativeLayout recordBg;

    TextView recordTipText;
    /**
     * audioPlayer is created lazily in playVoice. It is set back to null when playback is stopped
     * from the list, so the next tap builds a new one. playingAnim is the frame animation of
     * whichever voice bubble was tapped last.
     */
    private AudioPlayer audioPlayer;
    ImageView playingIcon;
    private AnimationDrawable playingAnim;
    /**
     * ButterKnife fills each BindView field with the view of that id, so none of these fields may
     * be used before binding has run.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.group_chat_rv)
    RecyclerView groupChatRv;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.et_input_content)
    ChatEditText etInputContent;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_stop_input)
    TextView tvStopInput;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.gift_img)
    OverlaySurfaceView imgGift;
    @BindView(R.id.gift_item)
    GiftMessageView giftItemView;
    @BindView(R.id.imgV_report)
    ImageView imgVReport;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.imgV_auth)
    ImageView imgVAuth;
    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.rlly_atMe)
    RelativeLayout rllyAtMe;
    @BindView(R.id.tv_number)
    TextView tvAtMeNum;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Created in onCreate. Later it is used for the microphone, camera and audio permission
     * requests.
     */
    private PermissionRequester permissionHelper;
    private OssUploader imageUploader;
    /**
     * Taken from the "groupId" intent extra. It is sent as room_id in every request, and
     * chatMessage uses it to drop socket events from other rooms, so it must not be null by the
     * time events arrive.
     */
    private String roomId;//群id
    String uploadedImageUrl;
    /**
     * Stays null until loadRoomInfo succeeds. showMemberMenu compares it with "0" and "1" to
     * decide whether moderator actions are offered.
     */
    private String memberType;//当前用户在群聊里的站位  0群主 1管理 2成员
    private String memberNum;//成员数量
    private String roomName;

    /**
     * Paging cursor for the history endpoint, where "0" asks for the newest page. prependMessages
     * sets it to the _request_id of the first item of each page, which becomes the top of the
     * list. For example, if a page starts with id "512", the next pull-to-refresh sends "512".
     * reloadMessages also writes to it, and dispatchSocketMessage does while it is still "0".
     */
    private String requestId = "0";
    private String pageSize = "20";
    /**
     * Starts at 0 and is set to 1 by the first pull-to-refresh. Nothing in this class sets it
     * back, so after that first refresh every load also closes the refresh header and keeps the
     * scroll position at the page boundary.
     */
    int refreshMode = 0;
    /**
     * Backing list of the chat RecyclerView. The adapter gets this same instance, and positions
     * from adapter callbacks index into it directly, so every change must be followed by a notify
     * call on the main thread.
     */
    List<MessageSocketBean> messages = new ArrayList<>();
    MessageListAdapter groupChatAdapter;
    String selfUid = "";
    String selfGender = "";
    JsonParser jsonParser = new JsonParser();
    public ChatHelper giftManager;
    String pendingText;
    List<GroupUserInfo> groupMembers = new ArrayList<>();
    /**
     * While this is true, the bottom tool grid ignores every click. It is changed only by
     * setInputBanned.
     */
    private boolean inputBanned = false;

    /**
     * isRecording is set to true on every touch event of the voice button and back to false on
     * ACTION_UP or ACTION_CANCEL. While it is true, playVoice refuses to play.
     */
    private boolean isRecording = false;
    private String voicePath;
    String voiceUrl;
    /**
     * isCancelRecord becomes true when the finger is dragged outside the button. recordSeconds
     * holds the whole seconds recorded, and playingPosition is the list index of the voice item
     * tapped last, starting at 0.
     */
    boolean isCancelRecord = false;
    long recordSeconds;
    int playingPosition;
    private PopupWindow memberPopup;
    /**
     * Starts as true until room info says otherwise. setInputBanned reads it when a ban is lifted,
     * so the voice toggle is not re-enabled in a room where voice is off.
     */
    boolean voiceEnabled = true;
    /**
     * The recharge dialog is built once and reused. pendingChargeDialog remembers a request made
     * before the charge packages had loaded, so loadChargePackages can open the dialog when they
     * arrive.
     */
    private RechargeDialog chargeDialog5;
    private boolean pendingChargeDialog;
    private ChargePackageBean chargePackage;
    /**
     * Both dialogs are built in field initializers with this activity, before onCreate runs. They
     * are only shown later, from loadAtList and from typing '@'.
     */
    List<MessageSocketBean> atMessages = new ArrayList<>();
    GroupListDialog atListAdapter = new GroupListDialog(this);
    GroupUserDialog atPopup = new GroupUserDialog(this);
    /**
     * Set for each incoming message in dispatchSocketMessage and read by the add*Message helpers.
     * It chooses between the item type for the current user's own bubble and the type for other
     * users' bubbles.
     */
    boolean isSelfMessage;
    /**
     * Moves the input bar above the soft keyboard by giving rlBottom a bottom margin equal to the
     * keyboard height, and sets the margin back to 0 when the keyboard hides. A second listener,
     * in setupKeyboardListener, tracks keyboardShown and scrolls the list.
     */
    private KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {//键盘弹出
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);//左上右下
            rlBottom.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyboardHidden(int height) {//键盘隐藏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);//左上右下
            rlBottom.setLayoutParams(layoutParams);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void initData() {
        super.initData();
        KeyboardHeightHelper.attach(this, keyboardListener);
        ivBack.setOnClickListener(this);
        rllyAtMe.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);

        //点击enter发送消息
        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts a message, and returning true consumes every
                // editor action. sendTextMessage reads the editor synchronously through
                // buildMessageText before setText("") clears it. If these two steps were swapped,
                // an empty message would be sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    pendingText = etInputContent.getText().toString().trim();
                    sendTextMessage();
                    etInputContent.setText("");
                }
                return true;
            }
        });
        etInputContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The check skips typing at the very end of the text. For an edit inside the text,
                // mention spans inside the replaced range are dropped and later spans are shifted
                // by the net change in length. For example, inserting one character at index 3
                // before a mention at 5..9 calls shiftSpans(3, 3, 1), and that span receives
                // shift(1).
                if (start < etInputContent.getText().length()) {
                    shiftSpans(start, start + count, after - count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when exactly one character was inserted. Multi-character inserts,
                // such as the mention text insertMention adds, therefore never open the picker.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int selectEnd = etInputContent.getSelectionStart();
                    if (c == '@') {
                        // The picker lists every member except the current user. Because
                        // loadRoomInfo fills groupMembers, the list is empty until room info has
                        // loaded.
                        List<GroupUserInfo> list = new ArrayList<>();
                        for (int i = 0; i < groupMembers.size(); i++) {
                            if (!selfUid.equals(groupMembers.get(i).getUid())) {
                                list.add(groupMembers.get(i));
                            }
                        }
                        atPopup.showUsers(list, new GroupUserDialog.UserPickListener() {
                            @Override
                            public void onUserPicked(String userName, String userId) {
                                atPopup.hideDialog();
                                AtMember atUser = new AtMember(userId, userName);
                                insertMention(atUser);
                            }
                        });

                        // The caret is just after the '@' that was typed, so this deletes that one
                        // character. For example, typing '@' after "hi " leaves the caret at 4 and
                        // removes index 3. The picked name is inserted later at the caret in place
                        // of it. The deletion fires the watcher again with count 0, so it does not
                        // recurse.
                        etInputContent.getText().delete(selectEnd - 1, selectEnd);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setupChatList();
    }

    /**
     * Walks the editor's mention list with an explicit Iterator so that iterator.remove can drop
     * spans during traversal without a concurrent modification error. Spans that end before the
     * edit are left untouched.
     */
    private void shiftSpans(int from, int to, int delta) {
        Iterator<MentionSpan> iterator = etInputContent.spans.iterator();
        while (iterator.hasNext()) {
            Span span = iterator.next();
            if (span.isWithin(from, to)) {
                iterator.remove();
            } else if (span.getStart() >= to) {
                span.shift(delta);
            }
        }
    }

    /**
     * Inserts the mention text at the caret, colors it, and records a MentionSpan that carries the
     * user's key, which buildMessageText reads later. For example, with the caret at 4 and a
     * four-character name, the text goes at 4..8. SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed
     * at either edge uncolored. A null user is ignored.
     */
    private void insertMention(MentionData user) {
        if (user == null) return;

        String userText = user.getText();
        String uid = user.getKey();
        int color = user.getColor();
        try {
            Editable sendEditable = etInputContent.getText();
            int startIndex = etInputContent.getSelectionStart();
            int endIndex = startIndex + userText.length();
            // This insert fires beforeTextChanged first, which shifts spans already lying at or
            // after the caret. The new span is added only after the insert so that it is not
            // shifted itself.
            sendEditable.insert(startIndex, userText);

            sendEditable.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MentionSpan mention = new MentionSpan(startIndex, endIndex);
            mention.setKey(uid);
            etInputContent.spans.add(mention);//@人信息集合
        } catch (IndexOutOfBoundsException e) {
        }
    }

    //解析@的人
    private String buildMessageText() {
        // Rebuilds the outgoing text by copying plain text between mentions and putting each
        // span's getText() in place of its range. For example, "hi @Ann!" with a span at 3..7
        // becomes "hi " + span text + "!". The spans must be sorted and must not overlap.
        // Otherwise substring(off, start) gets an end before its start and throws.
        String sendText = etInputContent.getText().toString();

        Collections.sort(etInputContent.spans);//@人id
        StringBuilder sb = new StringBuilder("");
        int off = 0;
        for (MentionSpan span : etInputContent.spans) {
            sb.append(sendText.substring(off, span.getStart()));
            sb.append(span.getText());
            off = span.getEnd();
        }
        sb.append(sendText.substring(off));
        return sb.toString().trim();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        roomId = getIntent().getStringExtra("groupId");
        selfUid = UserPrefs.getInstance().getString("user_uid", "");
        selfGender = UserPrefs.getInstance().getString("gender", "");
        giftManager = new ChatHelper(this, roomId, "");
        giftManager.setAllViews(this.giftItemView, this.imgGift, this.img_svga, this.img_gif);
        giftManager.loadGifts();
        giftManager.setPanelCallback(giftListener);
        setupKeyboardListener();
        imageUploader = new OssUploader();
        setupChatListView();
        setupRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionRequester(this);
        permissionHelper.restartApp(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadMessages();
        loadRoomInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        leaveRoom();
    }


    /**
     * Resets the cursor to "0" and empties the list before fetching, so the response rebuilds the
     * history from the newest page instead of adding older messages on top.
     */
    public void reloadMessages() {
        requestId = "0";
        messages.clear();
        loadMessages();
    }

    /**
     * A touch counts as outside when it is left of the view, right of it, or more than 40 px above
     * its top. Nothing below the view is checked. For example, with the view's top at screen y
     * 1000, rawY 950 is outside, while 970 or anything below is inside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        if (event.getRawX() < loc[0] || event.getRawX() > loc[0] + v.getWidth() || event.getRawY() < loc[1] - 40) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }


    boolean keyboardShown;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_voice:
                // The keyboard is hidden only if the second keyboard listener has seen it open.
                // keyboardShown is kept there, not by the margin listener.
                voiceMode = !voiceMode;
                if (voiceMode) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    if (keyboardShown) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showVoiceButton();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showTextInput();
                }
                break;
            case R.id.lnly_report:
                Intent intent = new Intent(this, GroupInfoActivity.class);
                intent.putExtra("groupId", roomId);
                this.startActivity(intent);
                break;
            case R.id.rlly_atMe:
                loadAtList();
                rllyAtMe.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            handleVoiceTouch(view, motionEvent);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            permissionHelper.requestRecordAudioPermission(null);
        }
        return false;
    }

    private void handleVoiceTouch(View view, MotionEvent motionEvent) {

        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        final int action = motionEvent.getAction();
        isRecording = true;
        switch (action) {
            // While dragging, the popup switches between a cancel hint when the finger is outside
            // and a running timer when it is inside. It is shown again on each move event, and
            // isCancelRecord tracks the latest side.
            case MotionEvent.ACTION_MOVE:
                if (isTouchOutside(view, motionEvent)) {
                    isCancelRecord = true;
                    LogUtils.debug("davi", "外");
                    recordIcon.setVisibility(View.GONE);
                    recordIcon.setImageResource(R.mipmap.voice_undo_send);
                    recordBg.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    recordTipText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordTime.setVisibility(View.GONE);
                } else {
                    isCancelRecord = false;
                    LogUtils.debug("davi", "内");

                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    recordBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    recordIcon.setVisibility(View.GONE);
                    recordTime.setVisibility(View.VISIBLE);
                    recordTipText.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                recordPopup.show(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // Pressing restyles the button, starts the recorder and shows the popup with the
            // release-to-send hint. The timer text becomes visible only once a move inside the
            // button happens.
            case MotionEvent.ACTION_DOWN:
                isCancelRecord = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.white));

                float x = motionEvent.getX();
                float y = motionEvent.getY();
                audioRecorder.startRecording();
                recordIcon.setVisibility(View.GONE);
                recordBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                recordTipText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordTime.setVisibility(View.GONE);
                recordPopup.show(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // There is no break here. UP restores the button's idle look and clears isRecording,
            // then falls through to the CANCEL branch, which finishes the recording for both
            // events.
            case MotionEvent.ACTION_UP:
                isRecording = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));

                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
            case MotionEvent.ACTION_CANCEL:
                isRecording = false;
                // If the finger was released outside, the recording is dropped. Otherwise a clip
                // under 1000 ms shows the too-short warning, cancels, and clears voicePath. A
                // longer clip stores whole seconds, so 2,750 ms gives recordSeconds 2. Sending
                // does not happen here. It follows from the recorder's onFinished callback.
                if (isCancelRecord) {
                    audioRecorder.cancelRecording();
                } else {
                    long recordingTime = audioRecorder.getElapsedMillis();
                    if (recordingTime < 1000) {
                        LogUtils.debug("davi", "audioRecorderUtil " + audioRecorder);
                        recordIcon.setVisibility(View.VISIBLE);
                        recordIcon.setImageResource(R.mipmap.voice_short);
                        recordBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        recordTipText.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordTime.setVisibility(View.GONE);
                        recordPopup.show(view.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorder.cancelRecording();
                        voicePath = "";
                    } else {
                        recordSeconds = (recordingTime / 1000);
                    }
                }
                // The recorder is stopped and the popup dismissed on every UP or CANCEL, after
                // whichever branch ran above.
                audioRecorder.stopRecording();
                recordPopup.dismiss();
                break;
            default:
                break;
        }
    }

    private void playVoice(View v, int position) {
        // The tapped bubble's animation starts before the path is checked. prepareVoice then
        // overwrites voicePath with the message's URL. Playback is skipped when the URL is empty
        // or a recording is in progress.
        playingIcon = startPlayingAnimation(v);
        prepareVoice(position);
        if (TextUtils.isEmpty(voicePath) || isRecording) {
            return;
        }
        // A single player is reused. A tap while it is playing stops the current clip first. On
        // completion the animation returns to frame 0 and stops, which shows the bubble as idle
        // again.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        } else {
            audioPlayer.stop();
        }
        audioPlayer.playAudio(voicePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playingAnim.selectDrawable(0);
                playingAnim.stop();
            }
        });
    }

    private void prepareVoice(int position) {
        // The message's untyped data goes through jsonParser twice. The inner result feeds the
        // outer call, together with a DataBean<VoiceBean> type token, to get a typed VoiceBean
        // whose voice_url becomes voicePath. The position must be a valid index into messages.
        MessageSocketBean chatBean = messages.get(position);
        MessageSocketBean.DataBean data = chatBean.getData();
        Type userConnect = new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
        }.getType();
        MessageSocketBean.DataBean<VoiceBean> voiceData = jsonParser.fromJson(jsonParser.toJson(data), userConnect);
        VoiceBean infoBean = voiceData.getInfo();
        voicePath = infoBean.voice_url;
        LogUtils.debug("davi", "voice_url " + voicePath);
        LogUtils.debug("davi", "!audioRecorder " + (!isRecording));
    }

    @NonNull
    private ImageView startPlayingAnimation(View v) {
        ImageView imageView = v.findViewById(R.id.animation_iv);
        playingAnim = (AnimationDrawable) imageView.getDrawable();
        playingAnim.start();
        return imageView;
    }

    /**
     * Base directory for recorded audio. initCacheDir sets it, and setupRecorder adds "/audio" to
     * it.
     */
    private String cacheDir;

    private void setupChatList() {
        // The cache directory is resolved before the recorder is built because the recorder's path
        // is taken from cacheDir at construction. The other order would produce a path starting
        // with "null".
        initCacheDir(this);
        setupRecorder();
    }

    public void initCacheDir(Context context) {
        // Prefers the app's external files directory. getExternalFilesDir can return null, and the
        // resulting exception falls back to a folder named after the package on mounted external
        // storage, or to internal files otherwise. Any other Throwable goes straight to internal
        // files.
        try {
            cacheDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", "" + e.getMessage());
            boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdExist) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                cacheDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            cacheDir = context.getFilesDir().getAbsolutePath();
        }
    }

    private void bindRecordPopup(View recordView) {
        recordBg = recordView.findViewById(R.id.rl_popup_bj);
        recordIcon = recordView.findViewById(R.id.iv_recording_icon);
        recordTipText = recordView.findViewById(com.common.sns.R.id.tv_content);
        recordTime = recordView.findViewById(R.id.tv_recording_time);
    }

    private void setupRecorder() {
        // Builds the microphone popup at 153 by 80 dp and binds its views. It then creates the
        // recorder, whose finish callback uploads the clip and posts it as a voice message.
        View recordView = View.inflate(this, R.layout.layout_microphone, null);
        int width = DensityUtils.getInstance().dp2px(this, 153);
        int height = DensityUtils.getInstance().dp2px(this, 80);
        recordPopup = new RecordPopup(this, recordView, width, height);
        bindRecordPopup(recordView);

        audioRecorder = new AudioRecorder(cacheDir + File.separator + "audio");
        audioRecorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(String path) {
                // Stores the finished file path and uploads it right away. uploadFile reads
                // voicePath synchronously here, before a later playVoice could overwrite it.
                recordPopup.dismiss();
                voicePath = path;
                Log.e("===path", voicePath);
                uploadVoice();
            }

            private void uploadVoice() {
                showLoadingDialog();
                imageUploader.uploadFile(voicePath, new UploadCallback() {

                    @Override
                    public void onSuccess(Object requestId, Object result, String path) {
                        // The upload result is moved to the UI thread before the URL is stored and
                        // the send request is made, because the send path dismisses the loading
                        // dialog and may show toasts.
                        GroupChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiceUrl = imageUploader.getFileUrl(path);
                                Log.d("davi", "avatarUrl " + voiceUrl);
                                requestLoginGift();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object requestId, ClientException clientException, ServiceException serviceException) {
                        GroupChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                ToastUtils.showToastById(GroupChatActivity.this, R.string.upload_fail);
                            }
                        });
                    }

                });

            }

            @Override
            public void onAmplitude(double amplitude, long recordingTime) {
                // Updates the popup timer and recordSeconds on each amplitude report. After 59,000
                // ms the recorder is stopped on its own, so a clip ends at about one minute. For
                // example, a report at 59,500 ms stops it with recordSeconds 59.
                recordTime.setText(TimeFormatter.formatDuration(recordingTime));
                recordSeconds = recordingTime / 1000;
                LogUtils.debug("davi", "recordingTime " + recordSeconds);
                //录音在能运行的时候到60秒就自动停止并且发送语音
                if (recordingTime > 59000) {
                    audioRecorder.stopRecording();
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void requestLoginGift() {
        // Posts the uploaded clip to sendVoice with its URL and duration in whole seconds. The
        // local list is not changed here. New entries only arrive through chatMessage or a reload.
        // A non-"0" code shows the server's message.
        HashMap<String, String> params = new HashMap<>();
        LogUtils.debug("davi", "recordingTime " + recordSeconds);
        params.put("room_id", roomId);
        params.put("voice_url", voiceUrl);
        params.put("voice_time", recordSeconds + "");
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson(data.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(GroupChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {
                dismissLoadingDialog();
            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/sendVoice");
    }

    public void showRechargeDialog() {
        // If the packages are not loaded yet, the request is marked pending and a fetch starts.
        // Otherwise the dialog is created once and reused. pendingChargeDialog is cleared in both
        // places the dialog is shown.
        pendingChargeDialog = true;
        if (chargePackage == null) {
            loadChargePackages();
        } else {
            if (chargeDialog5 == null) {
                chargeDialog5 = new RechargeDialog(this, chargePackage);
            }
            chargeDialog5.show();
            pendingChargeDialog = false;
        }
    }

    private void loadChargePackages() {
        // Fetches the charge packages and caches the coin count in preferences. It closes the gift
        // dialog on every "0" response. The recharge dialog opens here only if a request is
        // pending and no dialog has been built yet.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                if ("0".equals(listBaseBean.getCode())) {
                    chargePackage = listBaseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackage.getCoin());
                    giftManager.dismissDialog();
                    if (pendingChargeDialog && chargeDialog5 == null) {
                        chargeDialog5 = new RechargeDialog(GroupChatActivity.this, chargePackage);
                        chargeDialog5.show();
                        pendingChargeDialog = false;
                    }
                }
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/Wallet.Recharge/package_pd");
    }

    private void showTextInput() {
        // Swaps the hold-to-talk button out for the text field. The button is made unclickable so
        // it no longer counts as a touch target.
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    private void showVoiceButton() {
        // Shows the hold-to-talk button and hides the text field. Making the button clickable lets
        // it keep receiving touch events after ACTION_DOWN, which the recording gesture depends
        // on.
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    private void setupKeyboardListener() {
        // A second keyboard listener, separate from the margin one. It records keyboardShown for
        // the voice toggle and scrolls the list to its end when the keyboard opens, so the newest
        // messages stay visible.
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                keyboardShown = true;
                groupChatRv.smoothScrollToPosition(messages.size() + 1);
                groupChatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onKeyboardHidden(int height) {
                keyboardShown = false;
            }
        });
    }

    private void setupRefresh() {
        // Pull-down loads the page older than the current cursor. Setting refreshMode to 1 makes
        // finishRefresh close the header and makes prependMessages keep the old top item in view.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshMode = 1;
                loadMessages();
            }
        });
    }

    boolean voiceMode = false;

    /**
     * Restores the middle area that the gift item hid when the gift panel closes, and turns the
     * panel's recharge request into showRechargeDialog.
     */
    private ChatHelper.GiftPanelListener giftListener = new ChatHelper.GiftPanelListener() {
        @Override
        public void onDismissed() {
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRechargeRequested() {
            showRechargeDialog();
        }

    };

    private void setupBottomMenu(boolean enabledImage) {
        // Builds a three-column grid of gift, camera and album. The two image tools use greyed
        // icons and do nothing when images are disabled for the room. The grid is rebuilt with a
        // new adapter on every successful loadRoomInfo.
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 3));
        List<FriendChatBottomRvItemBean> data = new ArrayList<>();
        data.add(new FriendChatBottomRvItemBean(R.mipmap.friend_chat_gift + "", getResources().getString(R.string.friend_chat_gift_text)));
        data.add(new FriendChatBottomRvItemBean((enabledImage ? R.mipmap.friend_chat_take_picture : R.mipmap.friend_chat_take_picture_un) + "", getResources().getString(R.string.friend_chat_take_picture_text)));
        data.add(new FriendChatBottomRvItemBean((enabledImage ? R.mipmap.friend_chat_photo_album : R.mipmap.friend_chat_photo_album_un) + "", getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomAdapter friendChatBottomAdapter = new FriendChatBottomAdapter(data);
        friendChatBottomRv.setAdapter(friendChatBottomAdapter);
        friendChatBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {
                // While the user is banned, no tool in the grid does anything, including gifts.
                if (inputBanned) {
                    return;
                }
                switch (position) {
                    default:
                        break;
                    case 0:
                        // Hides the middle area while the gift panel is open, and
                        // giftListener.onDismissed shows it again. The current user is left out of
                        // the recipients.
                        rlMiddle.setVisibility(View.GONE);
                        List<GroupUserInfo> sendlist = new ArrayList<>();
                        for (int i = 0; i < groupMembers.size(); i++) {
                            if (!selfUid.equals(groupMembers.get(i).getUid())) {
                                sendlist.add(groupMembers.get(i));
                            }
                        }
                        giftManager.showGroupGiftDialog(true, sendlist);
                        break;
                    case 1:
                        if (enabledImage) {
                            takePhoto();
                        }
                        break;
                    case 2:
                        if (enabledImage) {
                            pickImages();
                        }
                        break;
                }
            }
        });
    }

    private void takePhoto() {
        // After camera permission is granted, control passes to MediaPicker with this activity. A
        // denial does nothing.
        permissionHelper.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaPicker.getInstance().requestStoragePermission(GroupChatActivity.this);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 19001 sends the camera photo. The library-held file reference is checked for
        // null, the photo is compressed into a cache file named by the current time in
        // milliseconds, and it is sent with the screen size as its dimensions. Any exception drops
        // the photo without a message.
        if (RESULT_OK == resultCode && 19001 == requestCode) {
            try {
                if (cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath != null) {
                    String imgPath = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                    int screenWidth = ScreenUtils.getScreenWidth(this);
                    int screenHeight = ScreenUtils.getScreenHeight(this);
                    String imgCompressPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";

                    MediaPicker.getInstance();
                    MediaPicker.compressImage(imgPath, imgCompressPath, screenWidth, screenHeight);
                    sendImage(imgCompressPath, screenWidth, screenHeight);
                }
            } catch (Exception e) {

            }
        } else if (RESULT_OK == resultCode && 101 == requestCode) {
            // Request 101 returns the selected uids. Each one is followed by a comma, so ["7","9"]
            // becomes "7,9,", and that string is passed to setToUid.
            List<String> selList = (List<String>) data.getSerializableExtra("selList");
            giftManager.setPanelItems(selList);
            String selected = "";
            for (int i = 0; i < selList.size(); i++) {
                selected += selList.get(i) + ",";
            }
            giftManager.setToUid(selected);
        }

    }

    MediaPicker.ImageResultListener pickCallback = new MediaPicker.ImageResultListener() {
        // For each picked item, one path from the bean is used normally and the other when the
        // original option was chosen. The two int values the bean supplies are passed on as width
        // and height.
        @Override
        public void onResult(GalleryResult result) {
            for (MediaBean image : result.getMedias()) {
                String thumb = image.getThumbnailBigPath();
                String full = image.getOriginalPath();
                if (result.isOriginal()) {
                    thumb = full;
                }
                sendImage(thumb, image.getWidth(), image.getHeight());
            }
        }
    };

    private void pickImages() {
        MediaPicker.getInstance().pickImages(this, pickCallback, 1);
    }

    private void sendImage(String localImgPath, int screenWidth, int screenHeight) { //发送图片
        // Uploads the local file, then, on the UI thread, posts the resulting URL as an image
        // message. A failed upload is logged, closes the loading dialog and is told to the user.
        showLoadingDialog();
        imageUploader.uploadFile(localImgPath, new UploadCallback() {
            @Override
            public void onSuccess(Object requestId, Object result, String path) {
                GroupChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadedImageUrl = imageUploader.getFileUrl(path);
                        Log.d("davi", "avatarUrl " + uploadedImageUrl);
                        LogUtils.debug("davi", "thread " + System.currentTimeMillis());
                        postImageMessage(uploadedImageUrl, screenWidth, screenHeight);
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                LogUtils.debug("davi", "o" + o + " clientException " + clientException + "  serviceException " + serviceException);
                GroupChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToastById(GroupChatActivity.this, R.string.picture_upload_fail);
                    }
                });
            }
        });
    }

    private void postImageMessage(String imageUrl, int screenWidth, int screenHeight) {
        // A raw HashMap is used because width and height go in as Integers next to String values.
        HashMap params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("image_url", imageUrl);
        params.put("image_width", screenWidth);
        params.put("image_height", screenHeight);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                BaseBean baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    if (!TextUtils.isEmpty(baseBean.getMsg()))
                        ToastUtils.showToast(GroupChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {
                dismissLoadingDialog();
            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/sendImage");
    }

    private void setupChatListView() {
        // Binds the shared messages list to the adapter. A long press opens the moderation menu
        // anchored at the row's time view, and child clicks are sent to the avatar, voice bubble
        // or image handlers.
        groupChatRv.setLayoutManager(new LinearLayoutManager(this));
        groupChatAdapter = new MessageListAdapter(messages, this);
        groupChatRv.setAdapter(groupChatAdapter);
        groupChatAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter helper, View view, int position) {
                MessageSocketBean messageSocketBean = messages.get(position);
                view = view.findViewById(com.lqr.audio.R.id.time);
                showMemberMenu(view, messageSocketBean);
                return true;
            }
        });
        groupChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                MessageSocketBean messageSocketBean = messages.get(position);
                UserBaseBean fromUser = messageSocketBean.getFromUser();
                MessageSocketBean.DataBean data = messageSocketBean.getData();
                switch (view.getId()) {
                    case R.id.img:
                        // The user's own avatar does nothing. Another user's avatar also does
                        // nothing when both users have sex "1" or both have "2". For example, with
                        // self "1", a sender with "1" is ignored and a sender with "2" opens the
                        // profile.
                        if (!TextUtils.equals(selfUid, fromUser.getUid())) {
                            if (TextUtils.equals(fromUser.getSex(), "1") && fromUser.getSex().equals(selfGender)) {
                                return;
                            } else if (TextUtils.equals(fromUser.getSex(), "2") && fromUser.getSex().equals(selfGender)) {
                                return;
                            }
                            Intent intent = new Intent(GroupChatActivity.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", fromUser.getUid());
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.rl_content:
                        // Tapping a different voice item stops the current player, resets its
                        // animation and clears the player. Tapping the item that is still
                        // animating stops it and returns, which works as an off switch. In every
                        // other case the clip plays and its position is remembered.
                        if (position != playingPosition) {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                            if (playingAnim != null) {
                                playingAnim.selectDrawable(0);
                                playingAnim.stop();
                                audioPlayer = null;
                            }
                        }
                        if (position == playingPosition && playingAnim != null && playingAnim.isRunning()) {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                            if (playingAnim != null) {
                                playingAnim.selectDrawable(0);
                                playingAnim.stop();
                                audioPlayer = null;
                            }
                            return;
                        }
                        playVoice(view, position);
                        playingPosition = position;
                        break;
                    case com.ms.banner.R.id.content:
                        // Only item types 2 and 12, the image bubbles for the current user and for
                        // others, open the picture viewer.
                        int itemType = messageSocketBean.getItemType();
                        if (itemType == 2 || itemType == 12) {
                            Type userConnect = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                            }.getType();
                            MessageSocketBean.DataBean<ImageBean> imageBeanDataBean = jsonParser.fromJson(jsonParser.toJson(data), userConnect);
                            ImageBean imageBena = imageBeanDataBean.getInfo();
                            String imageUrl = imageBena.image_url;
                            openPicture(imageUrl, itemType);
                        }
                        break;
                }

            }
        });

    }

    public void showMemberMenu(View view, MessageSocketBean item) {
        // Own messages get delete and withdraw at 106 dp. Other users' messages get delete only,
        // at 53 dp. When the sender is not the owner ("0") and the viewer is owner or admin,
        // withdraw, ban or unban (chosen by banned_post), and remove are added, and the width
        // grows to 212 dp.
        UserBaseBean fromUser = item.getFromUser();
        MessageSocketBean.DataBean data = item.getData();
        boolean memberIsSelf = fromUser.getUid().equals(selfUid);
        int memberW = DensityUtils.getInstance().dp2px(this, 106);
        View dialogView = LayoutInflater.from(GroupChatActivity.this).inflate(R.layout.item_group_item_pop, null);
        memberPopup = new PopupWindow(dialogView);
        RecyclerView popRecy = (RecyclerView) dialogView.findViewById(R.id.recy_pop);
        popRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // memberMenuItems is a shared field, cleared and refilled for each long press. The click
        // listener below reads it by position, so the labels it compares must match the strings
        // added here exactly.
        memberMenuItems.clear();
        if (!memberIsSelf) {//不是自己
            memberMenuItems.add("删除");
            memberW = DensityUtils.getInstance().dp2px(this, 53);
            if (!fromUser.getMember_type().equals("0") && ("0".equals(memberType) || "1".equals(memberType))) {
                memberMenuItems.add("撤回");
                if (fromUser.getBanned_post().equals("1")) {
                    memberMenuItems.add("解禁");
                } else {
                    memberMenuItems.add("禁言");
                }
                memberMenuItems.add("移除");
                memberW = DensityUtils.getInstance().dp2px(this, 212);
            }
        } else {
            memberMenuItems.add("删除");
            memberMenuItems.add("撤回");
        }
        PopTextAdapter popAdapter = new PopTextAdapter(memberMenuItems);
        popAdapter.bindToRecyclerView(popRecy);
        popRecy.setAdapter(popAdapter);
        popAdapter.setNewData(memberMenuItems);
        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String pop = memberMenuItems.get(position);
                if ("删除".equals(pop)) {//删除消息
                    deleteChat(item.get_request_id());
                } else if ("移除".equals(pop)) {//群主，删除群成员，执行移除操作
                    homeAgreeCall(fromUser.getUid());
                } else if ("禁言".equals(pop)) {//群主，禁言操作
                    setRemindSignin(fromUser.getUid());
                } else if ("解禁".equals(pop)) {//解除禁言
                    claimTaskReward(fromUser.getUid());
                } else if ("撤回".equals(pop)) {//撤回消息
                    withdrawMessage(item.get_request_id());
                }
                memberPopup.dismiss();
            }
        });
        memberPopup.setWidth(memberW);
        memberPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        memberPopup.setFocusable(true);
        memberPopup.setOutsideTouchable(true);
        int viewY = DensityUtils.getInstance().dp2px(this, 25);
        // The wide moderator menu is shifted left by two thirds of its width, so 636 px at a
        // density of 3 moves 424 px. The narrow menu for other users is shifted left by its full
        // width. Own messages are shifted right by two thirds, which places the menu beside the
        // bubble's side.
        if (!memberIsSelf) {
            if (memberW == DensityUtils.getInstance().dp2px(this, 212)) {
                memberPopup.showAsDropDown(view, -(int) (memberW / 1.5), -viewY, Gravity.CENTER);
            } else {
                memberPopup.showAsDropDown(view, -memberW, -viewY, Gravity.CENTER);
            }
        } else {
            memberPopup.showAsDropDown(view, (int) (memberW / 1.5), -viewY, Gravity.CENTER);
        }
    }

    private void deleteChat(String mId) {
        // Deletes one message by its _request_id. On any success response it shows the server's
        // message and reloads the whole history, whatever the response code.
        HashMap<String, String> params = new HashMap<>();
        params.put("message_id", mId);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                ToastUtils.showToast(GroupChatActivity.this, listBaseBean.getMsg());
                reloadMessages();
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/deleteChat");
    }

    private void homeAgreeCall(String mId) {
        // Removes a member from the room and only shows the server's message. The list changes
        // later, through a multi_chat.remove event.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", mId);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                ToastUtils.showToast(GroupChatActivity.this, listBaseBean.getMsg());
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/removeMember");
    }

    private void setRemindSignin(String mId) {
        // Sent for the menu's ban item with room and target uid. Afterwards the history is
        // reloaded so notices and the member's state are refreshed.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", mId);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                ToastUtils.showToast(GroupChatActivity.this, listBaseBean.getMsg());
                reloadMessages();
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/estoppel");
    }

    private void claimTaskReward(String mId) {
        // Sent for the menu's unban item. It works the same way as the ban call: it shows the
        // server's message and reloads the history.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", mId);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                ToastUtils.showToast(GroupChatActivity.this, listBaseBean.getMsg());
                reloadMessages();
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/removeEstoppel");
    }

    private void withdrawMessage(String mId) {
        // Withdraws a message without changing the list here. chatMessage reloads when the
        // matching multi_chat.revoke event arrives.
        HashMap<String, String> params = new HashMap<>();
        params.put("message_id", mId);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                ToastUtils.showToast(GroupChatActivity.this, listBaseBean.getMsg());
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/withdraw");
    }

    private void openPicture(String url, int itemType) {
        // For image types, the URL is looked up in the index map that collectImageUrls built, and
        // its position is passed with picture_type 0, so the viewer can page through every chat
        // picture. A URL that is not in the map adds no position extra. Other types pass the URL
        // and their own type.
        try {
            Intent intentImg = new Intent(GroupChatActivity.this, BigPictureActivity.class);
            if (itemType == 2 || itemType == 12) {
                for (Map.Entry<String, Integer> entry : PictureCache.getInstance().getIndexMap().entrySet()) { //使用forEach遍历
                    if (entry.getKey().equals(url)) {
                        intentImg.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intentImg.putExtra("picture_url", url);
            }
            if (itemType == 2 || itemType == 12) {
                intentImg.putExtra("picture_type", 0);
            } else {
                intentImg.putExtra("picture_type", itemType);
            }
            startActivity(intentImg);
        } catch (Exception e) {
        }
    }

    private void loadAtList() {
        // Uses the same cursor and page size as the history request, and replaces atMessages with
        // the result before showing it in the @ list dialog. A non-"0" code shows the server's
        // message.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("_request_id", requestId);
        params.put("_rows", pageSize);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                finishRefresh();
                Type userConnect = new TypeToken<BaseListBean<MessageSocketBean>>() {
                }.getType();
                BaseListBean<MessageSocketBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                if ("0".equals(listBaseBean.getCode())) {
                    ListBean<MessageSocketBean> listBean = listBaseBean.getData();
                    atMessages = listBean.getList();
                    atListAdapter.showGroupList(atMessages);
                } else {
                    ToastUtils.showToast(getApplicationContext(), listBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {
            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/atList");
    }

    private void loadMessages() {
        // Requests one page at the current cursor. On success the page goes to prependMessages.
        // Both success and failure close the loading dialog and, in refresh mode, the refresh
        // header.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("_request_id", requestId);
        params.put("_rows", pageSize);
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                finishRefresh();
                Type userConnect = new TypeToken<BaseListBean<MessageSocketBean>>() {
                }.getType();
                BaseListBean<MessageSocketBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                if ("0".equals(listBaseBean.getCode())) {
                    ListBean<MessageSocketBean> listBean = listBaseBean.getData();
                    List<MessageSocketBean> sockets = listBean.getList();
                    if ("0".equals(params.get("_request_id"))) {
                        messages.clear();
                    }
                    prependMessages(sockets);
                } else {
                    ToastUtils.showToast(getApplicationContext(), listBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {
                dismissLoadingDialog();
                finishRefresh();
            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/lists");
    }

    private void prependMessages(List<MessageSocketBean> messageSockets) {
        // Maps each message to a view type from its data type and sender. For the current user:
        // text 1, image 2, voice 3, gift 4, notice 5, viptip 66, revoke 77. Others get the same
        // plus 10 (11 to 15), revoke is 77, and viptip has no mapping. An empty page adds nothing
        // and leaves the cursor as it was.
        List<MessageSocketBean> newMessages = new ArrayList<>();
        for (int i = 0; i < messageSockets.size(); i++) {
            MessageSocketBean socketBean = messageSockets.get(i);
            MessageSocketBean.DataBean dataBean = socketBean.getData();
            String type = dataBean.getType();
            if (selfUid.equals(socketBean.getFromUser().getUid())) {
                if ("text".equals(type)) {
                    socketBean.setItemType(1);
                } else if ("image".equals(type)) {
                    socketBean.setItemType(2);
                } else if ("voice".equals(type)) {
                    socketBean.setItemType(3);
                } else if ("gift".equals(type)) {
                    socketBean.setItemType(4);
                } else if ("notice".equals(type)) {
                    socketBean.setItemType(5);
                } else if (type.equals("viptip")) {//开通VIP通知
                    socketBean.setItemType(66);
                } else if (type.equals("revoke")) {//撤回消息
                    socketBean.setItemType(77);
                }
            } else {
                if ("text".equals(type)) {
                    socketBean.setItemType(11);
                } else if ("image".equals(type)) {
                    socketBean.setItemType(12);
                } else if ("voice".equals(type)) {
                    socketBean.setItemType(13);
                } else if ("gift".equals(type)) {
                    socketBean.setItemType(14);
                } else if ("notice".equals(type)) {
                    socketBean.setItemType(15);
                } else if (type.equals("revoke")) {//撤回消息
                    socketBean.setItemType(77);
                }
            }
            if (i == 0) {
                requestId = socketBean.get_request_id();
            }
            newMessages.add(socketBean);
        }
        // The page is inserted as a block at index 0, so its own order is kept above the existing
        // messages. Scrolling to newMessages.size() after a refresh keeps the previously top
        // message in view. Otherwise the list jumps to its last row.
        messages.addAll(0, newMessages);
        collectImageUrls();//保存聊天里面所有的图片地址到集合
        if (1 == refreshMode) {
            groupChatRv.scrollToPosition(newMessages.size());
        } else {
            groupChatRv.scrollToPosition(groupChatAdapter.getItemCount() - 1);
        }
        groupChatAdapter.notifyDataSetChanged();
    }

    private void collectImageUrls() {
        // Lists the image URLs of all messages in order and maps each URL to its index within that
        // image-only list, keeping the first index when a URL repeats. For example, images A, B, A
        // give {A:0, B:1}. The whole map replaces the one held in PictureCache.
        LinkedHashMap<String, Integer> linkedMap = new LinkedHashMap<>();
        List<String> imageUrls = new ArrayList<>();
        for (MessageSocketBean message : messages) {
            MessageSocketBean.DataBean data = message.getData();
            Type userConnect = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
            }.getType();
            MessageSocketBean.DataBean<ImageBean> imageBeanDataBean = jsonParser.fromJson(jsonParser.toJson(data), userConnect);
            String type = imageBeanDataBean.getType();
            if (imageBeanDataBean.getInfo()!=null){
                String imageUrl = imageBeanDataBean.getInfo().image_url;
                if (type != null && type.equals("image") && imageUrl != null) {
                    imageUrls.add(imageUrl);
                }
            }
        }
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (!linkedMap.containsKey(imageUrls.get(i))) {
                    linkedMap.put(imageUrls.get(i), i);
                }
            }
        }
        PictureCache.getInstance().setIndexMap(linkedMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopInputMessage(StopInputBean stopInputBean) {
        StopInputBean.DataBean socketBean = stopInputBean.getData();
        if (socketBean != null) {//禁言
            if ("1".equals(socketBean.getBanned_status())) {
                setInputBanned(true, socketBean.getBanned_msg());
            } else {
                setInputBanned(false, socketBean.getBanned_msg());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        // Events for other rooms are dropped. A new message is added through
        // dispatchSocketMessage, and a revoke reloads the whole history.
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        if (!roomId.equals(messageSocketBean.getFromRoomId())) {
            return;
        }

        if ("multi_chat.send".equals(socketBaseBean.getType())) {
            dispatchSocketMessage(socketBaseBean);
        } else if ("multi_chat.revoke".equals(socketBaseBean.getType())) {//某个聊天记录被撤回
            reloadMessages();
        } else if ("multi_chat.remove".equals(socketBaseBean.getType())) {//用户被群主移除群聊/禁言/解禁
            // For a removal, ban or unban event, each uid in to_uid is checked. If the current
            // user is listed, the event's message is shown and the activity finishes. Any other
            // uid causes a history reload so the notice appears.
            MessageSocketBean messageSocketBean_remove = socketBaseBean.getData();
            List<String> uidList = messageSocketBean_remove.getData().getTo_uid();
            if (uidList != null && uidList.size() > 0) {
                for (int i = 0; i < uidList.size(); i++) {
                    if (selfUid.equals(uidList.get(i))) {//被移除群
                        ToastUtils.showToast(this, "你被" + messageSocketBean_remove.getData().getMsg());
                        GroupChatActivity.this.finish();
                    } else {//谁被移除群/禁言
                        reloadMessages();
                    }
                }
            }

        }
    }

    private void dispatchSocketMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        // The local requestId hides the field of the same name, which is why the field is written
        // through this. The envelope's _request_id becomes the message's id, used by delete
        // and withdraw, and the paging cursor only while no history page has set one.
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        String requestId = socketBaseBean.get_request_id();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();
        String fromUid = messageSocketBean.getFromUser().getUid();
        String type = dataBean.getType();
        isSelfMessage = selfUid.equals(fromUid);
        if ("0".equals(this.requestId)) {
            this.requestId = requestId;
        }
        messageSocketBean.set_request_id(requestId);
        // Only the five basic types are added live. Anything else arriving as multi_chat.send,
        // such as viptip, is ignored until the next reload.
        if ("text".equals(type)) {
            addTextMessage(messageSocketBean, requestId);
        } else if ("image".equals(type)) {
            addImageMessage(messageSocketBean, requestId);
        } else if ("voice".equals(type)) {
            addVoiceMessage(messageSocketBean, requestId);
        } else if ("gift".equals(type)) {
            addGiftMessage(messageSocketBean, requestId);
        } else if ("notice".equals(type)) {
            addNoticeMessage(messageSocketBean, requestId);
        }
    }

    private void finishRefresh() {
        // Closes the refresh header only in refresh mode. On the first load no pull-down is
        // active, so there is no header to close.
        if (1 == refreshMode) {
            refreshLayout.finishRefresh(1000);
        }
    }

    private void sendTextMessage() {
        // Sends the text with mention ranges replaced by each span's text. The list is not
        // touched, because the message returns through chatMessage. A non-"0" code shows the
        // server's message, and a failure is silent.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("message", buildMessageText());
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = jsonParser.fromJson(data.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(GroupChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", params, "api/multichat.Message/sendText");
    }

    private void addTextMessage(MessageSocketBean messageSocketBean, String requestId) {
        // Appends at the bottom and notifies only the inserted row. The other add helpers redraw
        // the whole list.
        if (isSelfMessage) {
            messageSocketBean.setItemType(1);
        } else {
            messageSocketBean.setItemType(11);
        }
        messages.add(messageSocketBean);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        groupChatAdapter.notifyItemInserted(messages.size() - 1);
    }

    private void addNoticeMessage(MessageSocketBean messageSocketBean, String requestId) {
        if (isSelfMessage) {
            messageSocketBean.setItemType(5);
        } else {
            messageSocketBean.setItemType(15);
        }
        messages.add(messageSocketBean);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    private void addGiftMessage(MessageSocketBean messageSocketBean, String requestId) {
        if (isSelfMessage) {
            messageSocketBean.setItemType(4);
        } else {
            messageSocketBean.setItemType(14);
        }
        messages.add(messageSocketBean);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    private void addImageMessage(MessageSocketBean messageSocketBean, String requestId) {
        // After the image is appended, the picture index is rebuilt so the new image opens at its
        // correct position in the viewer.
        if (isSelfMessage) {
            messageSocketBean.setItemType(2);
        } else {
            messageSocketBean.setItemType(12);
        }
        messages.add(messageSocketBean);
        collectImageUrls();
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    private void addVoiceMessage(MessageSocketBean messageSocketBean, String requestId) {
        if (isSelfMessage) {
            messageSocketBean.setItemType(3);
        } else {
            messageSocketBean.setItemType(13);
        }
        messages.add(messageSocketBean);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    private void loadRoomInfo() {
        // Refreshes the member list, member count, room name and the user's role. It then applies
        // the ban state, the @me badge, voice availability and the tool grid. Nothing changes
        // unless the code is "0".
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type userConnect = new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType();
                BaseBean<GroupInfoBean> listBaseBean = jsonParser.fromJson((String) data, userConnect);
                if ("0".equals(listBaseBean.getCode())) {
                    GroupInfoBean groupInfoBean = listBaseBean.getData();
                    groupMembers = ((GroupInfoBean) listBaseBean.getData()).getList();
                    GroupInfo groupInfo = groupInfoBean.getInfo();
                    memberNum = groupInfo.getMember_num();
                    roomName = groupInfo.getRoom_name();
                    memberType = groupInfo.getMember_type();
                    tvGroupName.setText(roomName);
                    tvUserNums.setText(memberNum);
                    // Input is banned if either the room-wide flag or the member's own flag is
                    // "1". A missing flag value would throw on equals.
                    if (groupInfo.getBanned_post().equals("1") || groupInfo.getMember_banned_post().equals("1")) {//被禁言
                        setInputBanned(true, groupInfo.getBanned_msg());
                    } else {//未被禁言
                        setInputBanned(false, groupInfo.getBanned_msg());
                    }
                    //有@自己的消息
                    String num_atMe = groupInfo.getAt_count();
                    // at_count must be a decimal string because Integer.valueOf parses it. For
                    // example, "3" shows the badge with 3, and "0" hides it.
                    if (Integer.valueOf(num_atMe) > 0) {
                        rllyAtMe.setVisibility(View.VISIBLE);
                        tvAtMeNum.setText(num_atMe);
                    } else {
                        rllyAtMe.setVisibility(View.GONE);
                    }
                    // This runs after the ban has been applied, so the final clickable state of
                    // the voice toggle is set by this block.
                    voiceEnabled = groupInfo.getEnabled_voice().equals("1");
                    if (voiceEnabled) {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                        ivVoice.setClickable(true);
                    } else {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice_un);
                        ivVoice.setClickable(false);
                    }

                    setupBottomMenu(groupInfo.getEnabled_image().equals("1"));

                }
            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", buildRoomParams(), "api/multichat.Message/roomMemberList");
    }

    private HashMap<String, String> buildRoomParams() {
        // Builds the room_id-only parameters shared by the room info and leave-room requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        return params;
    }

    private List<String> memberMenuItems = new ArrayList<>();

    private void setInputBanned(boolean b, String msg) {
        // A ban shows the banner, disables the voice toggle and the text field, and replaces the
        // banner text only when msg is non-empty. Lifting the ban hides the banner and re-enables
        // the voice toggle only if voice is enabled for the room.
        if (b == true) {
            inputBanned = true;
            tvStopInput.setVisibility(View.VISIBLE);
            ivVoice.setClickable(false);
            etInputContent.setEnabled(false);
            if (!TextUtils.isEmpty(msg)) tvStopInput.setText(msg);
        } else {
            inputBanned = false;
            tvStopInput.setVisibility(View.GONE);
            if (voiceEnabled) {
                ivVoice.setClickable(true);
            }
            etInputContent.setEnabled(true);
        }
    }

    private void leaveRoom() {
        // Fire-and-forget leave request made on every onStop. Both callbacks ignore the result.
        ApiCallback callBack = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object failMsg) {

            }
        };
        ApiDispatcher.getInstance().request(callBack, "post", buildRoomParams(), "api/multichat.Room/leaveRoom");
    }
}
