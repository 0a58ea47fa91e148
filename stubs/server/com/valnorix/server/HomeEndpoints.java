package com.valnorix.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

/**
 * The endpoints of HOME: the nearby and recommended lists (the users of the other sex; classification by type),
 * banners (from the seed), greetings (sendHi leaves one message in the chat and pushes it), the VIP check before opening a listed profile (1010 without VIP), the rankings
 * (the women by gifts received, the men by gifts sent, in a time range), encounters (up to _rows anchors, at home or overseas, in a new random order each time), and who
 * viewed whose profile (from the profile views getInfo records); msg_count counts the unread messages to the user,
 * split into answered conversations and greetings (no system or service messages are stored).
 */
final class HomeEndpoints {

    /** The greeting sendHi leaves in the chat. */
    static final String HI = "你好，很高兴认识你";

    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.handle("api/Home.Citywide/lists", r -> FeedEndpoints.page(nearby(b, r.uid, false), r));
        b.handle("api/Home.Citywide/userLists", r -> FeedEndpoints.page(nearby(b, r.uid, false), r));
        b.handle("api/user.Anchor/classification", r -> FeedEndpoints.page(classification(b, r.uid, r.param("type")), r));
        b.handle("api/Home.banner/lists", r -> {
            List<JsonObject> banners = new ArrayList<>();
            for (com.google.gson.JsonElement e : b.seed.getAsJsonArray("banners")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("_request_id", String.valueOf(banners.size() + 1));
                banners.add(o);
            }
            return FeedEndpoints.page(banners, r);
        });
        b.handle("api/Room.Message/sendHi", r -> {
            if (b.user(r.param("to_uid")) == null) {
                throw new Backend.Fail("1", "用户不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("status", "0");
            m.addProperty("_request_id", String.valueOf(b.messages.size() + 1));
            m.add("fromUser", b.userBase(r.uid));
            m.add("toUser", b.userBase(r.param("to_uid")));
            JsonObject d = new JsonObject();
            d.addProperty("type", "text");
            d.addProperty("msg", HI);
            d.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("_request_id", b.messages.size() + 1);
            m.add("data", d);
            m.addProperty("greet", "1");
            b.messages.add(m);
            b.push(r.param("to_uid"), "message.send", m);
            return null;
        });
        b.handle("api/User.Info/uploadAgoraLog", r -> {
            if (r.param("url").isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            b.user(r.uid).addProperty("agora_log", r.param("url"));
            return null;
        });
        b.handle("api/Home.Citywide/checkVip", r -> {
            JsonObject me = b.user(r.uid);
            if (!"1".equals(me.get("is_vip").getAsString()) && !"1".equals(me.get("is_svip").getAsString())) {
                throw new Backend.Fail("1010", "开通VIP才能查看");
            }
            return null;
        });
        b.handle("api/System.Msg/msg_count", r -> {
            java.util.Set<String> answered = new java.util.HashSet<>();
            List<JsonObject> unread = new ArrayList<>();
            synchronized (b) {
                for (JsonObject m : b.messages) {
                    String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
                    String to = m.getAsJsonObject("toUser").get("uid").getAsString();
                    if (from.equals(r.uid)) {
                        answered.add(to);
                    } else if (to.equals(r.uid) && "0".equals(m.get("status").getAsString())) {
                        unread.add(m);
                    }
                }
            }
            int chatted = 0;
            String avatar = "";
            for (JsonObject m : unread) {
                if (answered.contains(m.getAsJsonObject("fromUser").get("uid").getAsString())) {
                    chatted++;
                    avatar = m.getAsJsonObject("fromUser").get("avatar").getAsString();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("chatted_msg_count", String.valueOf(chatted));
            o.addProperty("greet_msg_count", String.valueOf(unread.size() - chatted));
            o.addProperty("custom_service_msg_count", "0");
            o.addProperty("system_msg_count", "0");
            o.addProperty("chatted_msg_count_avatar", avatar);
            return o;
        });
        b.handle("api/user.Visitor/meet", r -> {
            List<JsonObject> met = new ArrayList<>();
            for (JsonObject n : nearby(b, r.uid, false)) {
                JsonObject u = b.user(n.get("uid").getAsString());
                if ("2".equals(u.get("user_type").getAsString()) && r.param("overseas_anchors").equals(u.get("overseas_anchors").getAsString())) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"uid", "nickname", "avatar", "page_cover", "text_signature"}) {
                        o.add(k, u.get(k));
                    }
                    o.addProperty("city", u.has("city") ? u.get("city").getAsString() : "");
                    o.add("anchorType", u.get("anchor_type"));
                    met.add(o);
                }
            }
            java.util.Collections.shuffle(met, b.random);
            JsonObject data = new JsonObject();
            data.addProperty("meetTime", "0");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            int rows = r.param("_rows").isEmpty() ? 10 : Integer.parseInt(r.param("_rows"));
            for (JsonObject o : met.subList(0, Math.min(met.size(), rows))) {
                list.add(o);
            }
            data.add("list", list);
            return data;
        });
        b.handle("api/User.Visitor/lists", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String uid : views(b, r.uid, false, new HashMap<>()).keySet()) {
                JsonObject u = b.user(uid);
                JsonObject o = new JsonObject();
                o.addProperty("_request_id", uid);
                o.add("uid", u.get("uid"));
                o.add("nickname", u.get("nickname"));
                o.add("avatar", u.get("avatar"));
                o.addProperty("onlineStatus", b.online(uid) ? "1" : "0");
                list.add(o);
            }
            return FeedEndpoints.page(list, r);
        });
        b.handle("api/User.Info/seenList", r -> {
            String type = r.param("type");
            Map<String, Integer> times = new HashMap<>();
            Map<String, JsonObject> views = views(b, r.uid, "1".equals(type), times);
            JsonObject me = b.user(r.uid);
            int todaySee = 0;
            int repeatedly = 0;
            int samecity = 0;
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : views.entrySet()) {
                JsonObject u = b.user(e.getKey());
                boolean isToday = today(e.getValue());
                boolean again = times.get(e.getKey()) > 1;
                boolean city = sameCity(me, u);
                todaySee += isToday ? 1 : 0;
                repeatedly += again ? 1 : 0;
                samecity += city ? 1 : 0;
                if ("3".equals(type) && !isToday || "4".equals(type) && !again || "5".equals(type) && !city) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"uid", "nickname", "avatar", "age", "sex", "text_signature"}) {
                    o.add(k, u.get(k));
                }
                o.addProperty("id", e.getKey());
                o.addProperty("_request_id", e.getKey());
                o.addProperty("requestId", e.getKey());
                o.addProperty("create_at", String.valueOf(e.getValue().get("time").getAsLong() / 1000));
                o.addProperty("authentication", "1".equals(u.get("auth_status").getAsString()));
                list.add(o);
            }
            JsonObject data = FeedEndpoints.page(list, r);
            data.addProperty("today_see", String.valueOf(todaySee));
            data.addProperty("repeatedly_see", String.valueOf(repeatedly));
            data.addProperty("samecity", String.valueOf(samecity));
            return data;
        });
        b.handle("api/Activity.Rank/rank", r -> {
            // type 0: the women by the coins of the gifts they received, 1: the men by the coins of the gifts they sent;
            // time 0: today, 1: the last 7 days, 2: the last 30 days
            boolean goddess = "0".equals(r.param("type"));
            long since = "0".equals(r.param("time")) ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    : System.currentTimeMillis() - ("1".equals(r.param("time")) ? 7L : 30L) * 86_400_000L;
            Map<String, Integer> coins = new HashMap<>();
            List<JsonObject> ranked = new ArrayList<>();
            synchronized (b) {
                for (JsonObject g : b.receivedGifts) {
                    if (g.has("time") && g.get("time").getAsLong() >= since) {
                        coins.merge(g.get(goddess ? "to_uid" : "from_uid").getAsString(),
                                g.getAsJsonObject("gift").get("coin").getAsInt() * g.get("num").getAsInt(), Integer::sum);
                    }
                }
                for (JsonObject u : b.users.values()) {
                    if (!u.has("service") && goddess == "2".equals(u.get("sex").getAsString())) {
                        JsonObject o = new JsonObject();
                        o.add("uid", u.get("uid"));
                        o.add("_request_id", u.get("uid"));
                        o.add("nickname", u.get("nickname"));
                        o.add("avatar", u.get("avatar"));
                        o.addProperty("coin", String.valueOf(coins.getOrDefault(u.get("uid").getAsString(), 0)));
                        ranked.add(o);
                    }
                }
            }
            ranked.sort((x, y) -> Integer.parseInt(y.get("coin").getAsString()) - Integer.parseInt(x.get("coin").getAsString()));
            return FeedEndpoints.page(ranked, r);
        });
    }

    /** The newest view per viewer of uid's profile (or, mine true, per profile uid viewed), newest first. */
    private static Map<String, JsonObject> views(Backend b, String uid, boolean mine, Map<String, Integer> times) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        synchronized (b) {
            for (int i = b.visits.size() - 1; i >= 0; i--) {
                JsonObject v = b.visits.get(i);
                if (uid.equals(v.get(mine ? "uid" : "to_uid").getAsString())) {
                    String other = v.get(mine ? "to_uid" : "uid").getAsString();
                    last.putIfAbsent(other, v);
                    times.merge(other, 1, Integer::sum);
                }
            }
        }
        return last;
    }

    private static boolean today(JsonObject visit) {
        return LocalDate.now().equals(java.time.Instant.ofEpochMilli(visit.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private static boolean sameCity(JsonObject a, JsonObject b) {
        return a.has("city") && b.has("city") && !a.get("city").getAsString().isEmpty()
                && a.get("city").getAsString().equals(b.get("city").getAsString());
    }

    /**
     * The lists of classification by type: 1 whom the user follows, 2 with whom the user has messages, 3 the most
     * gifted first, 4 the newest first; any other type, everyone of the other sex as in nearby.
     */
    private static List<JsonObject> classification(Backend b, String uid, String type) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> chatted = chatted(b, uid);
        boolean mine = "1".equals(type) || "2".equals(type);
        for (JsonObject o : nearby(b, uid, mine)) {
            String other = o.get("uid").getAsString();
            if (!mine || "1".equals(type) && b.follows(uid).contains(other) || "2".equals(type) && chatted.contains(other)) {
                list.add(o);
            }
        }
        if (mine) {
            return list;
        } else if ("3".equals(type)) {
            Map<String, Integer> gifts = new HashMap<>();
            synchronized (b) {
                for (JsonObject g : b.receivedGifts) {
                    gifts.merge(g.get("to_uid").getAsString(), Integer.parseInt(g.get("num").getAsString()), Integer::sum);
                }
            }
            list.sort((x, y) -> gifts.getOrDefault(y.get("uid").getAsString(), 0) - gifts.getOrDefault(x.get("uid").getAsString(), 0));
        } else if ("4".equals(type)) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** The users with whom uid has sent or received a message. */
    private static Set<String> chatted(Backend b, String uid) {
        Set<String> chatted = new HashSet<>();
        synchronized (b) {
            for (JsonObject m : b.messages) {
                String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
                String to = m.getAsJsonObject("toUser").get("uid").getAsString();
                if (from.equals(uid) || to.equals(uid)) {
                    chatted.add(from.equals(uid) ? to : from);
                }
            }
        }
        return chatted;
    }

    /**
     * The other users (not one who must still complete the profile), of the other sex where the user's sex is known
     * (all = true: of either sex); each says whether the user follows it and has messages with it.
     */
    private static List<JsonObject> nearby(Backend b, String uid, boolean all) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> chatted = chatted(b, uid);
        String sex = b.user(uid).get("sex").getAsString();
        synchronized (b) {
            for (JsonObject u : b.users.values()) {
                String other = u.get("uid").getAsString();
                if (other.equals(uid) || u.has("service") || BaseEndpoints.incomplete(u)
                        || !all && !"0".equals(sex) && sex.equals(u.get("sex").getAsString())) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "text_signature", "hobby",
                        "profession"}) {
                    o.add(k, u.get(k));
                }
                o.addProperty("id", other);
                o.addProperty("_request_id", other);
                o.addProperty("online_status", b.online(other) ? "1" : "0");
                o.addProperty("is_attention", b.follows(uid).contains(other) ? "1" : "0");
                o.addProperty("is_chat", chatted.contains(other) ? "1" : "0");
                o.add("city", u.has("city") ? u.get("city") : new com.google.gson.JsonPrimitive(""));
                list.add(o);
            }
        }
        return list;
    }
}
