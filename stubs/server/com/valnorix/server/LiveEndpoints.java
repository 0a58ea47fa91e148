package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The endpoints of LIVE: joining and closing a call room (made by BaseEndpoints' answer), the other side's card,
 * the rating and the anchor's income for the call, in-call games, the WeChat ID (unlocking costs coins), guards, and gifts (the catalogue from the seed; sending costs coins,
 * 1004 when they run short, and shows in the receiver's history).
 */
final class LiveEndpoints {

    private LiveEndpoints() {
    }

    static void register(Backend b) {
        b.handle("api/Room.Live/joinRoom", r -> {
            room(b, r).addProperty("joined_" + r.uid, System.currentTimeMillis());
            return null;
        });
        b.handle("api/Room.Live/close", r -> {
            JsonObject room = room(b, r);
            if (!room.has("closed")) {
                room.addProperty("closed", System.currentTimeMillis());
                JsonObject d = new JsonObject();
                d.addProperty("room_id", r.param("room_id"));
                d.addProperty("close_type", r.param("close_type"));
                b.push(other(room, r.uid), "live.close", d);
                TaskEndpoints.callClosed(b, room.get("to_uid").getAsString());
            }
            return null;
        });
        // the call's summary: the anchor's card, how long it ran, the two sides, a link to share
        b.handle("game/Room/info", r -> {
            JsonObject room = room(b, r);
            String from = room.get("from_uid").getAsString();
            String anchor = "2".equals(b.user(from).get("user_type").getAsString()) ? from : room.get("to_uid").getAsString();
            JsonObject u = b.user(anchor);
            JsonObject o = new JsonObject();
            o.addProperty("anchor_uid", anchor);
            o.add("avatar", u.get("avatar"));
            o.add("nickname", u.get("nickname"));
            o.addProperty("client_count", "2");
            o.addProperty("time", minutes(room) + "分钟");
            JsonObject share = new JsonObject();
            share.addProperty("domain", b.httpBase() + "/?channel=" + r.uid);
            share.add("title", u.get("nickname"));
            share.addProperty("sub_title", "");
            share.add("logo", u.get("avatar"));
            o.add("share", share);
            return o;
        });
        b.handle("api/Room.Live/getInfo", r -> {
            JsonObject room = room(b, r);
            JsonObject u = b.user(other(room, r.uid));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"avatar", "nickname", "sex", "page_cover"}) {
                o.add(k, u.get(k));
            }
            for (String k : new String[]{"constellation", "hobby", "profession"}) {
                o.addProperty(k, u.has(k) ? u.get(k).getAsString() : "");
            }
            o.addProperty("time", String.valueOf(minutes(room)));
            return o;
        });
        b.handle("api/Room.Live/score", r -> {
            JsonObject room = room(b, r);
            if (!r.param("score").matches("[1-5]")) {
                throw new Backend.Fail("1", "请选择评分");
            }
            room.addProperty("score_" + r.uid, r.param("score"));
            room.addProperty("content_" + r.uid, r.param("content"));
            return null;
        });
        b.handle("api/Room.Live/getIncomeInfo", r -> {
            JsonObject room = room(b, r);
            JsonObject u = b.user(other(room, r.uid));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"uid", "avatar", "nickname", "page_cover"}) {
                o.add(k, u.get(k));
            }
            int earned = room.has("points_" + r.uid) ? room.get("points_" + r.uid).getAsInt() : 0;
            o.addProperty("points", String.valueOf(earned));
            o.add("commission", b.user(r.uid).get("commission"));
            o.addProperty("note", earned == 0 ? "本次通话暂无收益" : "");
            o.addProperty("total_time", String.valueOf(minutes(room)));
            return o;
        });

        b.handle("api/Room.Game/lists", r -> {
            List<JsonObject> games = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                if (r.param("type").isEmpty() || r.param("type").equals(g.get("game_type").getAsString())) {
                    games.add(g);
                }
            }
            return list(games);
        });
        b.handle("api/Room.Game/send", r -> {
            JsonObject room = room(b, r);
            JsonObject game = null;
            for (JsonElement e : b.seed.getAsJsonArray("games")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("game_id"))) {
                    game = e.getAsJsonObject();
                }
            }
            if (game == null || !r.param("to_uid").equals(other(room, r.uid))) {
                throw new Backend.Fail("1", "发送失败");
            }
            charge(b, r.uid, Integer.parseInt(game.get("coin").getAsString()));
            String logId = String.valueOf(b.gameLogs.size() + 1);
            JsonObject log = new JsonObject();
            log.addProperty("log_id", logId);
            log.addProperty("from_uid", r.uid);
            log.addProperty("to_uid", r.param("to_uid"));
            log.addProperty("status", "sent");
            b.gameLogs.put(logId, log);
            JsonObject data = new JsonObject();
            data.addProperty("log_id", logId);
            data.add("type", game.get("game_type"));
            data.add("content", game.get("content"));
            data.add("coin", game.get("coin"));
            data.add("rule", game.get("rule"));
            JsonObject push = new JsonObject();
            push.add("fromUser", b.userBase(r.uid));
            push.add("toUser", b.userBase(r.param("to_uid")));
            push.add("data", data);
            b.push(r.param("to_uid"), "game.send", push);
            return null;
        });
        b.handle("api/Room.Game/agree", r -> answerGame(b, r, "agree"));
        b.handle("api/Room.Game/refuse", r -> answerGame(b, r, "refuse"));

        b.handle("api/Room.Live/recommendWx", r -> {
            JsonObject me = b.user(r.uid);
            String to = r.param("to_uid");
            if (me.get("wx").getAsString().isEmpty() || !b.users.containsKey(to)) {
                throw new Backend.Fail("1", "请先设置微信号");
            }
            JsonObject push = new JsonObject();
            push.add("fromUser", b.userBase(r.uid));
            push.add("wx_coin", me.get("wx_coin"));
            b.push(to, "recommend.wx", push);
            JsonObject o = new JsonObject();
            o.add("coin", me.get("wx_coin"));
            o.addProperty("wx", "");
            return o;
        });
        b.handle("api/User.Wx/unlock", r -> {
            String to = r.param("to_uid");
            if (!b.users.containsKey(to) || b.user(to).get("wx").getAsString().isEmpty()) {
                throw new Backend.Fail("1", "对方未设置微信");
            }
            JsonObject me = b.user(r.uid);
            if (!me.has("wx_unlocked_" + to)) {
                charge(b, r.uid, Integer.parseInt(b.user(to).get("wx_coin").getAsString()));
                me.addProperty("wx_unlocked_" + to, true);
            }
            JsonObject o = new JsonObject();
            o.add("coin", me.get("coin"));
            o.add("wx", b.user(to).get("wx"));
            return o;
        });
        b.handle("api/User.Info/getWechatV2", r -> {
            String to = r.param("to_uid");
            if (!b.users.containsKey(to)) {
                throw new Backend.Fail("1", "用户不存在");
            }
            // status is the id's review state (2: approved); it shows once unlocked in a room or once the
            // intimacy of the gifts between the two reaches the level that unlocks it
            int intimacy = TaskEndpoints.intimacy(b, r.uid, to);
            int needed = TaskEndpoints.wechatIntimacy(b);
            JsonObject u = b.user(to);
            boolean approved = "2".equals(u.get("wx_status").getAsString());
            boolean unlocked = b.user(r.uid).has("wx_unlocked_" + to) || intimacy >= needed;
            JsonObject o = new JsonObject();
            o.add("status", u.get("wx_status"));
            o.addProperty("intimacy", String.valueOf(b.user(r.uid).has("wx_unlocked_" + to) ? Math.max(intimacy, needed) : intimacy));
            o.addProperty("show_intimacy", String.valueOf(needed));
            o.addProperty("wx", approved && unlocked ? u.get("wx").getAsString() : "");
            o.addProperty("title", "TA的微信");
            o.addProperty("unlock_note", "亲密度达到" + needed + "℃可查看TA的微信，当前" + intimacy + "℃");
            o.addProperty("locktip_note", "已解锁TA的微信");
            o.addProperty("wx_status_msg", u.get("wx").getAsString().isEmpty() ? "对方未设置微信" : "");
            return o;
        });

        b.handle("api/Room.Guard/package", r -> {
            List<JsonObject> packages = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("guard_packages")) {
                packages.add(e.getAsJsonObject());
            }
            return list(packages);
        });
        b.handle("api/Room.Guard/buy", r -> {
            JsonObject pack = null;
            for (JsonElement e : b.seed.getAsJsonArray("guard_packages")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    pack = e.getAsJsonObject();
                }
            }
            if (pack == null || !b.users.containsKey(r.param("to_uid"))) {
                throw new Backend.Fail("1", "开通失败");
            }
            charge(b, r.uid, Integer.parseInt(pack.get("coin").getAsString()));
            b.user(r.param("to_uid")).addProperty("guard_uid", r.uid);
            JsonObject o = new JsonObject();
            o.add("coin", b.user(r.uid).get("coin"));
            o.add("points", b.user(r.uid).get("points"));
            return o;
        });
        b.handle("api/Room.Guard/compete", r -> {
            JsonObject to = b.user(r.param("to_uid"));
            if (to == null || !to.has("guard_uid") || r.uid.equals(to.get("guard_uid").getAsString())) {
                throw new Backend.Fail("1", "暂无可抢的守护");
            }
            charge(b, r.uid, Integer.parseInt(b.seed.getAsJsonObject("config").get("compete_guard_coin").getAsString()));
            to.addProperty("guard_uid", r.uid);
            return null;
        });

        b.handle("api/Room.gift/lists_new", r -> list(gifts(b, "gifts")));
        b.handle("api/Room.Gift/integralGiftList", r -> list(gifts(b, "integral_gifts")));
        b.handle("api/Room.gift/knapsack", r -> list(new ArrayList<>()));
        b.handle("api/Room.gift/sendGift", r -> sendGift(b, r, "gifts"));
        // a points gift is paid with the sender's points (its "coin" is its price in points)
        b.handle("api/Room.Gift/sendIntegralGift", r -> sendGift(b, r, "integral_gifts"));
        b.handle("api/Room.Gift/receive", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : b.receivedGifts) {
                if (r.uid.equals(g.get("to_uid").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("_request_id", g.get("_request_id"));
                    item.add("requestId", g.get("_request_id"));
                    item.add("nickname", b.user(g.get("from_uid").getAsString()).get("nickname"));
                    JsonObject one = new JsonObject();
                    one.add("icon", g.getAsJsonObject("gift").get("icon"));
                    one.add("num", g.get("num"));
                    JsonArray gift = new JsonArray();
                    gift.add(one);
                    item.add("gift", gift);
                    mine.add(0, item);
                }
            }
            return FeedEndpoints.page(mine, r);
        });
    }

    /** Sends a gift of the catalogue: the sender pays coins ("gifts") or points ("integral_gifts"), 1004 when short. */
    private static Object sendGift(Backend b, Backend.Req r, String catalogue) throws Backend.Fail {
        JsonObject gift = null;
        for (JsonObject g : gifts(b, catalogue)) {
            if (g.get("id").getAsString().equals(r.param("gift_id"))) {
                gift = g;
            }
        }
        String to = r.param("to_uid");
        if (gift == null || !b.users.containsKey(to) || !r.param("repeat_num").matches("[1-9]\\d*")) {
            throw new Backend.Fail("1", "赠送失败");
        }
        int num = Integer.parseInt(r.param("repeat_num"));
        int cost = Integer.parseInt(gift.get("coin").getAsString()) * num;
        charge(b, r.uid, "gifts".equals(catalogue) ? "coin" : "points", cost);
        JsonObject me = b.user(r.uid);
        JsonObject receiver = b.user(to);
        receiver.addProperty("points", String.valueOf(Integer.parseInt(receiver.get("points").getAsString()) + cost));
        JsonObject room = b.rooms.get(r.param("room_id"));
        if (room != null) {
            int earned = room.has("points_" + to) ? room.get("points_" + to).getAsInt() : 0;
            room.addProperty("points_" + to, earned + cost);
        }
        JsonObject received = new JsonObject();
        received.addProperty("from_uid", r.uid);
        received.addProperty("to_uid", to);
        received.add("gift", gift);
        received.addProperty("num", String.valueOf(num));
        received.addProperty("_request_id", String.valueOf(b.receivedGifts.size() + 1));
        received.addProperty("time", System.currentTimeMillis());
        b.receivedGifts.add(received);
        JsonObject data = new JsonObject();
        data.add("gift_id", gift.get("id"));
        data.add("name", gift.get("name"));
        data.add("icon", gift.get("icon"));
        data.addProperty("repeat_num", String.valueOf(num));
        data.add("to_nickname", receiver.get("nickname"));
        data.addProperty("is_integral", "gifts".equals(catalogue) ? "0" : "1");
        JsonObject push = new JsonObject();
        push.add("fromUser", b.userBase(r.uid));
        push.add("data", data);
        b.push(to, "gift.send", push);
        // outside a room the gift is a message of the two users' chat
        if (r.param("room_id").isEmpty()) {
            JsonObject extra = new JsonObject();
            extra.add("is_integral", data.get("is_integral"));
            extra.addProperty("anchor_points", String.valueOf(cost));
            extra.addProperty("add_integral", String.valueOf(cost));
            extra.addProperty("user_points", "0");
            ChatEndpoints.store(b, r.uid, to, "", "gift", "[礼物]", data, extra);
        }
        JsonObject o = new JsonObject();
        o.add("coin", me.get("coin"));
        o.add("points", me.get("points"));
        return o;
    }

    /**
     * The room's heartbeat (LiveHeartBean): status 0 until both sides joined, 1 while the call runs, 2 once closed.
     * Each started minute the user side pays the room's per-minute price to the anchor; surplus_time is what the
     * paid minute and the coins left cover, 0 when the next minute can't be paid.
     */
    static JsonObject heart(Backend b, JsonObject room) {
        JsonObject o = new JsonObject();
        String from = room.get("from_uid").getAsString();
        String to = room.get("to_uid").getAsString();
        if (room.has("closed") || !room.has("joined_" + from) || !room.has("joined_" + to)) {
            o.addProperty("status", room.has("closed") ? "2" : "0");
            o.addProperty("total_time", "0");
            o.addProperty("surplus_time", "0");
            return o;
        }
        long start = Math.max(room.get("joined_" + from).getAsLong(), room.get("joined_" + to).getAsLong());
        long total = (System.currentTimeMillis() - start) / 1000;
        String anchor = "2".equals(b.user(from).get("user_type").getAsString()) ? from : to;
        JsonObject payer = b.user(anchor.equals(from) ? to : from);
        int price = Integer.parseInt(room.get("price").getAsString());
        int paid = room.has("paid_minutes") ? room.get("paid_minutes").getAsInt() : 0;
        int coins = Integer.parseInt(payer.get("coin").getAsString());
        for (; paid <= total / 60 && coins >= price; paid++) {
            coins -= price;
            JsonObject a = b.user(anchor);
            a.addProperty("points", String.valueOf(Integer.parseInt(a.get("points").getAsString()) + price));
            int earned = room.has("points_" + anchor) ? room.get("points_" + anchor).getAsInt() : 0;
            room.addProperty("points_" + anchor, earned + price);
        }
        payer.addProperty("coin", String.valueOf(coins));
        room.addProperty("paid_minutes", paid);
        long surplus = paid * 60L - total;
        o.addProperty("status", "1");
        o.addProperty("total_time", String.valueOf(total));
        o.addProperty("surplus_time", String.valueOf(surplus <= 0 ? 0 : price == 0 ? 24 * 3600 : surplus + coins / price * 60L));
        return o;
    }

    /** The room's WeChat offer: the anchor's id (review state, price) and whether the user has bought it. */
    static void wx(Backend b, JsonObject data, String user, String anchor) {
        data.add("wx_status", b.user(anchor).get("wx_status"));
        data.add("wx_coin", b.user(anchor).get("wx_coin"));
        data.addProperty("wx_buy", b.user(user).has("wx_unlocked_" + anchor) ? "1" : "0");
    }

    /** Takes the coins from the user, 1004 when there are too few. */
    private static void charge(Backend b, String uid, int cost) throws Backend.Fail {
        charge(b, uid, "coin", cost);
    }

    /** Takes coins or points (field) from the user, 1004 when there are too few. */
    private static void charge(Backend b, String uid, String field, int cost) throws Backend.Fail {
        JsonObject me = b.user(uid);
        int have = Integer.parseInt(me.get(field).getAsString());
        if (have < cost) {
            throw new Backend.Fail("1004", "余额不足");
        }
        me.addProperty(field, String.valueOf(have - cost));
    }

    /** The invited side agrees to or refuses a game once. */
    private static Object answerGame(Backend b, Backend.Req r, String status) throws Backend.Fail {
        JsonObject log = b.gameLogs.get(r.param("log_id"));
        if (log == null || !r.uid.equals(log.get("to_uid").getAsString()) || !"sent".equals(log.get("status").getAsString())) {
            throw new Backend.Fail("1", "游戏已失效");
        }
        log.addProperty("status", status);
        return null;
    }

    /** The room of the call, which the caller must be a side of. */
    private static JsonObject room(Backend b, Backend.Req r) throws Backend.Fail {
        JsonObject room = b.rooms.get(r.param("room_id"));
        if (room == null || !r.uid.equals(room.get("from_uid").getAsString()) && !r.uid.equals(room.get("to_uid").getAsString())) {
            throw new Backend.Fail("1", "房间已关闭");
        }
        return room;
    }

    private static String other(JsonObject room, String uid) {
        return uid.equals(room.get("from_uid").getAsString()) ? room.get("to_uid").getAsString() : room.get("from_uid").getAsString();
    }

    /** Whole minutes since the first side joined, up to the close. */
    private static long minutes(JsonObject room) {
        long start = Long.MAX_VALUE;
        for (String k : room.keySet()) {
            if (k.startsWith("joined_")) {
                start = Math.min(start, room.get(k).getAsLong());
            }
        }
        if (start == Long.MAX_VALUE) {
            return 0;
        }
        long end = room.has("closed") ? room.get("closed").getAsLong() : System.currentTimeMillis();
        return (end - start) / 60000;
    }

    private static List<JsonObject> gifts(Backend b, String catalogue) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray(catalogue)) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.add("_request_id", g.get("id"));
            g.add("gift_id", g.get("id"));
            out.add(g);
        }
        return out;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
