package swb.ijp.chat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ViewAnimUtils;
import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.DiskCacheStrategy;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.SocketManager;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.TextHelper;
import com.valnorix.app.utils.WeakHandler;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.ViewHelper;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;

    TextView titleText;

    TextView tvAge;

    ImageView authNameImage, authBodyImage;

    TextView tvAcceptDivorce;

    TextView tvAcceptLivetogether;

    TextView titleText2;

    LinearLayout bottomLayout;

    RecyclerView languageRv;

    boolean fromSelf;

    JsonParser gson = new JsonParser();

    FriendChatAdapter chatAdapter;//消息列表适配器

    public ChatHelper chatHelper;
    String toUid = "";
    ArrayList<String> nextUidList = null;
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();//消息数据源
    List<OftenLanguageBean> oftenLanguageList = new ArrayList<>();
    boolean isContactReady = false;
    String currentUid;
    private String chatType;
    private String diamond;

    private final WeakHandler messageHandler = new WeakHandler(this);
    TextView headerText;
    private List<GiftBean> giftList, giftList2;

    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FriendChatActivity.this.handleActionClick();
        }
    };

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

        String cTag = ActivityStack.getInstance().getFieldValue("CTAG");
        if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(cTag) || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(cTag)) {
            return;
        }
        if (toUid.equals(fromUid)) {
            postUnreadUpdate();
            agreeCall2(fromUid);
        }
        if (toUid.equals(fromUid)) {
            isContactReady = false;
            refreshInputState();
        }

        fromSelf = currentUid.equals(fromUid);//我的消息
        if (toUid.equals(fromUid)) {
            PrefsCache.getInstance().putString("diamond_value", diamond);
        } else {
            System.out.println("我的消息" + "----" + "更新积分------>1");
            if (TextUtils.equals("2", UserPrefs.getInstance().getString("gender", ""))) {
                if (chatMessages.size() > 0) {
                    String time = PrefsCache.getInstance().getString("reply_time_limit", "");//回复时间限制
                    for (int t = chatMessages.size() - 1; t >= 0; t--) {
                        System.out.println("我的消息" + "----" + "更新积分------>" + chatMessages.get(t).getData().getType());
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
                if (!TextUtils.isEmpty(diamond)) {
                    if (Integer.parseInt(diamond) > 0) {
                        this.diamond = diamond;
                    }
                }
            }
        }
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
            case "addresstip":
                appendTypedMessage(bean, 100);
                break;
            case "msgtip":
                appendTypedMessage(bean, 101);
                break;
        }
        LogUtils.log("chatMessage()1", toUid + "=otherUid");
        chatAdapter.notifyDataSetChanged();
        friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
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
        ViewHelper.whenLayoutFinished(friendChatBottomRv, () -> scrollChatToBottom());
        if (beanx.getData() != null) {
            if (TextUtils.equals("0", beanx.getData().getIs_integral())) {
                float pointOfAnchor = Float.parseFloat(beanx.getData().getAnchor_points()) + Float.parseFloat(UserPrefs.getInstance().getString("points", "0"));
                UserPrefs.getInstance().putString("points", TextHelper.formatDecimal(String.valueOf(pointOfAnchor)));
            } else if (TextUtils.equals("1", beanx.getData().getIs_integral())) {
                float pointOfAnchor = Float.parseFloat(beanx.getData().getAdd_integral()) + Float.parseFloat(UserPrefs.getInstance().getString("points", "0"));
                UserPrefs.getInstance().putString("points", TextHelper.formatDecimal(String.valueOf(pointOfAnchor)));
            }
            if (chatHelper != null)
                chatHelper.refreshPoints();
        }
        GiftSocketBean.DataBean giftMsgBean = (GiftSocketBean.DataBean) info.getInfo();
        String is_integral = beanx.getData().getIs_integral();
        if (!TextUtils.isEmpty(is_integral)) {
            if ("1".equals(is_integral)) {
                for (GiftBean datas : giftList) {
                    Log.e("dev", "222_gift_id:" + datas.getId());
                    String diamond = String.valueOf(giftMsgBean.getGift_id());
                    if (datas.getId().equals(diamond)) { //礼物ID
                        Log.e("dev", "tst_giftId:" + diamond);
                        chatHelper.showGift(datas, bean.getFromUser());
                        break;
                    }
                }
            } else {
                for (GiftBean datas : giftList2) {
                    Log.e("dev", "11_gift_id:" + datas.getId());
                    String diamond = String.valueOf(giftMsgBean.getGift_id());
                    if (datas.getId().equals(diamond)) { //礼物ID
                        Log.e("dev", "tst_giftId:" + diamond);
                        chatHelper.showGift(datas, bean.getFromUser());
                        break;
                    }
                }
            }
        }
    }

}
