/*
 * Keeps one WebSocket connection to the chat server and turns each incoming JSON frame into a
 * typed event on the default EventBus. Callers run connect first, because it builds the socketUrl
 * that every later send uses. When the socket opens, the socket listener logs in and starts a
 * 10-second ping. Each frame is routed through handleMessage by its "type" field. A room
 * heartbeat, started from a room-creation message or by callers, sends a heartbeat every 5 seconds
 * over both the socket and an HTTP request. Both timers share one Handler, and release clears
 * every callback on that Handler.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.ToBBean;
import com.google.gson.Gson;
import cn.valnorix.api.TypeToken;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.ijo.bean.CallCancelBean;
import com.valnorix.ijo.bean.DanMuBean;
import com.valnorix.ijo.bean.GameGiftSocketBean;
import com.valnorix.ijo.bean.GameLivePopBean;
import com.valnorix.ijo.bean.GameMessageSocketBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.GroupTimeOutBean;
import com.valnorix.ijo.bean.GroupchatCloseBean;
import com.valnorix.ijo.bean.GroupchatLeaveBean;
import com.valnorix.ijo.bean.JoinRoomSocketBean;
import com.valnorix.ijo.bean.LeaveRoomSocketBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.LiveCloseSocketBean;
import com.valnorix.ijo.bean.LiveCloseTipsSocketBean;
import com.valnorix.ijo.bean.LiveGameCloseSocketBean;
import com.valnorix.ijo.bean.LiveHeartBean;
import com.valnorix.ijo.bean.LotteryBroadCast;
import com.valnorix.ijo.bean.MaskingDataBean;
import com.valnorix.ijo.bean.MatchCountBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MatchVideoBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PkCreateBean;
import com.valnorix.ijo.bean.PkEndBean;
import com.valnorix.ijo.bean.PkRefuseBean;
import com.valnorix.ijo.bean.PkResponseBean;
import com.valnorix.ijo.bean.PkSendGiftBean;
import com.valnorix.ijo.bean.PkTimeOutBean;
import com.valnorix.ijo.bean.PopupBean;
import com.valnorix.ijo.bean.ReadMsgUpdateEvent;
import com.valnorix.ijo.bean.SendGameSocketBean;
import com.valnorix.ijo.bean.SendRoomHeartFailEvent;
import com.valnorix.ijo.bean.SendSocketLoginBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.SocketGroupInviteBean;
import com.valnorix.ijo.bean.SocketStatus;
import com.valnorix.ijo.bean.StopInputBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.VideoCallBroadCast;
import com.valnorix.ijo.bean.WxRecommendBean;
import com.valnorix.app.bean.socket_bean.ForbiddenBean;
import com.valnorix.ijo.bean.socket_bean.LotteryBean;
import com.valnorix.ijo.bean.socket_bean.MatchConfirmBean;
import com.valnorix.ijo.bean.socket_bean.MatchConfirmCancelBean;
import com.valnorix.ijo.bean.socket_bean.PictureBurnSocketBean;
import com.valnorix.ijo.bean.socket_bean.RecommendBean;
import com.valnorix.app.bean.socket_bean.SocketBaseRoomBean;
import com.valnorix.app.bean.socket_bean.SocketListBaseBean;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBeanV2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import swb.ijp.common.AppContext;

/**
 * Reached only through getInstance, because the constructor is private, so the socket
 * subscription, the Handler and both heartbeat tasks exist once for the whole app.
 */
public class SocketManager {

    /**
     * Non-null only while connect is running connectSocket, which uses it to bind the socket
     * subscription to that activity's lifecycle.
     */
    private Activity activity;
    /**
     * Built in connectSocket and used as the key for every RxWebSocket.send call. It stays null
     * until connect gets past its empty-value check.
     */
    private String socketUrl;
    private boolean started;

    private static SocketManager instance;
    /**
     * Created once and then reused, so handler.removeCallbacks can match the same Runnable that
     * was posted earlier.
     */
    private HeartbeatTask heartbeatTask;
    private RoomHeartTask roomHeartTask;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs this field initializer,
     * which is the thread of the first getInstance call. Both heartbeats run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One Gson instance serves both the outgoing login JSON and every incoming parse.
     */
    private Gson json = new Gson();

    private SocketManager() {
    }

