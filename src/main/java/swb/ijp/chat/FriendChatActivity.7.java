package swb.ijp.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.JsonType;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChatHelloLanguageAdapter;
import com.valnorix.ijo.adapter.OftenLanguageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.BurnBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.CallStatusUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LoadingDialog2;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;
import swb.ijp.common.ui.widget.ChatInputEditText;
import swb.ijp.common.ui.widget.EmojiPanel;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    @BindView(R.id.iv_closed_back)
    ImageView iv_closed_back;
    @BindView(R.id.iv_okey_replay)
    ImageView iv_okey_replay;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;

    RecyclerView chatRecycler;

    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    TextView headerText;
    @BindView(R.id.recy_hellolanguage)
    RecyclerView recyHellolanguage;

    LinearLayout anchorTagLayout;
    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;

    @BindView(R.id.et_input_content)
    ChatInputEditText etInputContent;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.friend_chat_emoji_rv)
    EmojiPanel friendChatEmjRv;

    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;

    JsonConverter gson = new JsonConverter();
    String toUid = "";
    ArrayList<String> nextUidList = null;
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    PopupWindow popupWindow;
    PopupOftenUseLanguage popupLanguage;
    OftenLanguageAdapter oftenLanguageAdapter;
    ChatHelloLanguageAdapter helloLanguageAdapter;
    boolean isSending = false;
    boolean greeted = false;
    Long lastTimestamp = 0L;
    Long currentCreateAt = 0L;
    List<Long> createTimes = new ArrayList<>();
    boolean isFetching = false;
    private DialogHelper confirmDialog;
    String commonPicUrl, picWidth;
    String picHeight;
    private String voiceUrl;
    int greetCount;
    private LoadingDialog2 emojiHelper;
    private boolean blacklisted;
    private String chatSessionId;
    private UserInfoBean userInfo;
    String draftMessage;

    int pictureIndex;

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

    private void burnPicture(final String url, final int type, final String burn_time) {
        try {
            Intent intent = new Intent(this, BigPictureTimedActivity.class);
            if (type == 0 || type == 10) {
                    Set<Map.Entry<String, Integer>> entrySet = PictureCache.getInstance().getPositionMap().entrySet();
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

    private void showPicture(final String url, final int type) {
        try {
            Intent intent = new Intent(this, BigPictureTimedActivity.class);
            if (type == 0 || type == 10) {
                Set<Map.Entry<String, Integer>> entrySet = PictureCache.getInstance().getPositionMap().entrySet();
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
                followUser2();
                break;
            case R.id.tv_cyy_pic:
                emojiHelper.showPicturePanel();
                sendType = 1;
                break;
            case R.id.tv_cyy_voice:
                emojiHelper.showVoicePanel();
                sendType = 2;
                break;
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
                emojiHelper.show(v, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatEmjRv, friendChatCyyRl, chatSessionId);
                break;
            case R.id.lnly_report:
                confirmDialog.showMonthlyDialog(toUid, blacklisted, new DialogHelper.MessageListener() {
                    @Override
                    public void getMessage(String message) {
                        if (blacklisted) {
                            ApiDispatcher.getInstance().request(blacklistRemoveCallback, "post", buildTargetParams(), "api/User.Black/del");
                        } else {
                            confirmDialog.showTextDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApiDispatcher.getInstance().request(blacklistAddCallback, "post", buildTargetParams(), "api/User.Black/add");
                                    confirmDialog.dismissDialog();
                                }
                            });
                        }
                    }
                });
                break;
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
                if (!CallStatusUtils.isInCall()) {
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

    private void handleBack(int type) {
        if (friendChatEmjRv.getVisibility() == View.VISIBLE) {
            friendChatEmjRv.setVisibility(View.GONE);
            playVoiceAt(2);
            if (null != emojiHelper) {
                emojiHelper.hide(chatSessionId, tvFreeCall, iv_next, iv_okey_replay, greetCount);
                emojiHelper.setPanelVisible(false);
                emojiHelper.setKeyboardVisible(false);
            }
        } else if (friendChatCyyRl.getVisibility() == View.VISIBLE) {
            friendChatCyyRl.setVisibility(View.GONE);
            playVoiceAt(2);
            if (null != emojiHelper) {
                emojiHelper.hide(chatSessionId, tvFreeCall, iv_next, iv_okey_replay, greetCount);
                emojiHelper.setPanelVisible(false);
                emojiHelper.setKeyboardVisible(false);
            }
        } else {
            if(type == 1){
                finish();
            }
        }
    }

    private int sendType = 0;
    public void playVoiceAt(int type){
        sendType = 0;
        if (null != emojiHelper) {
            if (!TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                emojiHelper.showPanelAt(2);
            }else {
                emojiHelper.showPanelAt(type);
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

    View.OnClickListener addLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            startActivity(new Intent(FriendChatActivity.this, AddSayHiActivity2.class));
        }
    };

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

    private void initPopupAdapter() {

        popupLanguage.oftenLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageAdapter = new OftenLanguageAdapter(oftenLanguages, this);
        popupLanguage.oftenLanguageRv.setAdapter(oftenLanguageAdapter);
        oftenLanguageAdapter.setOnItemClickListener(onItemClickListener);
    }

    private void initHelloLanguage() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyHellolanguage.setLayoutManager(manager);
        helloLanguageAdapter = new ChatHelloLanguageAdapter(oftenLanguages, this);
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

}
