/*
 * Fetches gift lists from the server, builds and shows a gift dialog, sends the chosen gift to one
 * of several endpoints, and spreads the returned balance to preferences, the dialog and a
 * listener. refreshGifts and loadGifts fill gifts through parseGiftList, which also starts
 * background downloads of svga or gif assets. loadIntegralGifts and loadKnapsackGifts fill their
 * own lists and push them into giftDialog when it already exists. The three show methods build
 * giftDialog once and reuse it; its send listener first stores the chosen counts in repeatNum and
 * groupRepeatNum and then picks an endpoint from roomMode, hasOwnUid and the tab. A show call made
 * while gifts is empty only starts a fetch and returns, so the caller has to call again after
 * OnGiftsLoadedListener fires. Received gifts go through dispatchGift, either to the animator or
 * to the message view.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.FileDownloader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CoinBean;
import com.valnorix.ijo.bean.GameGiftSocketBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.GiftDialog2;
import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;

/**
 * Coordinates the gift panel: loading the gift lists, opening the
 * gift dialog, sending gifts and keeping the coin balance in sync.
 * <p>
 * Network calls go through {@link ApiDispatcher};
 * responses are parsed with {@link JsonParser}.
 */
public class ChatHelper {

    /* ---------------------------------------------------------------
       External dependency callbacks
    --------------------------------------------------------------- */

    /** Notified when the gift panel needs navigation or dismiss events. */
    public interface GiftPanelListener {
        /**
         * Fired from onConfirm in the send listener of every dialog this class builds, whichever
         * show method built it.
         */
        void onRechargeRequested();
        /**
         * Fired by each of the three dialog dismiss handlers; no other work happens on dismiss.
         */
        void onDismissed();
    }

    /** Notified when the coin balance needs an external update. */
    public interface CoinUpdateListener {
        /**
         * Receives the coin string from a coin-based send response; sendIntegralGift never calls
         * it, because its response carries points.
         */
        void updateCoin(String balance);
    }

    /** Notified after the gift catalogue has been parsed. */
    public interface OnGiftsLoadedListener {
        /**
         * Fired at the end of parseGiftList whenever the response code is "0", even when the data
         * or the list is null or empty.
         */
        void onGiftsLoaded();
    }

    /* ---------------------------------------------------------------
       Fields
    --------------------------------------------------------------- */
    private Context                     context;

    /* Chat connection metadata */
    private String                      roomId;
    /**
     * Sent as to_uid in every send request; it can be changed later through setToUid, and because
     * each send reads the field, the next request uses the new value.
     */
    private String                      toUid;
    /**
     * Added to a request as own_uid only when hasOwnUid is true; no request sends it otherwise.
     */
    private String                      ownUid;
    /**
     * Besides adding own_uid, it picks the group endpoint over the game endpoint when roomMode is
     * on.
     */
    private boolean                     hasOwnUid;

    /* Gift data */
    private List<GiftBean>              gifts;
    /**
     * Stays null until the first knapsack response with code "0". openGiftDialog treats null as
     * not yet loaded and asks for it again.
     */
    private List<GiftBean>              knapsackGifts;
    /**
     * Null until the first successful integral response; openGiftDialog uses null the same way as
     * for knapsackGifts.
     */
    private List<GiftBean>              integralGifts;

    /* Gift currently shown in the message view */
    private List<GiftBean>              selectedGifts;

    /* Quantity counters */
    private String                      repeatNum;
    /**
     * groupRepeatNum holds the dialog's groupCount and is sent as repeat_num by sendRoomGift and
     * sendIntegralGift. repeatNum holds count and is used by sendGiftWithType and buildGiftParams.
     */
    private String                      groupRepeatNum;

    /* Dialog state */
    private boolean                     roomMode;
    /**
     * Passed to setPackageGifts and setPointGifts when a list response arrives. Since the requests
     * are asynchronous, the value read is whatever loadMode holds at arrival time, not at request
     * time: 0 after refreshGifts or a post-send reload, 1 after openGiftDialog re-requests a
     * missing list.
     */
    private int                         loadMode;
    /**
     * Created by whichever show method runs first and reused by all of them afterwards. The
     * constructor arguments and listener of that first call stick, including the isGroup flag and
     * member list of showGroupGiftDialog.
     */
    private GiftDialog2                 giftDialog;
    private boolean                     reloadKnapsack;
    private boolean                     reloadIntegral;

