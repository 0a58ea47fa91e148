package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The endpoints of CALL: dialing (a user needs the callee's per-minute price in coins, else 1004), cancelling,
 * system-assigned calls, random matching (a queue each side joins; anchors may grab a waiting user, who confirms first), the call
 * records of each side, and the anchor's prices. Answering and the room are in BaseEndpoints.
 */
final class CallEndpoints {

    private CallEndpoints() {
    }

    static void register(Backend b) {
        b.handle("api/Room.Live/call", r -> {
            String to = r.param("to_uid");
            if (to.equals(r.uid) || !b.users.containsKey(to)) {
                throw new Backend.Fail("1", "对方不存在");
            }
            JsonObject me = b.user(r.uid);
            // the anchor's per-minute price, which the user side pays in the room
            JsonObject anchor = "2".equals(me.get("user_type").getAsString()) ? me : b.user(to);
            String price = anchor.get("0".equals(r.param("room_type")) ? "video_coin" : "voice_coin").getAsString();
            if (!"2".equals(me.get("user_type").getAsString())
                    && Integer.parseInt(me.get("coin").getAsString()) < Integer.parseInt(price)) {
                throw new Backend.Fail("1004", "余额不足");
            }
            // a user's call has a short id (the app takes ids of 10 digits for the system's calls)
            String callId = String.valueOf(b.calls.size() + 1);
            JsonObject call = new JsonObject();
            call.addProperty("call_id", callId);
            call.addProperty("from_uid", r.uid);
            call.addProperty("to_uid", to);
            call.addProperty("room_type", r.param("room_type"));
            call.addProperty("coin", price);
            call.addProperty("status", "calling");
            call.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            b.calls.put(callId, call);
            JsonObject data = new JsonObject();
            data.addProperty("callId", callId);
            data.addProperty("roomType", r.param("room_type"));
            data.addProperty("user_uid", r.uid);
            data.addProperty("anchor_uid", to);
            data.addProperty("coin", price);
            data.add("applyWait", b.seed.getAsJsonObject("config").get("home_call_timeout"));
            JsonObject push = new JsonObject();
            push.add("fromUser", b.userBase(r.uid));
            push.add("toUser", b.userBase(to));
            push.add("data", data);
            // the callee rings; the caller's own copy opens its waiting screen
            b.push(to, "live.call", push);
            b.push(r.uid, "live.call", push);
            JsonObject o = new JsonObject();
            o.addProperty("call_id", callId);
            return o;
        });
        b.handle("api/Room.live/cancel", r -> {
            JsonObject call = b.calls.get(r.param("call_id"));
            if (call == null || !r.uid.equals(call.get("from_uid").getAsString()) || !"calling".equals(call.get("status").getAsString())) {
                throw new Backend.Fail("1", "通话已结束");
            }
            call.addProperty("status", "cancel");
            JsonObject d = new JsonObject();
            d.addProperty("callId", r.param("call_id"));
            b.push(call.get("to_uid").getAsString(), "live.cancel", d);
            return null;
        });

        b.handle("api/Room.Live/lists", r -> FeedEndpoints.page(cards(b, r.uid, ""), r));
        b.handle("api/Room.Live/record", r -> FeedEndpoints.page(cards(b, r.uid, r.param("keywords")), r));
        b.handle("api/Room.Live/del_record", r -> {
            for (JsonObject call : records(b, r.uid)) {
                call.addProperty("deleted_" + r.uid, true);
            }
            return null;
        });

        b.handle("api/Room.Live/deleteRoomLive", r -> {
            for (JsonObject call : records(b, r.uid)) {
                call.addProperty("deleted_" + r.uid, true);
            }
            return null;
        });
        b.handle("api/Room.Live/deleteRoomLiveOne", r -> {
            JsonObject call = b.calls.get(r.param("id"));
            if (call == null || !records(b, r.uid).contains(call)) {
                throw new Backend.Fail("1", "记录不存在");
            }
            call.addProperty("deleted_" + r.uid, true);
            return null;
        });

        b.handle("api/Room.Live/applyMatch", r -> {
            JsonObject me = b.user(r.uid);
            boolean anchor = "2".equals(me.get("user_type").getAsString());
            JsonObject config = b.seed.getAsJsonObject("config");
            String price = config.get("1".equals(me.get("is_vip").getAsString()) ? "video_coin_vip" : "video_coin").getAsString();
            // a user who hasn't had the new user's free video and holds a video card needs no coins for it
            boolean novice = !anchor && !me.has("novice_used") && me.has("video_coupons") && me.getAsJsonArray("video_coupons").size() > 0;
            if (!anchor && !novice && Integer.parseInt(me.get("coin").getAsString()) < Integer.parseInt(price)) {
                throw new Backend.Fail("1004", "余额不足");
            }
            b.matchQueue.remove(r.uid);
            for (String other : b.matchQueue) {
                JsonObject o = b.user(other);
                if (anchor != "2".equals(o.get("user_type").getAsString())
                        && r.param("room_type").equals(o.get("match_room_type").getAsString())) {
                    b.matchQueue.remove(other);
                    openRoom(b, anchor ? other : r.uid, anchor ? r.uid : other, r.param("room_type"), price);
                    JsonObject res = new JsonObject();
                    res.addProperty("can_cancel", "0");
                    return res;
                }
            }
            me.addProperty("match_room_type", r.param("room_type"));
            b.matchQueue.add(r.uid);
            JsonObject res = new JsonObject();
            res.addProperty("can_cancel", "1");
            return res;
        });
        b.handle("api/room.Live/cancelMatch", r -> {
            b.matchQueue.remove(r.uid);
            return null;
        });
        b.handle("api/Room.Live/matchRank", r -> {
            JsonObject me = b.user(r.uid);
            boolean novice = !me.has("novice_used") && me.has("video_coupons") && me.getAsJsonArray("video_coupons").size() > 0;
            // a waiting new user holding a video card gets the free video: an anchor's latest video (live.novice_video)
            for (JsonObject v : novice && b.matchQueue.contains(r.uid) ? b.videos : new ArrayList<JsonObject>()) {
                JsonObject owner = b.user(v.get("uid").getAsString());
                if ("2".equals(owner.get("user_type").getAsString()) && !v.get("video_url").getAsString().isEmpty()) {
                    JsonObject data = new JsonObject();
                    data.add("video_url", v.get("video_url"));
                    data.addProperty("relation_attention", b.follows(r.uid).contains(v.get("uid").getAsString()) ? "1" : "0");
                    JsonObject push = new JsonObject();
                    push.add("toUser", b.userBase(v.get("uid").getAsString()));
                    push.add("data", data);
                    b.push(r.uid, "live.novice_video", push);
                    break;
                }
            }
            int rank = b.matchQueue.indexOf(r.uid) + 1;
            JsonObject o = new JsonObject();
            o.addProperty("match_num", String.valueOf(b.matchQueue.size()));
            o.addProperty("match_rank", String.valueOf(rank));
            return o;
        });
        b.handle("api/Room.Live/homeCall", r -> {
            for (JsonObject u : b.users.values()) {
                String anchor = u.get("uid").getAsString();
                if (!"2".equals(u.get("user_type").getAsString()) || anchor.equals(r.uid)) {
                    continue;
                }
                String callId = String.valueOf(1000000000L + b.calls.size() + 1);
                JsonObject data = new JsonObject();
                data.addProperty("callId", callId);
                data.addProperty("roomType", "0");
                // a system-assigned call is free to answer: the anchor's banner answers it with homeAgree
                data.addProperty("coin", "0");
                data.add("applyWait", b.seed.getAsJsonObject("config").get("home_call_timeout"));
                JsonObject push = new JsonObject();
                push.add("fromUser", b.userBase(r.uid));
                push.add("toUser", b.userBase(anchor));
                push.add("data", data);
                // only an anchor who is online (the socket takes the push) gets the call
                if (b.push(anchor, "home.call", push)) {
                    JsonObject call = new JsonObject();
                    call.addProperty("call_id", callId);
                    call.addProperty("from_uid", r.uid);
                    call.addProperty("to_uid", anchor);
                    call.addProperty("room_type", "0");
                    call.addProperty("coin", "0");
                    call.addProperty("status", "calling");
                    call.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
                    b.calls.put(callId, call);
                    JsonObject o = new JsonObject();
                    o.addProperty("call_id", callId);
                    return o;
                }
            }
            throw new Backend.Fail("1", "暂无在线主播");
        });
        b.handle("api/Room.Live/homeCancel", r -> endHomeCall(b, r, "from_uid", "to_uid"));
        b.handle("api/room.Live/homeRefuse", r -> endHomeCall(b, r, "to_uid", "from_uid"));
        b.handle("api/room.Live/matchList", r -> {
            List<JsonObject> waiting = new ArrayList<>();
            for (String uid : b.matchQueue) {
                if (!"2".equals(b.user(uid).get("user_type").getAsString())) {
                    JsonObject card = b.userBase(uid);
                    card.addProperty("id", uid);
                    card.addProperty("_request_id", uid);
                    waiting.add(card);
                }
            }
            return FeedEndpoints.page(waiting, r);
        });
        b.handle("api/Room.Live/selectMatch", r -> {
            if (!"2".equals(b.user(r.uid).get("user_type").getAsString()) || !b.matchQueue.remove(r.param("to_uid"))) {
                throw new Backend.Fail("1", "对方已被抢走");
            }
            JsonObject user = b.user(r.param("to_uid"));
            // the user is asked first (match.confirm); his answer (confirm_match) opens the room or ends the match
            String confirmId = String.valueOf(b.confirms.size() + 1);
            JsonObject c = new JsonObject();
            c.addProperty("from_uid", r.param("to_uid"));
            c.addProperty("to_uid", r.uid);
            c.add("room_type", user.get("match_room_type"));
            c.add("price", b.seed.getAsJsonObject("config").get("1".equals(user.get("is_vip").getAsString()) ? "video_coin_vip" : "video_coin"));
            b.confirms.put(confirmId, c);
            JsonObject d = new JsonObject();
            d.addProperty("confirm_id", confirmId);
            d.addProperty("confirm_match_time", "10");
            JsonObject push = new JsonObject();
            push.add("data", d);
            b.push(r.param("to_uid"), "match.confirm", push);
            return null;
        });

        b.handle("api/Home.Novice/isUseCoupon", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_use", b.user(r.uid).has("novice_used") ? "1" : "0");
            return o;
        });
        b.handle("api/Home.Novice/useCoupon", r -> {
            JsonObject me = b.user(r.uid);
            if (me.has("novice_used") || !me.has("video_coupons") || me.getAsJsonArray("video_coupons").size() == 0) {
                throw new Backend.Fail("1", "体验券已使用");
            }
            me.addProperty("novice_used", true);
            me.getAsJsonArray("video_coupons").remove(0);
            b.matchQueue.remove(r.uid);
            return null;
        });
        b.handle("api/Home.notice/lists", r -> {
            List<JsonObject> notices = new ArrayList<>();
            for (com.google.gson.JsonElement e : b.seed.getAsJsonArray("notices")) {
                notices.add(e.getAsJsonObject());
            }
            JsonObject o = FeedEndpoints.page(notices, r);
            o.addProperty("can_off", "1");
            return o;
        });
        b.handle("groupchat/Room/openCard", r -> {
            JsonObject u = BaseEndpoints.info(b, r.uid, r.param("to_uid"));
            JsonObject o = new JsonObject();
            o.addProperty("to_uid", r.param("to_uid"));
            for (String k : new String[]{"nickname", "avatar", "fans_count"}) {
                o.add(k, u.get(k));
            }
            o.add("is_attention", u.get("relation_attention"));
            return o;
        });
        // the user turns down the anchor's recommended video call (recommend.video); it is kept with the user
        b.handle("api/Room.Live/refuseRecommendVideo", r -> {
            if (b.user(r.param("to_uid")) == null) {
                throw new Backend.Fail("1", "用户不存在");
            }
            b.user(r.uid).addProperty("refused_recommend_" + r.param("to_uid"), System.currentTimeMillis() / 1000);
            return null;
        });
        b.handle("api/Home.avatar/tips", r -> {
            JsonArray tips = new JsonArray();
            for (JsonObject call : records(b, null)) {
                if (tips.size() < 10) {
                    tips.add(b.user(call.get("from_uid").getAsString()).get("nickname").getAsString() + " 刚刚发起了视频通话");
                }
            }
            JsonObject o = new JsonObject();
            o.add("tips", tips);
            return o;
        });

        b.handle("api/User.Anchor/getSetPriceInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("note", "设置后对方按此价格每分钟付费");
            o.add("video_coin", b.user(r.uid).get("0".equals(r.param("type")) ? "video_coin" : "voice_coin"));
            return o;
        });
        // type 0 is the video price, 2 the voice price; the coin is one of the config's levels
        b.handle("api/User.Anchor/setPrice", r -> {
            JsonObject u = b.user(r.uid);
            boolean video = "0".equals(r.param("type"));
            boolean level = false;
            for (com.google.gson.JsonElement e : b.seed.getAsJsonObject("config").getAsJsonArray(video ? "call_video_list" : "call_text_list")) {
                level |= e.getAsJsonObject().get("coin").getAsString().equals(r.param("coin"));
            }
            if (!"2".equals(u.get("user_type").getAsString()) || !level) {
                throw new Backend.Fail("1", "请选择报价");
            }
            u.addProperty(video ? "video_coin" : "voice_coin", r.param("coin"));
            JsonObject o = new JsonObject();
            o.add("video_coin", u.get("video_coin"));
            o.add("voice_coin", u.get("voice_coin"));
            // the screen shows the voice price under this name
            o.add("message_coin", u.get("voice_coin"));
            return o;
        });
    }

    /** One side ends a system-assigned call that is still ringing; the other side is told (home.cancel). */
    private static Object endHomeCall(Backend b, Backend.Req r, String side, String otherSide) throws Backend.Fail {
        JsonObject call = b.calls.get(r.param("call_id"));
        if (call == null || !r.uid.equals(call.get(side).getAsString()) || !"calling".equals(call.get("status").getAsString())) {
            throw new Backend.Fail("1", "通话已结束");
        }
        call.addProperty("status", "cancel");
        JsonObject d = new JsonObject();
        d.addProperty("callId", r.param("call_id"));
        b.push(call.get(otherSide).getAsString(), "home.cancel", d);
        return null;
    }

    /** The other side's card of each call (CallRecordBean) whose nickname holds the keywords. */
    private static List<JsonObject> cards(Backend b, String uid, String keywords) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject call : records(b, uid)) {
            boolean out = uid.equals(call.get("from_uid").getAsString());
            JsonObject item = b.userBase(call.get(out ? "to_uid" : "from_uid").getAsString());
            if (item.get("nickname").getAsString().contains(keywords)) {
                item.add("id", call.get("call_id"));
                item.add("_request_id", call.get("call_id"));
                // 0 dialled, 1 answered (2 is a match)
                item.addProperty("call_type", out ? "0" : "1");
                // the intimacy levels the two have reached, shown as stars
                int reached = 0;
                int value = TaskEndpoints.intimacy(b, uid, item.get("uid").getAsString());
                for (JsonElement level : b.seed.getAsJsonArray("intimacy_levels")) {
                    reached += value >= level.getAsJsonObject().get("income").getAsInt() ? 1 : 0;
                }
                item.addProperty("intimacy", String.valueOf(reached));
                item.addProperty("createTime", new java.text.SimpleDateFormat("MM-dd HH:mm")
                        .format(new java.util.Date(call.get("createTime").getAsLong() * 1000)));
                item.addProperty("total_time", "0");
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Once a login, as a man's socket logs in (on Home) while he is in no open room: the latest video of an anchor he
     * hasn't refused (refuseRecommendVideo), as her invitation (recommend.video).
     */
    static void recommendVideo(Backend b, String uid) {
        JsonObject me = b.user(uid);
        if (!"1".equals(me.get("user_type").getAsString()) || me.get("token").equals(me.get("recommended_token"))) {
            return;
        }
        for (JsonObject room : b.rooms.values()) {
            if (!room.has("closed") && (uid.equals(room.get("from_uid").getAsString()) || uid.equals(room.get("to_uid").getAsString()))) {
                return;
            }
        }
        for (JsonObject v : b.videos) {
            String anchor = v.get("uid").getAsString();
            if ("2".equals(b.user(anchor).get("user_type").getAsString()) && !me.has("refused_recommend_" + anchor)) {
                me.add("recommended_token", me.get("token"));
                JsonObject data = new JsonObject();
                data.add("image_url", v.get("image_url"));
                data.add("video_url", v.get("video_url"));
                JsonObject push = new JsonObject();
                push.add("fromUser", b.userBase(anchor));
                push.add("data", data);
                b.push(uid, "recommend.video", push);
                return;
            }
        }
    }

    /** A matched pair gets a room; both sides are told over the socket (live.create). */
    static void openRoom(Backend b, String userUid, String anchorUid, String roomType, String price) {
        String roomId = String.valueOf(100000 + b.rooms.size() + 1);
        JsonObject room = new JsonObject();
        room.addProperty("room_id", roomId);
        room.addProperty("from_uid", userUid);
        room.addProperty("to_uid", anchorUid);
        room.addProperty("room_type", roomType);
        room.addProperty("price", price);
        b.rooms.put(roomId, room);
        for (String uid : new String[]{userUid, anchorUid}) {
            JsonObject data = new JsonObject();
            data.addProperty("roomId", roomId);
            data.addProperty("roomType", roomType);
            // the RTC channel both sides join
            data.addProperty("token", "channel-" + roomId);
            LiveEndpoints.wx(b, data, userUid, anchorUid);
            JsonObject info = new JsonObject();
            info.add("data", data);
            info.add("fromUser", b.userBase(userUid));
            info.add("toUser", b.userBase(anchorUid));
            b.push(uid, "live.create", info);
        }
    }

    /** The calls the user (null: anyone) made or got and didn't delete, newest first. */
    private static List<JsonObject> records(Backend b, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject call : b.calls.values()) {
            boolean mine = uid == null || uid.equals(call.get("from_uid").getAsString()) || uid.equals(call.get("to_uid").getAsString());
            if (mine && !call.has("deleted_" + uid)) {
                out.add(call);
            }
        }
        out.sort((x, y) -> y.get("call_id").getAsString().compareTo(x.get("call_id").getAsString()));
        return out;
    }
}