    /**
     * Lazily creates the shared instance on the first call and returns the same object on each
     * later call.
     */
    public static SocketManager getInstance() {
        if (null == instance) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Reads the host and port from PrefsCache, then subscribes to the socket. It also sets started
     * to true before the empty check, so that flag is set even when no connection is attempted.
     */
    public void connect(Activity activity) {
        started = true;
        // The defaults apply only when a key is missing. A stored empty string is returned as it
        // is and is caught by the check below.
        String domain = PrefsCache.getInstance().getString("imBackUpDomain", "im.chat.example");
        String port = PrefsCache.getInstance().getString("backUpPort", String.valueOf(8283));

        // An empty host or port stops the method here, so socketUrl keeps its earlier value and
        // activity is not assigned.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(port)) return;
        this.activity = activity;
        connectSocket(domain, port);
        // The lifecycle binding was already built from the activity inside connectSocket, so the
        // field is cleared and no longer holds the activity.
        this.activity = null;
    }

    private void connectSocket(String domain, String port) {
        socketUrl = "ws://" + domain + ":" + port;

        // Global RxWebSocket configuration, applied again on every connect call: logging is off,
        // and the library retries a dropped connection every 2 seconds.
        com.dhh.websocket.RxWebSocket.setConfig(new com.dhh.websocket.Config.Builder()
                .setShowLog(false)
                .setReconnectInterval(2L, TimeUnit.SECONDS)
                .build());

        // RxLifecycle.bindToLifecycle ends the subscription when the bound activity's lifecycle
        // reaches the matching end event. socketListener then receives all callbacks for this URL.
        com.dhh.websocket.RxWebSocket
                .get(socketUrl)
                .compose(com.dhh.rxlifecycle2.RxLifecycle.with(activity).bindToLifecycle())
                .subscribe(socketListener);
    }

    /**
     * Callbacks for the single socket subscription. They drive login, the ping timer and the
     * status posted to subscribers.
     */
    private com.dhh.websocket.WebSocketSubscriber socketListener = new com.dhh.websocket.WebSocketSubscriber() {
        @Override
        protected void onOpen(WebSocket webSocket) {
            // The login is sent first so the server knows the user before the first ping, which
            // goes out 10 seconds later. The status "1" is posted once both are set up.
            sendLogin();
            startHeartbeat();
            socketStatus.setStatus("1");
            EventBus.getDefault().post(socketStatus);
        }

        @Override
        protected void onMessage(String s) {
            // Any failure while handling a frame is printed and dropped, so one bad frame does not
            // end the subscription. Such failures include malformed JSON, a null type or a null
            // data field.
            try {
                handleMessage(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onReconnect() {
            // Status "2" is posted each time the library starts a reconnect attempt. After a
            // successful reconnect, onOpen posts "1" again.
            socketStatus.setStatus("2");
            EventBus.getDefault().post(socketStatus);
        }

        @Override
        protected void onClose() {
            // Only the ping task is removed here. A room heartbeat keeps running until
            // stopRoomHeart or release removes it.
            if (heartbeatTask != null) {
                handler.removeCallbacks(heartbeatTask);
            }
        }
    };

    /**
     * The same SocketStatus object is changed and reposted each time, so a subscriber that keeps a
     * reference sees its status change later.
     */
    private SocketStatus socketStatus = new SocketStatus();

    /**
     * Schedules the first ping 10000 ms after the call, reusing the single HeartbeatTask instance.
     */
    private void startHeartbeat() {
        if (heartbeatTask == null) {
            heartbeatTask = new HeartbeatTask();
        }
        handler.postDelayed(heartbeatTask, 10000);
    }

    /**
     * Sends a ping, then reposts itself every 10 seconds for as long as a uid and a token are both
     * stored. Once either is empty the chain stops, and it starts again only on the next onOpen.
     */
    class HeartbeatTask implements Runnable {
        @Override
        public void run() {
            String uid = UserPrefs.getInstance().getString("user_uid", "");
            String token = UserPrefs.getInstance().getString("user_token", "");
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                sendMessage("{\"type\":\"connect.ping\"}");
                handler.postDelayed(this, 10000);
            }
        }
    }

    /**
     * Sends the connect.login message built from the stored uid and token. Without both values
     * nothing is sent, and the server receives no login on this connection.
     */
    private void sendLogin() {
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return;
        }
        SendSocketLoginBean loginBean = new SendSocketLoginBean(
                "connect.login",
                new SendSocketLoginBean.DataBean(uid, token));
        // Gson serializes the bean, so the field names on the wire come from the field names of
        // SendSocketLoginBean and its DataBean.
        String msg = json.toJson(loginBean);
        com.dhh.websocket.RxWebSocket.send(socketUrl, msg);
    }

    /**
     * Parses each frame twice. The first pass, into the raw SocketBaseBean, only reads "type". The
     * matching case then parses the whole frame again with the wrapper type it needs. The data
     * classes differ per type, so a single parse cannot fill data correctly.
     */
    private void handleMessage(String message) {
        LogUtils.log("parseSocketMessage()", message.toString() + "message");
        SocketBaseBean socketBase = json.fromJson(message, SocketBaseBean.class);
        String type = socketBase.getType();
        LogUtils.log("socket", "type:" + type + ",msg:" + message);
        Log.e("dbgsdaasdad", "type:" + type + ",msg:" + message);
        // Switching on a null String throws a NullPointerException. onMessage catches it, so a
        // frame without "type" is dropped.
        switch (type) {
            case "connect.login_error":
                // The anonymous TypeToken subclass supplies the parameterized wrapper type through
                // getType(), so fromJson fills data with a BaseBean instead of a raw map.
                Type socketLoginErrorType = new TypeToken<SocketBaseBean<BaseBean>>() {
                }.getType();
                SocketBaseBean<BaseBean> baseBean = json.fromJson(message, socketLoginErrorType);
                BaseBean bean = baseBean.getData();
                // Only code "400" logs the user out: the stored user data is cleared and the login
                // activity is opened. Any other code, or a missing data field, is ignored.
                if (bean != null && "400".equals(bean.getCode())) {
                    UserPrefs.getInstance().clear(AppContext.getContext());
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(AppContext.getContext(), "com.valnorix.majiabao.login.activity.VestLoginActivity"));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start call uses the application
                    // context. CLEAR_TASK removes the existing back stack, so Back cannot return
                    // to a logged-in screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppContext.getContext().startActivity(intent);
                }
                break;
            case "live.call":
                // Incoming calls are dropped while ConfigSaver reports that an update is required.
                // home.call below uses return and this case uses break, which is the same here
                // because nothing follows the switch.
                if (ConfigSaver.isUpdateRequired()) {
                    break;
                }
                Type liveCallBeanType = new TypeToken<SocketBaseBean<LiveCallBean>>() {
                }.getType();
                SocketBaseBean<LiveCallBean> liveCallBeanBeanSocketBean = json.fromJson(message, liveCallBeanType);
                LiveCallBean liveCallBean = liveCallBeanBeanSocketBean.getData();
                // Both call types post the same LiveCallBean class, so the tag set here is the
                // only way a subscriber can tell a live call from a home call.
                liveCallBean.setLiveCall("live.call");
                EventBus.getDefault().post(liveCallBean);
                break;
            case "home.call":
                if (ConfigSaver.isUpdateRequired()) {
                    return;
                }
                Type homeCallBeanType = new TypeToken<SocketBaseBean<LiveCallBean>>() {
                }.getType();
                SocketBaseBean<LiveCallBean> homeCallBeanBeanSocketBean = json.fromJson(message, homeCallBeanType);
                LiveCallBean homeCallBean = homeCallBeanBeanSocketBean.getData();
                homeCallBean.setLiveCall("home.call");
                EventBus.getDefault().post(homeCallBean);
                break;
            case "live.cancel":
            case "live.refuse":
            case "home.cancel":
                // Three types share this parse. Both the bean and its wrapper are posted, so
                // subscribers to either class receive the cancel.
                Type callCancelType = new TypeToken<SocketBaseBean<CallCancelBean>>() {
                }.getType();
                SocketBaseBean<CallCancelBean> callCancelSocketBean = json.fromJson(message, callCancelType);
                CallCancelBean callCancelBean = (CallCancelBean) callCancelSocketBean.getData();
                EventBus.getDefault().post(callCancelBean);
                EventBus.getDefault().post(callCancelSocketBean);
                break;
            case "live.create":
            case "live.create_by_call":
            case "live.create_by_home_call":
                Log.e("dbg", "call—type:" + type + ":" + DateUtils.getInstance().formatNowForFileNameMillis());
                Log.e("dbg", "call—msg:" + message);
                Type matchSuccessType = new TypeToken<SocketBaseBean<MatchSuccessInfo>>() {
                }.getType();
                SocketBaseBean<MatchSuccessInfo> matchSuccessBeanSocketBean = json.fromJson(message, matchSuccessType);
                MatchSuccessInfo matchSuccessBean = matchSuccessBeanSocketBean.getData();
                // The frame's type is copied into the bean, so subscribers can tell which of the
                // three creation messages produced it.
                matchSuccessBean.setTypeCall(matchSuccessBeanSocketBean.getType());
                EventBus.getDefault().post(matchSuccessBean);
                // Only when the inner data is present: the room id is read, the event is reported
                // through ApiDispatcher before and after, and the room heartbeat starts. Without
                // inner data the event is still posted, but no heartbeat starts.
                if (matchSuccessBean.getData() != null) {
                    String roomId = matchSuccessBean.getData().getRoomId();
                    ApiDispatcher.getInstance().reportAppClickWithNote("120", "收到创建房间socket：" + type, roomId);
                    startRoomHeart(roomId);
                    ApiDispatcher.getInstance().reportAppClick("0", roomId);
                }
                break;
            case "live.heart":
                Type liveHeartType = new TypeToken<SocketBaseBean<LiveHeartBean>>() {
                }.getType();
                SocketBaseBean<LiveHeartBean> liveHeartBeanBeanSocketBean = json.fromJson(message, liveHeartType);
                LiveHeartBean liveHeartBean = liveHeartBeanBeanSocketBean.getData();
                // The heartbeat, close and close-tips replies are posted only when data is
                // present. Types without this check post whatever getData returns.
                if (liveHeartBean != null) {
                    EventBus.getDefault().post(liveHeartBean);
                }
                break;
            case "live.close":
                Type liveCloseType = new TypeToken<SocketBaseBean<LiveCloseSocketBean>>() {
                }.getType();
                SocketBaseBean<LiveCloseSocketBean> liveCloseBeanBeanSocketBean = json.fromJson(message, liveCloseType);
                LiveCloseSocketBean liveCloseSocketBean = liveCloseBeanBeanSocketBean.getData();
                if (liveCloseSocketBean != null) {
                    EventBus.getDefault().post(liveCloseSocketBean);
                }
                break;
            case "live.close_tips":
                Type liveCloseTipsType = new TypeToken<SocketBaseBean<LiveCloseTipsSocketBean>>() {
                }.getType();
                SocketBaseBean<LiveCloseTipsSocketBean> liveCloseTipsSocketBean = json.fromJson(message, liveCloseTipsType);
                LiveCloseTipsSocketBean liveCloseTipsSocketBean1 = liveCloseTipsSocketBean.getData();
                if (liveCloseTipsSocketBean1 != null) {
                    EventBus.getDefault().post(liveCloseTipsSocketBean1);
                }
                break;
            case "message.send":
            case "message_send_custom_faq":
                Type messageType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();
                SocketBaseBean<MessageSocketBean> messageBean = json.fromJson(message, messageType);
                // Logging calls toString on data, so a frame with no data throws here, and neither
                // event below is posted.
                LogUtils.log("systemMessage()", "messageBean.getData().toString()=" + messageBean.getData().toString());
                EventBus.getDefault().post(messageBean);
                //发送消息  有消息io通知更新   需要update未读消息
                UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(unReadMsgUpdateEvent);

                break;
            case "message.side_send":
                Type sideMessageType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();
                SocketBaseBean<MessageSocketBean> sideMessageBean = json.fromJson(message, sideMessageType);
                LogUtils.log("systemMessage()", "messageBean.getData().toString()=" + sideMessageBean.getData().toString());
                ReadMsgUpdateEvent readMsgUpdateEvent = new ReadMsgUpdateEvent();
                // For side-sent messages the message itself is not posted. Only a read-update
                // event carrying the sender's uid goes out, so a null fromUser or a null data
                // field ends handling with an exception.
                readMsgUpdateEvent.setUid(sideMessageBean.getData().getFromUser().getUid());
                EventBus.getDefault().post(readMsgUpdateEvent);
                break;
            case "message.gameinit":
                Type gameInitType = new TypeToken<SocketBaseBean<ToBBean>>() {
                }.getType();
                SocketBaseBean<ToBBean> gameInitSocketBean = json.fromJson(message, gameInitType);
                ToBBean gameInitBean = gameInitSocketBean.getData();
                EventBus.getDefault().post(gameInitBean);
                System.out.println("kkkk");
                break;
            case "gift.send":
                Log.e("dbg","socket_gift:"+message);
                Type giftType = new TypeToken<SocketBaseBean<GiftSocketBean>>() {
                }.getType();
                SocketBaseBean<GiftSocketBean> giftSocketBean = json.fromJson(message, giftType);
                GiftSocketBean giftBean = giftSocketBean.getData();
                EventBus.getDefault().post(giftBean);
                break;
            // system.msg frames are accepted and ignored. System messages are delivered through
            // the system.msgv2 case.
            case "system.msg":
                break;
            case "multi_chat.send":
                Type multiType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();
                // The whole wrapper is posted here, as for the remove and revoke cases, not just
                // its data.
                SocketBaseBean<MessageSocketBean> multiSocketBean = json.fromJson(message, multiType);
                EventBus.getDefault().post(multiSocketBean);
                break;
            case "multi_chat.banned_post":
                Type bannedType = new TypeToken<SocketBaseBean<StopInputBean>>() {
                }.getType();
                SocketBaseBean<StopInputBean> bannedSocketBean = json.fromJson(message, bannedType);
                StopInputBean bannedInputBean = bannedSocketBean.getData();
                EventBus.getDefault().post(bannedInputBean);
                break;
            case "multi_chat.remove":
            case "multi_chat.revoke":
                Type removeType = new TypeToken<SocketBaseBean<MessageSocketBean>>() {
                }.getType();
                SocketBaseBean<MessageSocketBean> removeSocketBean = json.fromJson(message, removeType);
                EventBus.getDefault().post(removeSocketBean);
                break;
            case "multi_chat.invite":
                Type inviteType = new TypeToken<SocketBaseBean<SocketGroupInviteBean>>() {
                }.getType();
                SocketBaseBean<SocketGroupInviteBean> inviteSocketBean = json.fromJson(message, inviteType);
                SocketGroupInviteBean inviteGroupBean = inviteSocketBean.getData();
                EventBus.getDefault().post(inviteGroupBean);
                break;
            case "message.burn":
                Type messageBurnType = new TypeToken<SocketBaseBean<PictureBurnSocketBean>>() {
                }.getType();
                SocketBaseBean<PictureBurnSocketBean> messageBurnBean = json.fromJson(message, messageBurnType);
                PictureBurnSocketBean bean1 = messageBurnBean.getData();
                EventBus.getDefault().post(bean1);
                break;
            case "recommend.video":
                Type recommendType = new TypeToken<SocketBaseBean<RecommendBean>>() {
                }.getType();
                SocketBaseBean<RecommendBean> recommendBean = json.fromJson(message, recommendType);
                RecommendBean bean2 = recommendBean.getData();
                EventBus.getDefault().post(bean2);
                break;
            //幸运抽奖
            case "activity.lottery":
                Type lotteryType = new TypeToken<SocketBaseBean<LotteryBean>>() {
                }.getType();
                SocketBaseBean<LotteryBean> lotteryBean = json.fromJson(message, lotteryType);
                // The payload is nested two levels deep. The URL is stored under "lottery_url"
                // before posting, so a subscriber that reads UserPrefs already sees the new value.
                LotteryBean.DataBean bean3 = lotteryBean.getData().getData();
                UserPrefs.getInstance().putString("lottery_url", bean3.getUrl());
                EventBus.getDefault().post(bean3);
                break;
            case "system.msgv2":
                Type systemMessageType = new TypeToken<SocketBaseBean<SystemMessageSocketBeanV2>>() {
                }.getType();
                SocketBaseBean<SystemMessageSocketBeanV2> systemMessageBean = json.fromJson(message, systemMessageType);
                LogUtils.log("systemMessage()", "systemMessage=" + systemMessageBean.getData().toString());
                SystemMessageSocketBeanV2 bean4 = systemMessageBean.getData();
                EventBus.getDefault().post(bean4);
                //发送消息  有消息io通知更新   需要update未读消息
                UnReadMsgUpdateEvent unReadMsgUpdateEvent1 = new UnReadMsgUpdateEvent();
                EventBus.getDefault().post(unReadMsgUpdateEvent1);
                break;
            case "recommend.wx":
                Type wxrecommendType = new TypeToken<SocketBaseBean<WxRecommendBean>>() {
                }.getType();
                SocketBaseBean<WxRecommendBean> wxrecommendBean = json.fromJson(message, wxrecommendType);
                WxRecommendBean recommendWxBean = wxrecommendBean.getData();
                EventBus.getDefault().post(recommendWxBean);
                break;
            case "match.count":
                Type matchCountType = new TypeToken<SocketBaseBean<MatchCountBean>>() {
                }.getType();
                SocketBaseBean<MatchCountBean> matchCountBeanSocketCountBean = json.fromJson(message, matchCountType);
                MatchCountBean matchCountBean = matchCountBeanSocketCountBean.getData();
                EventBus.getDefault().post(matchCountBean);
                break;
            case "game.send":  //接收游戏有关
                Type gameSendType = new TypeToken<SocketBaseBean<SendGameSocketBean>>() {
                }.getType();
                SocketBaseBean<SendGameSocketBean> sendGameSocketBeanSocketBean = json.fromJson(message, gameSendType);
                SendGameSocketBean sendGameSocketBean = sendGameSocketBeanSocketBean.getData();
                EventBus.getDefault().post(sendGameSocketBean);
                break;
            case "livegame.join":
            case "groupchat.join":
                // Live-game and group-chat joins produce the same JoinRoomSocketBean, so
                // subscribers cannot tell them apart by class.
                Type livegameJoinType = new TypeToken<SocketBaseBean<JoinRoomSocketBean>>() {
                }.getType();
                SocketBaseBean<JoinRoomSocketBean> joinRoomSocketBeanSocketBean = json.fromJson(message, livegameJoinType);
                JoinRoomSocketBean joinRoomSocketBean = joinRoomSocketBeanSocketBean.getData();
                EventBus.getDefault().post(joinRoomSocketBean);
                break;
            case "livegame.leave":
                Type livegameLeaveType = new TypeToken<SocketBaseBean<LeaveRoomSocketBean>>() {
                }.getType();
                SocketBaseBean<LeaveRoomSocketBean> leaveRoomSocketBeanSocketBean = json.fromJson(message, livegameLeaveType);
                LeaveRoomSocketBean leaveRoomSocketBean = leaveRoomSocketBeanSocketBean.getData();
                EventBus.getDefault().post(leaveRoomSocketBean);
                break;
            case "livegame.close":
                Type livegameCloseType = new TypeToken<SocketBaseBean<LiveGameCloseSocketBean>>() {
                }.getType();
                SocketBaseBean<LiveGameCloseSocketBean> liveCloseBeanBeanSocketBean1 = json.fromJson(message, livegameCloseType);
                LiveGameCloseSocketBean liveGameCloseSocketBean = liveCloseBeanBeanSocketBean1.getData();
                if (liveGameCloseSocketBean != null) {
                    EventBus.getDefault().post(liveGameCloseSocketBean);
                }
                break;
            // Game-start frames are recognised but produce no event.
            case "livegame.start": //游戏开始
                break;
            case "livegame.message":
            case "groupchat.message":
                // The untyped data from the first parse is logged before the typed parse, so a
                // frame without data fails at this line.
                LogUtils.log("parseSocketMessage()", socketBase.getData().toString());
                Type livegameMessageType = new TypeToken<SocketBaseBean<GameMessageSocketBean>>() {
                }.getType();
                SocketBaseBean<GameMessageSocketBean> gameMessageBeanSocketBean = json.fromJson(message, livegameMessageType);
                GameMessageSocketBean gameMessageSocketBean = gameMessageBeanSocketBean.getData();
                EventBus.getDefault().post(gameMessageSocketBean);
                break;
            //弹幕
            case "livegame.barrage":
            case "groupchat.barrage":
                Type livegameDanmuType = new TypeToken<SocketBaseBean<DanMuBean>>() {
                }.getType();
                SocketBaseBean<DanMuBean> danMuSocketBean = json.fromJson(message, livegameDanmuType);
                DanMuBean danMuSocketBean1 = danMuSocketBean.getData();
                EventBus.getDefault().post(danMuSocketBean1);
                break;
            case "channel.broadcast"://频道广播
                // The channel broadcast and global.broadcast_online both post VideoCallBroadCast,
                // so subscribers see the two sources as the same class.
                Type boardcastType = new TypeToken<SocketBaseBean<VideoCallBroadCast>>() {
                }.getType();
                SocketBaseBean<VideoCallBroadCast> broadCastSocketBean = json.fromJson(message, boardcastType);
                VideoCallBroadCast broadcast = broadCastSocketBean.getData();
                EventBus.getDefault().post(broadcast);
                break;
            //礼物
            case "livegame.gift":
                Type livegameGiftType = new TypeToken<SocketBaseBean<GameGiftSocketBean>>() {
                }.getType();
                SocketBaseBean<GameGiftSocketBean> socketGameGiftBean = json.fromJson(message, livegameGiftType);
                GameGiftSocketBean gameGiftSocketBean = socketGameGiftBean.getData();
                EventBus.getDefault().post(gameGiftSocketBean);
                break;
            //礼物
            case "groupchat.gift":
                // Group-chat gifts arrive in the SocketBaseRoomBean wrapper, not SocketBaseBean.
                // The resulting GameGiftSocketBean is the same class posted for live-game gifts.
                Type groupchatGiftType = new TypeToken<SocketBaseRoomBean<GameGiftSocketBean>>() {
                }.getType();
                SocketBaseRoomBean<GameGiftSocketBean> baseroomGiftBean = json.fromJson(message, groupchatGiftType);
                GameGiftSocketBean gameGiftBean = baseroomGiftBean.getData();
                EventBus.getDefault().post(gameGiftBean);
                break;
            case "livegame.popularity":
                Type livegamePopType = new TypeToken<SocketBaseBean<GameLivePopBean>>() {
                }.getType();
                SocketBaseBean<GameLivePopBean> socketGamePopBean = json.fromJson(message, livegamePopType);
                GameLivePopBean gameLivePopBean = socketGamePopBean.getData();
                EventBus.getDefault().post(gameLivePopBean);
                break;
            case "global.broadcast":
                Type broadcastType = new TypeToken<SocketBaseBean<LotteryBroadCast>>() {
                }.getType();
                SocketBaseBean<LotteryBroadCast> lotteryBroadCastSocketBean = json.fromJson(message, broadcastType);
                LotteryBroadCast data1 = lotteryBroadCastSocketBean.getData();
                EventBus.getDefault().post(data1);
                break;
            case "global.broadcast_online"://上线
                Type onlineType = new TypeToken<SocketBaseBean<VideoCallBroadCast>>() {
                }.getType();
                SocketBaseBean<VideoCallBroadCast> onlineSocketBean = json.fromJson(message, onlineType);
                VideoCallBroadCast onlineBroad = onlineSocketBean.getData();
                EventBus.getDefault().post(onlineBroad);
                break;
            case "live.novice_video":
                Type videoType = new TypeToken<SocketBaseBean<MatchVideoBean>>() {
                }.getType();
                SocketBaseBean<MatchVideoBean> videoSocketBean = json.fromJson(message, videoType);
                MatchVideoBean videoBean = videoSocketBean.getData();
                EventBus.getDefault().post(videoBean);
                break;
            case "livepk.send":
                Type sendPkType = new TypeToken<SocketBaseBean<PkResponseBean>>() {
                }.getType();
                SocketBaseBean<PkResponseBean> recommendPkBean = json.fromJson(message, sendPkType);
                PkResponseBean resultBean = recommendPkBean.getData();
                EventBus.getDefault().post(resultBean);
                break;

            case "livepk.agree":
                Type agreePkType = new TypeToken<SocketBaseBean<PkCreateBean>>() {
                }.getType();
                SocketBaseBean<PkCreateBean> agreePkBean = json.fromJson(message, agreePkType);
                PkCreateBean agreeBean = agreePkBean.getData();
                EventBus.getDefault().post(agreeBean);
                break;

            case "livepk.refuse":
                Type refusePkType = new TypeToken<SocketBaseBean<PkRefuseBean>>() {
                }.getType();
                SocketBaseBean<PkRefuseBean> refusePkBean = json.fromJson(message, refusePkType);
                PkRefuseBean pkRefuseBean = refusePkBean.getData();
                EventBus.getDefault().post(pkRefuseBean);
                break;
            case "livepk.timeout":
                Type timeOutPkType = new TypeToken<SocketBaseBean<PkTimeOutBean>>() {
                }.getType();
                SocketBaseBean<PkTimeOutBean> timeOutPkBean = json.fromJson(message, timeOutPkType);
                PkTimeOutBean timeOutBean = timeOutPkBean.getData();
                EventBus.getDefault().post(timeOutBean);
                break;
            case "livepk.gift":
                Type sendGiftType = new TypeToken<SocketBaseBean<PkSendGiftBean>>() {
                }.getType();
                SocketBaseBean<PkSendGiftBean> sendGiftPkBean = json.fromJson(message, sendGiftType);
                PkSendGiftBean sendGiftBean = sendGiftPkBean.getData();
                EventBus.getDefault().post(sendGiftBean);
                break;
            case "livepk.end":
                Type endPkType = new TypeToken<SocketBaseBean<PkEndBean>>() {
                }.getType();
                SocketBaseBean<PkEndBean> endPkBean = json.fromJson(message, endPkType);
                PkEndBean endBean = endPkBean.getData();
                EventBus.getDefault().post(endBean);
                break;
            case "groupchat.group":
                // The whole frame is parsed as the non-generic SocketListBaseBean and posted as it
                // is.
                Type groupchatGroupType = new TypeToken<SocketListBaseBean>() {
                }.getType();
                SocketListBaseBean socketListBaseBean = json.fromJson(message, groupchatGroupType);
                EventBus.getDefault().post(socketListBaseBean);
                break;
            case "groupchat.leave":  //房间成员离开
                Type groupchatLeaveType = new TypeToken<SocketBaseRoomBean<GroupchatLeaveBean>>() {
                }.getType();
                // The raw-typed wrapper is posted, not the GroupchatLeaveBean inside it.
                SocketBaseRoomBean socketBaseRoomLeaveBean = json.fromJson(message, groupchatLeaveType);
                EventBus.getDefault().post(socketBaseRoomLeaveBean);
                break;
            case "groupchat.close":  //房间关闭
                Type groupchatCloseType = new TypeToken<SocketBaseRoomBean<GroupchatCloseBean>>() {
                }.getType();
                SocketBaseRoomBean<GroupchatCloseBean> socketBaseRoomCloseBean = json.fromJson(message, groupchatCloseType);
                GroupchatCloseBean leaveRoomSocketBean2 = socketBaseRoomCloseBean.getData();
                EventBus.getDefault().post(leaveRoomSocketBean2);
                break;
            case "groupchat.timeout":
                Type timeoutType = new TypeToken<SocketBaseRoomBean<GroupTimeOutBean>>() {
                }.getType();
                SocketBaseRoomBean<GroupTimeOutBean> socketTimeoutBean = json.fromJson(message, timeoutType);
                GroupTimeOutBean timeoutSocketBean = socketTimeoutBean.getData();
                EventBus.getDefault().post(timeoutSocketBean);
                break;
            case "groupchat.forbidden":
                Type forbiddenType = new TypeToken<SocketBaseRoomBean<ForbiddenBean>>() {
                }.getType();
                SocketBaseRoomBean<ForbiddenBean> lockRoomBean = json.fromJson(message, forbiddenType);
                ForbiddenBean forbiddenBean = lockRoomBean.getData();
                EventBus.getDefault().post(forbiddenBean);
                break;
            case "live.masking":
                Type tipSocketType = new TypeToken<SocketBaseBean<MaskingDataBean>>() {
                }.getType();
                SocketBaseBean<MaskingDataBean> tipSocketBean = json.fromJson(message, tipSocketType);
                MaskingDataBean tipBean = tipSocketBean.getData();
                if (tipBean != null) {
                    EventBus.getDefault().post(tipBean);
                }
                break;
            case "agora.log":
                // For this type the type string itself is the event, so String subscribers receive
                // "agora.log".
                EventBus.getDefault().post(type);
                break;
            case "match.confirm":
                Type confirmType = new TypeToken<SocketBaseBean<MatchConfirmBean>>() {
                }.getType();
                // Both match-confirm cases post the full wrapper, so subscribers register for the
                // generic SocketBaseBean class.
                SocketBaseBean<MatchConfirmBean> confirmBean = json.fromJson(message, confirmType);
                EventBus.getDefault().post(confirmBean);
                break;
            case "match.confirm_cancel":  //取消匹配
                Type confirmCancelType = new TypeToken<SocketBaseBean<MatchConfirmCancelBean>>() {
                }.getType();
                SocketBaseBean<MatchConfirmCancelBean> confirmCancelBean = json.fromJson(message, confirmCancelType);
                EventBus.getDefault().post(confirmCancelBean);
                break;
            case "task.tip":
            case "popup.send":
            case "task.popup":
            case "task.call":
            case "task.prize":
                // These popup types have no data wrapper here: the whole frame is parsed directly
                // into PopupBean.
                Type popupType = new TypeToken<PopupBean>() {}.getType();
                PopupBean popupBean = json.fromJson(message, popupType);
                EventBus.getDefault().post(popupBean);
                break;
            // Unknown types are ignored without logging beyond the earlier type log.
            default:
                break;
        }
    }

    /**
     * Only one room heartbeat exists at a time. Pending runs are removed before the room id
     * changes, so starting room "B" while "A" is beating stops "A". "B" then beats at 0 s, 5 s, 10
     * s and so on. The first beat is sent at once through post.
     */
    public void startRoomHeart(String roomId) {
        if (roomHeartTask == null) {
            roomHeartTask = new RoomHeartTask();
        }
        handler.removeCallbacks(roomHeartTask);
        roomHeartTask.setRoomId(roomId);
        handler.post(roomHeartTask);
    }

    /**
     * Holds the id of the room currently being kept alive. The task reposts itself
     * unconditionally, so it runs until removed from the Handler.
     */
    class RoomHeartTask implements Runnable {
        private String roomId;

        public RoomHeartTask() {
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        @Override
        public void run() {
            // The heartbeat is sent before the reschedule, and the interval is measured from the
            // end of each run.
            sendRoomHeartbeat(roomId);
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * Only stops the heartbeat when roomId matches the room currently beating, so a late stop for
     * an earlier room leaves the current one running. roomId must not be null.
     */
    public void stopRoomHeart(String roomId) {
        if (roomHeartTask != null && roomId.equals(roomHeartTask.getRoomId())) {
            handler.removeCallbacks(roomHeartTask);
        }
    }

    /**
     * Sends {"type":"live.heart","data":{"room_id":roomId}} over the socket and posts the same
     * room id to api/Room.Live/heart. Only the HTTP result is checked.
     */
    private void sendRoomHeartbeat(String roomId) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            object.put("type", "live.heart");
            data.put("room_id", roomId);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(object.toString());

        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // A failed request, or a reply whose code is not "0", posts SendRoomHeartFailEvent. The
        // heartbeat itself keeps running either way.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                EventBus.getDefault().post(new SendRoomHeartFailEvent());
            }

            @Override
            public void onSuccess(Object data) {
                // Assumes the callback data is the raw JSON response string. It is parsed as
                // BaseBean only to read its code.
                String code = json.fromJson((String) data, BaseBean.class).getCode();
                if (!"0".equals(code)) {
                    EventBus.getDefault().post(new SendRoomHeartFailEvent());
                }
            }
        }, "post", params, "api/Room.Live/heart");
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) {
        // Errors from the library are printed and swallowed, so callers get no signal that a
        // message was not sent.
        try {
            com.dhh.websocket.RxWebSocket.send(socketUrl, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the socket subscription and drops every pending ping and room heartbeat. The instance
     * stays usable, and calling connect again subscribes anew.
     */
    public void release() {
        Disposable disposable = socketListener.getDisposable();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A null token matches every callback and message on this Handler, so both timers are
        // cleared together.
        handler.removeCallbacksAndMessages(null);
    }
}