    /* Animation engine */
    private GiftFrameAnimationUtils     giftAnimator;
    /**
     * Message view used by updateSelectedGift; it must be set through setGiftViews or setAllViews
     * before a gift whose type is not "1" is dispatched.
     */
    private GiftMessageView             giftPlayer;

    /* Callbacks */
    private GiftPanelListener           panelCallback;
    private CoinUpdateListener          coinListener;
    private OnGiftsLoadedListener       giftLoadListener;

    /* No-op message view listener; not registered anywhere in this class. */
    private GiftMessageView.OnDismissListener emptyCallback =
        new GiftMessageView.OnDismissListener() {
            @Override public void onDismiss() { /* intentionally empty */ }
        };

    private List<GameGiftSocketBean>    socketGifts   = new ArrayList<>();

    /* ---------------------------------------------------------------
       Constructors
    --------------------------------------------------------------- */

    public ChatHelper() {
        // Both counters start at "1"; each send listener overwrites them with the dialog's values
        // before it sends.
        repeatNum = groupRepeatNum = "1";
        reloadKnapsack = reloadIntegral = false;
        gifts       = new ArrayList<>();
        socketGifts = new ArrayList<>();
    }

    /**
     * Also creates selectedGifts and giftAnimator, which dispatchGift and every view setter
     * dereference.
     */
    public ChatHelper(Context ctx,String roomId,String toUid) {
        this.context = ctx;
        this.selectedGifts = new ArrayList<>();
        this.repeatNum = this.groupRepeatNum = "1";
        this.reloadKnapsack = this.reloadIntegral = false;
        this.gifts = new ArrayList<>();
        this.roomId=roomId;
        this.toUid=toUid;
        this.giftAnimator = new GiftFrameAnimationUtils();
    }

    /* ===============================================================
        Initialization helpers
    =============================================================== */

    /**
     * Flags this session as a room chat, which routes gift sends
     * to the game / group endpoints.
     */
    public void setRoomMode(boolean room) {
        // The send listeners read this field at send time, not when the dialog is built, so
        // toggling it after the dialog exists still changes the endpoint of the next send.
        this.roomMode = room;
    }

    /** Wires the SVGA player used for gift animations. */
    public void setSvgaView(SVGAImageView svga) {
        // Forwards to the animator made in the three-argument constructor.
        giftAnimator.setSvgaView(svga);
    }

    public void setPanelItems(List<String> users) {
        // giftDialog is only built by the show methods, so one of them must have run before this
        // is called.
        this.giftDialog.showSelectedUsers(users);
    }

    /** Wires the gift message view and the overlay surface. */
    public void setGiftViews(GiftMessageView view, OverlaySurfaceView pag) {
        this.giftPlayer = view;
        // Only the message view is stored here; the overlay surface goes straight to the animator.
        this.giftAnimator.bindSurface(pag);
    }

    /** Wires the message view, overlay surface, SVGA view and image view at once. */
    public void setAllViews(GiftMessageView gv,
                            OverlaySurfaceView pag,
                            SVGAImageView svga,
                            ImageView gif) {
        this.giftPlayer   = gv;
        this.giftAnimator.bindSurface(pag);
        this.giftAnimator.setSvgaView(svga);
        this.giftAnimator.setImageView(gif);
    }

    /* ===============================================================
        Data fetching via ApiDispatcher
    =============================================================== */

    /**
     * Loads the user's knapsack (backpack) gifts.
     * On success the {@code giftDialog} is updated if it exists.
     */
    public void loadKnapsackGifts() {
        // Posts the base params to the knapsack endpoint. On code "0" it replaces knapsackGifts,
        // but it pushes to the dialog only when the new list is non-empty, so an empty reply
        // leaves the dialog's earlier package list on screen.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>(){}.getType();
                BaseListBean<GiftBean> res = (BaseListBean<GiftBean>) parser.parseResponse((String) data, type);

                // The code is compared as the string "0". A null parse result or any other code
                // leaves knapsackGifts and the dialog untouched.
                if (res == null || !"0".equals(res.getCode())) return;

                ListBean<GiftBean> d = res.getData();
                if (d == null) return;

                // Assigned even when the list is null or empty; after a null assignment
                // openGiftDialog would ask for the knapsack again.
                knapsackGifts = d.getList();
                if (knapsackGifts != null && knapsackGifts.size() > 0
                        && giftDialog != null) {
                    giftDialog.setPackageGifts(knapsackGifts, loadMode);
                }
            }

