package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The endpoints of CHAT: the state of a 1:1 conversation and its history, paged back from the newest message; sending
 * text, images, voice and burn-after-read media (a user, not an anchor, pays each message as config says), each message
 * reaching both sides' sockets; viewing burn-after-read media, which the viewer pays at the sender's price; the tip bar.
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(Backend b) {
        b.handle("api/Room.Message/getContactStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("contactStatus", between(b, r.uid, r.param("to_uid")).isEmpty() ? "0" : "1");
            return o;
        });

        b.handle("api/Room.message/sendText", r -> send(b, r, "text", r.param("message"), null));
        b.handle("api/Room.message/sendImage", r -> send(b, r, "image", "[图片]", info(r, "image_url", "image_width", "image_height")));
        b.handle("api/Room.Message/sendPrivateImage", r -> send(b, r, "private_image", "[私密照片]", info(r, "image_url", "image_width", "image_height")));
        b.handle("api/Room.message/sendVoice", r -> send(b, r, "voice", "[语音]", info(r, "voice_url", "voice_time")));
        b.handle("api/Room.Message/sendBurnImageV2", r -> send(b, r, "burnv2", "[阅后即焚]", burn(r, "image_url", "image_width", "image_height")));
        b.handle("api/Room.Message/sendBurnVideo", r -> send(b, r, "burn_video", "[阅后即焚视频]", burn(r, "video_url", "video_time")));
        b.handle("api/Room.Message/burnV2", r -> view(b, r));
        b.handle("api/Room.Message/burnVideo", r -> view(b, r));
        b.handle("api/room.Message/playbackVoice", r -> {
            message(b, r.param("id"), r.uid).getAsJsonObject("data").getAsJsonObject("info").addProperty("status", "1");
            return null;
        });
        // the "messages cost coins" bar: shown until the user closes it
        b.handle("api/Room.Message/isTip", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_tip", b.user(r.uid).has("tip_closed") ? "0" : "1");
            return o;
        });
        b.handle("api/Room.Message/closeTip", r -> {
            b.user(r.uid).addProperty("tip_closed", "1");
            return null;
        });
        b.handle("api/room.message/emoji", r -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : b.seed.getAsJsonArray("emoji")) {
                JsonObject o = new JsonObject();
                o.add("content", e);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        b.handle("api/Room.message/lists", r -> {
            List<JsonObject> all = between(b, r.uid, r.param("to_uid"));
            int end = all.size();
            // no cursor ("" or "0"): the newest page; else the page before that message
            if (!r.param("_request_id").isEmpty() && !"0".equals(r.param("_request_id"))) {
                while (end > 0 && Integer.parseInt(id(all.get(end - 1))) >= Integer.parseInt(r.param("_request_id"))) {
                    end--;
                }
            }
            int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
            JsonArray list = new JsonArray();
            for (JsonObject m : all.subList(Math.max(0, end - rows), end)) {
                JsonObject item = new JsonObject();
                item.addProperty("_request_id", id(m));
                item.add("data", m);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", String.valueOf(all.size()));
            return o;
        });
    }

    /**
     * Stores a message from the caller to to_uid and sends it to both sides' sockets (message.send); a user (user_type 1)
     * pays default_message_coin (vip_message_coin for a VIP) for it, else 1004; messages to customer service cost nothing.
     */
    static JsonObject send(Backend b, Backend.Req r, String type, String msg, JsonObject info) throws Backend.Fail {
        if (b.user(r.param("to_uid")) == null || msg.isEmpty()) {
            throw new Backend.Fail("1", "发送失败");
        }
        // a user blocked by the receiver, or who blocked the receiver, can't write to them
        if (b.blocks.getOrDefault(r.param("to_uid"), java.util.Collections.emptyMap()).containsKey(r.uid)) {
            throw new Backend.Fail("1", "对方已将你拉黑，无法发送消息");
        }
        if (b.blocks.getOrDefault(r.uid, java.util.Collections.emptyMap()).containsKey(r.param("to_uid"))) {
            throw new Backend.Fail("1", "你已将对方拉黑，无法发送消息");
        }
        JsonObject me = b.user(r.uid);
        JsonObject config = b.seed.getAsJsonObject("config");
        int price = Integer.parseInt(config.get("1".equals(me.get("is_vip").getAsString()) ? "vip_message_coin" : "default_message_coin").getAsString());
        // writing to customer service is free
        if ("1".equals(me.get("user_type").getAsString()) && !r.param("to_uid").equals(config.get("custom_service").getAsString())) {
            pay(b, r.uid, price);
        }
        // words typed in a call room carry the room, which shows them
        JsonObject room = null;
        if (!r.param("room_id").isEmpty()) {
            room = new JsonObject();
            room.addProperty("room_id", r.param("room_id"));
        }
        return store(b, r.uid, r.param("to_uid"), r.param("message_id"), type, msg, info, room);
    }

    /** Stores a message from one user to another (extra: more fields of its data) and sends it to both sides' sockets. */
    static JsonObject store(Backend b, String from, String to, String messageId, String type, String msg, JsonObject info, JsonObject extra) {
        JsonObject m = new JsonObject();
        m.addProperty("status", "0");
        m.addProperty("_request_id", String.valueOf(b.messages.size() + 1));
        m.add("fromUser", b.userBase(from));
        m.add("toUser", b.userBase(to));
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("msg", msg);
        d.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("_request_id", b.messages.size() + 1);
        d.addProperty("message_id", messageId);
        d.addProperty("heatv2", String.valueOf(between(b, from, to).size() + 1));
        if (info != null) {
            d.add("info", info);
        }
        if (extra != null) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : extra.entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
        }
        m.add("data", d);
        b.messages.add(m);
        b.push(to, "message.send", m);
        b.push(from, "message.send", m);
        return m;
    }

    /** Takes coins from the user, or answers 1004 (not enough coins; the first-charge offer applies). */
    static void pay(Backend b, String uid, int price) throws Backend.Fail {
        int coins = Integer.parseInt(b.user(uid).get("coin").getAsString());
        if (coins < price) {
            JsonObject d = new JsonObject();
            d.addProperty("is_first_charge", "1");
            throw new Backend.Fail("1004", "余额不足", d);
        }
        b.user(uid).addProperty("coin", String.valueOf(coins - price));
    }

    private static JsonObject info(Backend.Req r, String... fields) throws Backend.Fail {
        JsonObject info = new JsonObject();
        for (String f : fields) {
            info.addProperty(f, r.param(f));
        }
        if (r.param(fields[0]).isEmpty()) {
            throw new Backend.Fail("1", "发送失败");
        }
        return info;
    }

    /** A burn-after-read item: its price (coin) and status 0 (not yet viewed). */
    private static JsonObject burn(Backend.Req r, String... fields) throws Backend.Fail {
        JsonObject info = info(r, fields);
        info.addProperty("coin", r.param("coin").isEmpty() ? "0" : r.param("coin"));
        info.addProperty("status", "0");
        return info;
    }

    /** The receiver views a burn-after-read item once: pays its price to the sender, the sender is told (message.burn). */
    private static JsonObject view(Backend b, Backend.Req r) throws Backend.Fail {
        JsonObject m = message(b, r.param("message_id"), r.uid);
        JsonObject info = m.getAsJsonObject("data").getAsJsonObject("info");
        String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
        if (from.equals(r.uid) || !"0".equals(info.get("status").getAsString())) {
            throw new Backend.Fail("1", "已焚毁");
        }
        int price = Integer.parseInt(info.get("coin").getAsString());
        pay(b, r.uid, price);
        JsonObject sender = b.user(from);
        sender.addProperty("coin", String.valueOf(Integer.parseInt(sender.get("coin").getAsString()) + price));
        info.addProperty("status", "1");
        JsonObject burnt = new JsonObject();
        burnt.addProperty("id", id(m));
        burnt.addProperty("status", "1");
        JsonObject event = new JsonObject();
        event.add("data", burnt);
        b.push(from, "message.burn", event);
        JsonObject o = new JsonObject();
        o.add("coin", b.user(r.uid).get("coin"));
        o.addProperty("burn_time", "5");
        return o;
    }

    /** A message one of whose sides is the user, by id. */
    private static JsonObject message(Backend b, String id, String uid) throws Backend.Fail {
        for (JsonObject m : b.messages) {
            if (id(m).equals(id) && (uid.equals(m.getAsJsonObject("fromUser").get("uid").getAsString())
                    || uid.equals(m.getAsJsonObject("toUser").get("uid").getAsString()))) {
                return m;
            }
        }
        throw new Backend.Fail("1", "消息不存在");
    }

    /** The messages the two users sent each other, oldest first. */
    static List<JsonObject> between(Backend b, String me, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.messages) {
            String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
            String to = m.getAsJsonObject("toUser").get("uid").getAsString();
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                out.add(m);
            }
        }
        return out;
    }

    private static String id(JsonObject m) {
        return m.get("_request_id").getAsString();
    }
}