            // Failures are dropped, so knapsackGifts keeps whatever value it had before.
            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", buildBaseParams(), "api/Room.gift/knapsack");
    }

    /**
     * Loads integral-shop gifts and schedules animation
     * resource downloads for gifts that carry a gift_animation URL.
     */
    public void loadIntegralGifts() {
        // Same flow as loadKnapsackGifts but over GET, and it also starts asset downloads for the
        // returned gifts.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("jdoe", "gift_Intergral_Pack_success:" + data);

                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>(){}.getType();
                BaseListBean<GiftBean> res = (BaseListBean<GiftBean>) parser.parseResponse((String) data, type);

                if (res == null || !"0".equals(res.getCode())) return;

                ListBean<GiftBean> d = res.getData();
                if (d == null) return;

                // Replaced on each successful response; it is pushed to the dialog later in this
                // method.
                integralGifts = d.getList();
                if (integralGifts != null && !integralGifts.isEmpty()) {
                    /* Download animation assets for gifts that carry them */
                    List<GiftBean> localOnly = new ArrayList<>();
                    for (int i = 0; i < integralGifts.size(); i++) {
                        if (!TextUtils.isEmpty(integralGifts.get(i).getGift_animation())) {
                            // Only the suffix is checked. A URL ending in neither svga nor gif,
                            // for example one ending in png, is neither downloaded nor added to
                            // localOnly.
                            if (integralGifts.get(i).getGift_animation().endsWith("svga")) {
                                new SvgaDownloadTask(
                                    integralGifts.get(i).getGift_animation()
                                ).execute();
                            } else if (integralGifts.get(i).getGift_animation().endsWith("gif")) {
                                new GifDownloadTask(
                                    integralGifts.get(i).getGift_animation()
                                ).execute();
                            }
                        } else {
                            localOnly.add(integralGifts.get(i));
                        }
                    }
                    /* Hand gifts without an animation URL to GiftSender */
                    GiftSender.getInstance(context, localOnly).sendGifts();
                }

                /* Push data to the panel regardless of animation availability */
                Log.e("jdoe", "积分礼物列表size:" + (integralGifts == null ? 0 : integralGifts.size()));
                // When the dialog does not exist yet, the list reaches it instead through the
                // integralGifts field passed to the GiftDialog2 constructor.
                if (integralGifts != null && !integralGifts.isEmpty()
                        && giftDialog != null) {
                    giftDialog.setPointGifts(integralGifts, loadMode);
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "get", buildBaseParams(), "api/Room.Gift/integralGiftList");
    }

    /**
     * Fetches the gift catalogue, then requests the integral
     * and knapsack lists.
     */
    public void refreshGifts() {
        // Starts three requests in a row without waiting: catalogue, integral and knapsack. Their
        // responses can arrive in any order, and each updates its own field on its own.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                parseGiftList((String) data);
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", buildBaseParams(), "api/Room.gift/lists_new");
        // Set to 0 before the two list requests below, so their responses push with mode 0 unless
        // something else changes loadMode while they are in flight.
        loadMode=0;
        loadIntegralGifts();
        loadKnapsackGifts();
    }

    /**
     * Fetches the gift catalogue with position=1.
     */
    public void loadGifts() {
        // Unlike refreshGifts, it adds position=1, does not touch loadMode and does not fetch the
        // integral or knapsack lists.
        HashMap<String,String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows",       "100");
        params.put("position",    "1");

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                parseGiftList((String) data);
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", params, "api/Room.gift/lists_new");
    }

    /** Shared parser for the gift catalogue response (lists_new). */
    private void parseGiftList(String json) {
        // Shared by refreshGifts and loadGifts. The raw catalogue body is logged before it is
        // parsed.
        Log.e("TAG", "gift=" + json);

        JsonParser parser = new JsonParser();
        Type type = new TypeToken<BaseListBean<GiftBean>>(){}.getType();
        BaseListBean<GiftBean> res = (BaseListBean<GiftBean>) parser.parseResponse(json, type);

        // Any code other than "0", or a body that parses to null, returns before the load
        // listener, so callers waiting on onGiftsLoaded hear nothing.
        if (res == null || !"0".equals(res.getCode())) return;

        ListBean<GiftBean> d = res.getData();
        if (d != null) {
            // Overwritten on every successful response. If the server returns an empty list, each
            // show method keeps calling refreshGifts instead of opening a dialog.
            gifts = d.getList();
            if (gifts != null && !gifts.isEmpty()) {
                /* Stage animation downloads for gifts that need them */
                List<GiftBean> localOnly = new ArrayList<>();
                for (int i = 0; i < gifts.size(); i++) {
                    // Same split as in loadIntegralGifts: svga and gif URLs start a download task,
                    // empty URLs go to localOnly, and any other suffix is skipped.
                    if (!TextUtils.isEmpty(gifts.get(i).getGift_animation())) {
                        if (gifts.get(i).getGift_animation().endsWith("svga")) {
                            new SvgaDownloadTask(gifts.get(i).getGift_animation()).execute();
                        } else if (gifts.get(i).getGift_animation().endsWith("gif")) {
                            new GifDownloadTask(gifts.get(i).getGift_animation()).execute();
                        }
                    } else {
                        localOnly.add(gifts.get(i));
                    }
                }
                /* Hand gifts without an animation URL to GiftSender */
                GiftSender.getInstance(context, localOnly).sendGifts();
            }
        }

        // Reached whenever the code is "0", including when data is null and gifts keeps its old
        // value.
        if (giftLoadListener != null) {
            giftLoadListener.onGiftsLoaded();
        }
    }

    /** Builds the standard params map shared by most gift API calls. */
    private HashMap<String,String> buildBaseParams() {
        // Returns a new map each time, so a request never shares its params with another request.
        HashMap<String,String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows",       "100");
        return params;
    }

    /* ===============================================================
        Core gift dispatch
    =============================================================== */

    /**
     * Entry point for showing a received gift.
     * Gifts of type "1" go to the animation player,
     * all others to the message view.
     */
    public void dispatchGift(GiftBean gift, UserBaseBean to) {
        // Logs the gift type of every dispatched gift before routing it.
        Log.e("jdoe", "type:" + gift.getGiftType());

        // The type is compared as a string, so a null type takes the message-view path.
        if ("1".equals(gift.getGiftType())) {
            playGift(gift);
        } else {
            updateSelectedGift(gift, to);
        }
    }

    /** Shows the gift in the message view or increments its count. */
    private void updateSelectedGift(GiftBean gift, UserBaseBean to) {
        // Only one gift is tracked at a time, matched by GiftBean equality. A new gift replaces
        // the entry and resets the count to 1, while a repeat adds 1. Gifts A, A, B give counts 1,
        // 2, then 1 again.
        if (!selectedGifts.contains(gift)) {
            selectedGifts.clear();
            selectedGifts.add(gift);
            giftPlayer.setGift(gift, to);
            giftPlayer.setGiftNum(1);

            if (!TextUtils.isEmpty(gift.getRepeatNum())) {
                // A non-empty but non-numeric repeat number makes parseInt throw
                // NumberFormatException.
                giftPlayer.setGiftNumGroup(Integer.parseInt(gift.getRepeatNum()));
            } else {
                giftPlayer.setGiftNumGroup(1);
            }
        } else {
            giftPlayer.setGift(gift, to);

            if (!TextUtils.isEmpty(gift.getRepeatNum())) {
                giftPlayer.setGiftNumGroup(Integer.parseInt(gift.getRepeatNum()));
            } else {
                giftPlayer.setGiftNumGroup(1);
            }
            // Incrementing instead of setting is what lets repeated gifts of the same kind
            // accumulate, as long as no other gift comes in between.
            giftPlayer.addGiftNum(1);
        }

        // Runs in both branches, so every update schedules the view to hide again.
        giftPlayer.scheduleHide();
    }

    /** Delegates to {@link GiftFrameAnimationUtils}. */
    public void playGift(GiftBean gift) {
        // Type-"1" gifts come here from dispatchGift, and they skip selectedGifts and the count
        // logic.
        giftAnimator.play(gift);
    }

    public void playGiftUrl(String url) {
        // Plays the animation at the URL through the animator's loopSvga instead of going through
        // a GiftBean.
        giftAnimator.loopSvga(url);
    }

    public void setToUid(String toUid) { this.toUid = toUid; }

    /**
     * Lazy-initialises the standard gift dialog and cascades
     * load requests for missing data sets before first display.
     */
    public void openGiftDialog() {
        // An empty catalogue only triggers a fetch; nothing is shown on this call.
        if (gifts == null || gifts.isEmpty()) {
            refreshGifts();
            return;
        }
        if (giftDialog == null) {
            // Checked only while the dialog is being built, so later calls never re-request a list
            // that is still null.
            if (integralGifts == null) {
                System.out.println("礼物列表-积分--空了再次请求");
                // Mode 1 is read by the list responses below when they reach setPointGifts and
                // setPackageGifts after the dialog exists.
                loadMode=1;
                loadIntegralGifts();
            }
            if (knapsackGifts == null) {
                System.out.println("礼物列表-背包--空了再次请求");
                loadMode=1;
                loadKnapsackGifts();
            }
            // Built right away with whatever lists are cached, which may still be null because the
            // requests just started are asynchronous. Later responses push their lists through the
            // setters.
            giftDialog = new GiftDialog2(context, gifts, knapsackGifts, integralGifts);
            giftDialog.setSendListener(new GiftDialog2.OnGiftSendListener() {
                @Override
                public void onGiftSend(GiftBean gift, String count, String groupCount, int tab) {
                    repeatNum = count;
                    groupRepeatNum = groupCount;
                    // Routing: room mode with hasOwnUid sends a group gift, room mode without it
                    // sends a game gift, otherwise tab 2 sends an integral gift and any other tab
                    // a room gift. With roomMode false and tab 2, sendIntegralGift runs.
                    if (roomMode) {
                        if (hasOwnUid) {
                            sendGroupGift(gift);
                        } else {
                            sendGameGift(gift);
                        }
                    } else {
                        if (tab == 2) {
                            sendIntegralGift(gift);
                        } else {
                            sendRoomGift(gift);
                        }
                    }
                }

                @Override
                public void onConfirm() {
                    if (panelCallback != null) panelCallback.onRechargeRequested();
                }
            });
            // Dismiss only notifies the panel listener; the dialog object is kept for the next
            // show.
            giftDialog.setOnDismissListener(this::onGiftDialogDismissed);
        }
        // Skips show when the reused dialog is already on screen.
        if (!giftDialog.isShowing()) giftDialog.show();
    }

    private void onGiftDialogDismissed(DialogInterface di) {
        if (panelCallback != null) panelCallback.onDismissed();
    }

    /**
     * Like {@link #openGiftDialog()}, but does not re-request
     * missing knapsack or integral lists.
     */
    public void showGiftDialog(boolean isVideoCall) {
        // Same empty-catalogue rule as openGiftDialog; the isVideoCall argument does not change
        // any step.
        if (gifts == null || gifts.isEmpty()) {
            refreshGifts();
            return;
        }
        if (giftDialog == null) {
            // Cached knapsack and integral lists are passed as they are, null included, and
            // nothing is re-requested.
            giftDialog = new GiftDialog2(context, gifts, knapsackGifts, integralGifts);
            giftDialog.setSendListener(new GiftDialog2.OnGiftSendListener() {
                @Override
                public void onGiftSend(GiftBean gift, String count, String groupCount, int tab) {
                    repeatNum = count;
                    groupRepeatNum = groupCount;
                    // Same routing as in openGiftDialog: roomMode and hasOwnUid first, then tab 2
                    // for integral gifts.
                    if (roomMode) {
                        if (hasOwnUid) {
                            sendGroupGift(gift);
                        } else {
                            sendGameGift(gift);
                        }
                    } else {
                        if (tab == 2) {
                            sendIntegralGift(gift);
                        } else {
                            sendRoomGift(gift);
                        }
                    }
                }

                @Override
                public void onConfirm() {
                    if (panelCallback != null) panelCallback.onRechargeRequested();
                }
            });
            // Handled the same way as the other two dismiss handlers: only
            // panelCallback.onDismissed runs.
            giftDialog.setOnDismissListener(this::onCachedDialogDismissed);
        }
        if (!giftDialog.isShowing()) giftDialog.show();
    }

    private void onCachedDialogDismissed(DialogInterface di) {
        if (panelCallback != null) panelCallback.onDismissed();
    }

    /**
     * Shows the dialog with the room id and the given member list.
     */
    public void showGroupGiftDialog(boolean isGroup, List<GroupUserInfo> members) {
        // Only the first call that builds the dialog uses isGroup, roomId and members. If another
        // show method built the dialog earlier, it is reused and these arguments are ignored.
        if (gifts == null || gifts.isEmpty()) {
            refreshGifts();
            return;
        }
        if (giftDialog == null) {
            // This constructor gets roomId and the member list instead of the integral list.
            giftDialog = new GiftDialog2(context, gifts, knapsackGifts, isGroup, roomId, members);
            giftDialog.setSendListener(new GiftDialog2.OnGiftSendListener() {
                @Override
                public void onGiftSend(GiftBean gift, String count, String groupCount, int type) {
                    repeatNum = count;
                    groupRepeatNum = groupCount;
                    // isGroup is captured from the call that built the dialog. The dialog's type
                    // becomes give_type as a string, so type 1 is sent as "1".
                    if (isGroup) {
                        sendGiftWithType(gift, type + "");
                    } else {
                        if (roomMode) {
                            if (hasOwnUid) {
                                sendGroupGift(gift);
                            } else {
                                sendGameGift(gift);
                            }
                        } else {
                            // Outside group mode the routing matches the other dialogs, and type
                            // plays the role of the tab.
                            if (type == 2) {
                                sendIntegralGift(gift);
                            } else {
                                sendRoomGift(gift);
                            }
                        }
                    }
                }

                @Override
                public void onConfirm() {
                    if (panelCallback != null) panelCallback.onRechargeRequested();
                }
            });
            giftDialog.setOnDismissListener(this::onGroupDialogDismissed);
        }
        if (!giftDialog.isShowing()) giftDialog.show();
    }

    private void onGroupDialogDismissed(DialogInterface di) {
        if (panelCallback != null) panelCallback.onDismissed();
    }

    /* ===============================================================
        Unified gift-send network call (with type flag)
    =============================================================== */

    private void sendGiftWithType(GiftBean gift, String giveType) {
        // Sends to the multichat endpoint with repeatNum as repeat_num and the give type as given;
        // room_id is only added when roomId is not empty.
        HashMap<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        // Give type "1" sends the gift's id; every other type sends its request id.
        params.put("gift_id",
            "1".equals(giveType) ? gift.getGiftId() : gift.getRequestId());
        params.put("repeat_num", repeatNum);
        params.put("to_uid",     toUid);
        params.put("give_type",  giveType);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>(){}.getType();
                BaseBean<CoinBean> res = (BaseBean<CoinBean>) parser.parseResponse((String) data, type);

                // Balance handling runs whenever data is present, whatever the code is. Both tab
                // reloads follow even when the coin string is empty.
                if (res != null && res.getData() != null) {
                    CoinBean coin = res.getData();
                    String cStr = coin.getCoin();
                    if (!TextUtils.isEmpty(cStr)) {
                        UserPrefs.getInstance().putString("coinNum", cStr);
                        updateDialogCoin(cStr);
                        if (coinListener != null) coinListener.updateCoin(cStr);
                    }
                    onKnapsackSent();
                    onIntegralSent();
                }

                // The toast below still needs a parsed response; a null parse shows nothing.
                if (res == null) return;

                // A failure code shows a normal toast, and success shows the server message
                // through showSingleToast.
                if (!"0".equals(res.getCode())) {
                    ToastUtils.showToast(context, res.getMsg());
                } else {
                    ToastUtils.showSingleToast(context, res.getMsg());
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", params, "api/multichat.room/sendGift");
    }

    /* ===============================================================
        Convenience send wrappers (typed endpoints)
    =============================================================== */

    private void sendRoomGift(GiftBean gift) {
        // Room endpoint; it uses the request id and groupRepeatNum, unlike the multichat sender,
        // which uses repeatNum.
        HashMap<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        params.put("gift_id",   gift.getRequestId());
        params.put("repeat_num", groupRepeatNum);
        params.put("to_uid",    toUid);
        if (hasOwnUid) {
            params.put("own_uid", ownUid);
        }

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>(){}.getType();
                BaseBean<CoinBean> res = (BaseBean<CoinBean>) parser.parseResponse((String) data, type);

                // An empty coin string skips the preference, dialog and listener updates, but the
                // knapsack reload still runs.
                if (res != null && res.getData() != null) {
                    CoinBean coin = res.getData();
                    String cStr = coin.getCoin();
                    if (!TextUtils.isEmpty(cStr)) {
                        UserPrefs.getInstance().putString("coinNum", cStr);
                        updateDialogCoin(cStr);
                        if (coinListener != null) coinListener.updateCoin(cStr);
                    }
                    // Only the knapsack tab is refreshed here; a room send never reloads the
                    // integral list.
                    onKnapsackSent();
                }

                // Only failures are toasted; success stays silent.
                if (res != null && !"0".equals(res.getCode())) {
                    ToastUtils.showToast(context, res.getMsg());
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", params, "api/Room.gift/sendGift");
    }

    /**
     * Built like sendRoomGift, but it posts to the integral endpoint and reads points instead of
     * coin from the reply.
     */
    private void sendIntegralGift(GiftBean gift) {
        HashMap<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        params.put("gift_id",   gift.getRequestId());
        params.put("repeat_num", groupRepeatNum);
        params.put("to_uid",    toUid);
        if (hasOwnUid) {
            params.put("own_uid", ownUid);
        }

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>(){}.getType();
                BaseBean<CoinBean> res = (BaseBean<CoinBean>) parser.parseResponse((String) data, type);

                if (res != null && res.getData() != null) {
                    CoinBean coin = res.getData();
                    // Points go into the "points" preference and into the dialog's gold text, and
                    // coinListener is not told.
                    String cStr = coin.getPoints();
                    if (!TextUtils.isEmpty(cStr)) {
                        UserPrefs.getInstance().putString("points", cStr);
                        updateDialogCoin(cStr);
                    }
                    // Only the integral tab is refreshed after an integral send.
                    onIntegralSent();
                }

                if (res != null && !"0".equals(res.getCode())) {
                    ToastUtils.showToast(context, res.getMsg());
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", params, "api/Room.Gift/sendIntegralGift");
    }

    /**
     * Game endpoint. Its params come from buildGiftParams, so the count travels as gift_num taken
     * from repeatNum.
     */
    private void sendGameGift(GiftBean gift) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>(){}.getType();
                BaseBean<CoinBean> res = (BaseBean<CoinBean>) parser.parseResponse((String) data, type);

                if (res == null) return;

                // On success it stores the coin, updates dialog and listener, and refreshes only
                // the knapsack tab.
                if ("0".equals(res.getCode())) {
                    String cStr = res.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", cStr);
                    updateDialogCoin(cStr);
                    if (coinListener != null) coinListener.updateCoin(cStr);
                    onKnapsackSent();
                } else {
                    // On failure a coin value in the reply is still saved to preferences, but the
                    // dialog and listener are not updated.
                    if (res.getData() != null && !TextUtils.isEmpty(res.getData().getCoin())) {
                        UserPrefs.getInstance().putString("coinNum", res.getData().getCoin());
                    }
                    ToastUtils.showToast(context, res.getMsg());
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", buildGiftParams(gift.getRequestId()), "game/Room/sendGift");
    }

    /**
     * Same flow as sendGameGift against the group chat endpoint, but on success it refreshes both
     * the knapsack and integral tabs.
     */
    public void sendGroupGift(GiftBean gift) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CoinBean>>(){}.getType();
                BaseBean<CoinBean> res = (BaseBean<CoinBean>) parser.parseResponse((String) data, type);

                if (res == null) return;

                if ("0".equals(res.getCode())) {
                    String cStr = res.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", cStr);
                    updateDialogCoin(cStr);
                    if (coinListener != null) coinListener.updateCoin(cStr);
                    onKnapsackSent();
                    onIntegralSent();
                } else {
                    if (res.getData() != null && !TextUtils.isEmpty(res.getData().getCoin())) {
                        UserPrefs.getInstance().putString("coinNum", res.getData().getCoin());
                    }
                    ToastUtils.showToast(context, res.getMsg());
                }
            }

            @Override
            public void onFail(Object code) { /* silent */ }
        }, "post", buildGiftParams(gift.getRequestId()), "groupchat/Room/sendGift");
    }

    /** Builds the standard gift-send params map. */
    private HashMap<String,String> buildGiftParams(String giftId) {
        // Shared by the game and group senders. Here the count key is gift_num, not the repeat_num
        // used by the other senders.
        HashMap<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        params.put("gift_id",  giftId);
        params.put("gift_num", repeatNum);
        params.put("to_uid",   toUid);
        if (hasOwnUid) {
            params.put("own_uid", ownUid);
        }
        return params;
    }

    /* ===============================================================
        Misc / state
    =============================================================== */

    public List<GiftBean> getGifts() { return gifts; }

    /** Refreshes the knapsack if the dialog is on that tab. */
    public void onKnapsackSent() {
        // Tab type 1 is the knapsack tab, so a send made from another tab does not reload it.
        // giftDialog has to exist when this runs.
        if (giftDialog.getTabType() == 1) {
            reloadKnapsack = true;
            loadMode = 0;
            loadKnapsackGifts();
        }
    }

    /** Refreshes the integral list if the dialog is on that tab. */
    public void onIntegralSent() {
        // Tab type 2 is the integral tab, the same value the send listeners use to pick
        // sendIntegralGift.
        if (giftDialog.getTabType() == 2) {
            reloadIntegral = true;
            loadMode = 0;
            loadIntegralGifts();
        }
    }

    /** Balance display is delegated to the dialog. */
    public void updateDialogCoin(String coin) {
        // The rooms also call this after a guard purchase, before any gift dialog was opened.
        if (giftDialog != null) giftDialog.setGoldText(coin);
    }

    /** Forwards to the gift dialog's updateBalance, if the dialog exists. */
    public void dismissDialog() {
        // It refreshes the balance only and leaves the dialog on screen.
        if (giftDialog != null) {
            giftDialog.updateBalance();
        }
    }

    /** Wires the callback the gift panel fires on dismiss / recharge. */
    public void setPanelCallback(GiftPanelListener cb) {
        this.panelCallback = cb;
    }

    /** Wires the callback fired when the balance changes. */
    public void setCoinListener(CoinUpdateListener l) {
        this.coinListener = l;
    }

    /** Wires the callback fired once the gift catalogue has been fetched. */
    public void setGiftLoadListener(OnGiftsLoadedListener l) {
        this.giftLoadListener = l;
    }

    /* ===============================================================
        Asset download tasks
    =============================================================== */

    /**
     * Downloads a .gif gift animation unless it is already present.
     */
    private class GifDownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Remote URL of the gif; its last path segment becomes the local file name.
         */
        private String url;

        public GifDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The name keeps the leading slash: a URL ending in "/b.gif" gives "/b.gif", so gifDir
            // + fileName forms the full path. An empty URL leaves the name empty, and the target
            // becomes the directory itself.
            String fileName = "";
            if (!TextUtils.isEmpty(url)) {
                fileName = url.substring(url.lastIndexOf("/"));
            }

            String gifDir = AppConfig.gifDirectory;
            File target = new File(gifDir + fileName);
            // A file that already exists counts as cached and is not downloaded again.
            if (!target.exists()) {
                // The directory and file name go in separately; the listener only logs success,
                // progress and errors and changes no state.
                FileDownloader.getInstance().download(url, gifDir, fileName,
                    new FileDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(File file) {
                            Log.e("TAG", "下载成功=" + file.getAbsolutePath());
                        }
                        @Override
                        public void onProgress(int progress) {
                            Log.e("TAG", "下载中=" + progress);
                        }
                        @Override
                        public void onError(Exception e) {
                            Log.e("TAG", "下载失败=" + e.getMessage());
                        }
                    });
            }
            return null;
        }
    }

    /**
     * Downloads a .svga gift animation unless it is already present.
     */
    private class SvgaDownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Remote URL of the svga; its last path segment becomes the local file name.
         */
        private String url;

        public SvgaDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The name is derived the same way as in GifDownloadTask, leading slash included.
            String fileName = "";
            if (!TextUtils.isEmpty(url)) {
                fileName = url.substring(url.lastIndexOf("/"));
            }

            String svgaDir = AppConfig.svgaDirectory;
            File target = new File(svgaDir + fileName);
            // The download is skipped when the file already sits in the svga directory.
            if (!target.exists()) {
                // As in the gif task, the download outcome is only logged, and nothing waits on
                // it.
                FileDownloader.getInstance().download(url, svgaDir, fileName,
                    new FileDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(File file) {
                            Log.e("TAG", "下载成功=" + file.getAbsolutePath());
                        }
                        @Override
                        public void onProgress(int progress) {
                            Log.e("TAG", "下载中=" + progress);
                        }
                        @Override
                        public void onError(Exception e) {
                            Log.e("TAG", "下载失败=" + e.getMessage());
                        }
                    });
            }
            return null;
        }
    }
}
