package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of GROUP: group chats seeded in seed.json ("groups"): members (owner 0, manager 1, member 2),
 * the room's info and notice, the message history, sending text (with @uid mentions), images, voice and gifts (pushed to
 * the members as multi_chat.send), revoking (multi_chat.revoke), deleting for oneself, removing and banning members
 * (multi_chat.remove), muting the room (multi_chat.banned_post), inviting, leaving and disbanding; party rooms: the list, the house-owner auth (waits for review) and opening one
 * (codes 1021-1024 until the auth has passed and the user is VIP); rooms seeded in seed.json ("parties") are open from the start.
 */
final class GroupEndpoints {

    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** room id -> uid -> member row (GroupUserInfo). */
    private final Map<String, Map<String, JsonObject>> members = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>();
    /** Party rooms open now, newest last. */
    private final List<JsonObject> parties = new ArrayList<>();
    private int nextMessageId = 1;

    private GroupEndpoints() {
    }

    static GroupEndpoints register(Backend b) {
        GroupEndpoints g = new GroupEndpoints();
        g.registerOn(b);
        return g;
    }

    /** The user's groups as rows of the conversation list (FriendGreetBean, address_book_type 4). */
    List<JsonObject> rows(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, JsonObject>> e : members.entrySet()) {
            JsonObject me = e.getValue().get(uid);
            if (me == null) {
                continue;
            }
            JsonObject info = groups.get(e.getKey());
            JsonObject last = null;
            for (JsonObject m : history.get(e.getKey())) {
                if (!me.has("cleared") || m.get("_request_id").getAsInt() > me.get("cleared").getAsInt()) {
                    last = m;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("address_book_type", "4");
            row.addProperty("room_id", e.getKey());
            row.add("uid", info.get("id"));
            row.add("nickname", info.get("room_name"));
            row.add("title", info.get("room_name"));
            row.add("avatar", info.get("room_avatar"));
            row.addProperty("member_num", String.valueOf(e.getValue().size()));
            row.add("istop", me.get("istop"));
            row.add("dont_disturb", me.get("dont_disturb"));
            row.addProperty("at", "0");
            row.addProperty("msg_count", "0");
            row.addProperty("last_msg", last == null ? "" : last.getAsJsonObject("data").get("msg").getAsString());
            row.addProperty("update_at", last == null ? "0" : last.getAsJsonObject("data").get("create_at").getAsString());
            row.addProperty("last_id", 0);
            row.addProperty("heat", history.get(e.getKey()).size());
            rows.add(row);
        }
        return rows;
    }

    private void registerOn(Backend b) {
        if (b.seed.has("groups")) {
            for (JsonElement e : b.seed.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject info = new JsonObject();
                for (String k : new String[]{"id", "room_name", "room_avatar", "notice"}) {
                    info.add(k, g.get(k));
                }
                info.addProperty("banned_post", "0");
                groups.put(g.get("id").getAsString(), info);
                Map<String, JsonObject> ms = new LinkedHashMap<>();
                for (JsonElement uid : g.getAsJsonArray("members")) {
                    ms.put(uid.getAsString(), member(b, g.get("id").getAsString(), uid.getAsString(),
                            uid.getAsString().equals(g.get("owner").getAsString()) ? "0" : "2"));
                }
                members.put(g.get("id").getAsString(), ms);
                history.put(g.get("id").getAsString(), new ArrayList<>());
            }
        }

        if (b.seed.has("parties")) {
            for (JsonElement e : b.seed.getAsJsonArray("parties")) {
                party(b.user(e.getAsJsonObject().get("uid").getAsString()), e.getAsJsonObject().get("room_type").getAsString());
            }
        }

        b.handle("groupchat/Room/lists", r -> {
            List<JsonObject> open = new ArrayList<>(parties);
            java.util.Collections.reverse(open);
            return FeedEndpoints.page(open, r);
        });
        // a house owner's ID card photos wait for review; the stand-in has no reviewer
        b.handle("groupchat/room/auth", r -> {
            if (r.param("images").isEmpty()) {
                throw new Backend.Fail("1", "请上传身份证照片");
            }
            b.user(r.uid).addProperty("party_auth", "1");
            return null;
        });
        // opening a party room needs the house-owner auth passed (user's party_auth: 1 waiting, 2 passed, 3 refused) and VIP
        b.handle("groupchat/Room/create", r -> {
            String auth = b.user(r.uid).has("party_auth") ? b.user(r.uid).get("party_auth").getAsString() : null;
            if (auth == null) {
                throw new Backend.Fail("1021", "请先完成房主认证");
            } else if ("1".equals(auth)) {
                throw new Backend.Fail("1022", "认证审核中");
            } else if ("3".equals(auth)) {
                throw new Backend.Fail("1023", "认证未通过");
            }
            JsonObject me = b.user(r.uid);
            if (!"1".equals(me.get("is_vip").getAsString()) && !"1".equals(me.get("is_svip").getAsString())) {
                throw new Backend.Fail("1024", "开通会员后才能创建房间");
            }
            JsonObject room = party(me, r.param("room_type"));
            JsonObject o = new JsonObject();
            o.addProperty("room_id", room.get("id").getAsString());
            o.add("push_url", room.get("pull_url"));
            return o;
        });
        b.handle("api/multichat.Room/joinRoom", r -> {
            self(r).addProperty("is_inroom", "1");
            return null;
        });
        b.handle("api/multichat.Room/leaveRoom", r -> {
            self(r).addProperty("is_inroom", "0");
            return null;
        });
        b.handle("api/multichat.Message/roomMemberList", r -> {
            JsonObject me = self(r);
            JsonObject info = groups.get(r.param("room_id")).deepCopy();
            for (String k : new String[]{"member_type", "member_nickname", "istop", "dont_disturb"}) {
                info.add(k, me.get(k));
            }
            info.addProperty("member_banned_post", me.get("banned").getAsString());
            info.addProperty("banned_msg", "1".equals(me.get("banned").getAsString()) ? "你已被禁言"
                    : "1".equals(info.get("banned_post").getAsString()) ? "全员禁言中" : "");
            info.addProperty("at_count", String.valueOf(mentions(r.param("room_id"), r.uid, me).size()));
            for (String k : new String[]{"enabled_txt", "enabled_voice", "enabled_image"}) {
                info.addProperty(k, "1");
            }
            info.addProperty("member_num", String.valueOf(members.get(r.param("room_id")).size()));
            JsonArray list = new JsonArray();
            for (JsonObject m : members.get(r.param("room_id")).values()) {
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("list", list);
            return o;
        });
        b.handle("api/multichat.Message/lists", r -> {
            JsonObject me = self(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : history.get(r.param("room_id"))) {
                if ((!me.has("cleared") || m.get("_request_id").getAsInt() > me.get("cleared").getAsInt())
                        && !(me.has("deleted") && me.getAsJsonArray("deleted").contains(m.get("_request_id")))) {
                    all.add(withMember(r.param("room_id"), m));
                }
            }
            int end = all.size();
            if (!r.param("_request_id").isEmpty() && !"0".equals(r.param("_request_id"))) {
                while (end > 0 && all.get(end - 1).get("_request_id").getAsInt() >= Integer.parseInt(r.param("_request_id"))) {
                    end--;
                }
            }
            int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
            JsonArray list = new JsonArray();
            for (JsonObject m : all.subList(Math.max(0, end - rows), end)) {
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", String.valueOf(all.size()));
            return o;
        });
        b.handle("api/multichat.Message/sendText", r -> {
            speaker(r);
            if (r.param("message").isEmpty()) {
                throw new Backend.Fail("1", "发送失败");
            }
            // "@uid" of a member is shown as "@nickname" and counts as a mention of that member
            String msg = r.param("message");
            JsonArray at = new JsonArray();
            for (Map.Entry<String, JsonObject> e : members.get(r.param("room_id")).entrySet()) {
                if (msg.contains("@" + e.getKey())) {
                    msg = msg.replace("@" + e.getKey(), "@" + e.getValue().get("nickname").getAsString() + " ");
                    at.add(e.getKey());
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("type", "text");
            d.addProperty("msg", msg);
            d.add("at_uid", at);
            return send(b, r.param("room_id"), r.uid, d);
        });
        b.handle("api/multichat.Message/sendImage", r -> {
            speaker(r);
            if (r.param("image_url").isEmpty()) {
                throw new Backend.Fail("1", "发送失败");
            }
            JsonObject info = new JsonObject();
            for (String k : new String[]{"image_url", "image_width", "image_height"}) {
                info.addProperty(k, r.param(k));
            }
            return send(b, r.param("room_id"), r.uid, content("image", "[图片]", info));
        });
        b.handle("api/multichat.Message/sendVoice", r -> {
            speaker(r);
            if (r.param("voice_url").isEmpty() || !r.param("voice_time").matches("[1-9]\\d*")) {
                throw new Backend.Fail("1", "发送失败");
            }
            JsonObject info = new JsonObject();
            info.addProperty("voice_url", r.param("voice_url"));
            info.addProperty("voice_time", r.param("voice_time"));
            return send(b, r.param("room_id"), r.uid, content("voice", "[语音]", info));
        });
        // a gift to each listed member (to_uid, comma-separated): repeat_num times the gift's coins each, told to the room
        b.handle("api/multichat.room/sendGift", r -> {
            speaker(r);
            JsonObject gift = null;
            for (JsonElement e : b.seed.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("gift_id"))) {
                    gift = e.getAsJsonObject();
                }
            }
            List<String> to = new ArrayList<>();
            for (String uid : r.param("to_uid").split(",")) {
                if (!uid.isEmpty() && members.get(r.param("room_id")).containsKey(uid)) {
                    to.add(uid);
                }
            }
            if (gift == null || to.isEmpty() || !r.param("repeat_num").matches("[1-9]\\d*")) {
                throw new Backend.Fail("1", "赠送失败");
            }
            int each = Integer.parseInt(gift.get("coin").getAsString()) * Integer.parseInt(r.param("repeat_num"));
            JsonObject me = b.user(r.uid);
            int coins = Integer.parseInt(me.get("coin").getAsString());
            if (coins < each * to.size()) {
                throw new Backend.Fail("1004", "余额不足");
            }
            me.addProperty("coin", String.valueOf(coins - each * to.size()));
            for (String uid : to) {
                JsonObject receiver = b.user(uid);
                receiver.addProperty("points", String.valueOf(Integer.parseInt(receiver.get("points").getAsString()) + each));
                JsonObject info = new JsonObject();
                info.add("gift_id", gift.get("id"));
                info.add("name", gift.get("name"));
                info.add("icon", gift.get("icon"));
                info.addProperty("repeat_num", r.param("repeat_num"));
                info.add("to_nickname", receiver.get("nickname"));
                send(b, r.param("room_id"), r.uid, content("gift", "[礼物]", info));
            }
            JsonObject o = new JsonObject();
            o.add("coin", me.get("coin"));
            o.add("points", me.get("points"));
            return o;
        });
        b.handle("api/multichat.Message/atList", r -> {
            JsonObject me = self(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : mentions(r.param("room_id"), r.uid, me)) {
                list.add(withMember(r.param("room_id"), m));
            }
            me.addProperty("at_read", nextMessageId - 1);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        b.handle("api/multichat.Message/deleteChat", r -> {
            for (Map.Entry<String, List<JsonObject>> e : history.entrySet()) {
                JsonObject me = members.get(e.getKey()).get(r.uid);
                for (JsonObject m : e.getValue()) {
                    if (me != null && m.get("_request_id").getAsString().equals(r.param("message_id"))) {
                        if (!me.has("deleted")) {
                            me.add("deleted", new JsonArray());
                        }
                        me.getAsJsonArray("deleted").add(m.get("_request_id"));
                        throw new Backend.Fail("0", "删除成功");
                    }
                }
            }
            throw new Backend.Fail("1", "删除失败");
        });
        b.handle("api/multichat.Message/estoppelList", r -> {
            self(r);
            List<JsonObject> banned = new ArrayList<>();
            for (JsonObject m : members.get(r.param("room_id")).values()) {
                if ("1".equals(m.get("banned").getAsString())) {
                    banned.add(m);
                }
            }
            return FeedEndpoints.page(banned, r);
        });
        // whom the caller can invite: the users they follow and their fans; member_id "0" for those not in the room yet
        b.handle("api/multichat.room/invitation_list", r -> {
            self(r);
            List<JsonObject> list = new ArrayList<>();
            for (String uid : new ArrayList<>(b.users.keySet())) {
                if (!uid.equals(r.uid) && (b.follows(r.uid).contains(uid) || b.follows(uid).contains(r.uid))) {
                    JsonObject u = b.user(uid);
                    JsonObject f = new JsonObject();
                    for (String k : new String[]{"uid", "nickname", "avatar", "age", "level", "text_signature"}) {
                        f.add(k, u.get(k));
                    }
                    f.addProperty("id", uid);
                    f.addProperty("_request_id", uid);
                    f.addProperty("is_attention", b.follows(r.uid).contains(uid) ? "1" : "0");
                    f.addProperty("member_id", members.get(r.param("room_id")).containsKey(uid) ? uid : "0");
                    list.add(f);
                }
            }
            return FeedEndpoints.page(list, r);
        });
        // one's own message, or as owner or manager another's but the owner's; it stays as a "revoke" line
        b.handle("api/multichat.Message/withdraw", r -> {
            for (Map.Entry<String, List<JsonObject>> e : history.entrySet()) {
                JsonObject me = members.get(e.getKey()).get(r.uid);
                for (JsonObject m : e.getValue()) {
                    String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
                    JsonObject sender = members.get(e.getKey()).get(from);
                    if (me != null && m.get("_request_id").getAsString().equals(r.param("message_id"))
                            && (from.equals(r.uid) || !"2".equals(me.get("member_type").getAsString())
                            && (sender == null || !"0".equals(sender.get("member_type").getAsString())))) {
                        JsonObject d = m.getAsJsonObject("data");
                        d.addProperty("type", "revoke");
                        d.addProperty("msg", m.getAsJsonObject("fromUser").get("nickname").getAsString() + "撤回了一条消息");
                        d.remove("info");
                        pushAll(b, e.getKey(), "multi_chat.revoke", m);
                        throw new Backend.Fail("0", "撤回成功");
                    }
                }
            }
            throw new Backend.Fail("1", "撤回失败");
        });
        b.handle("api/multichat.Message/multiInfo", r -> {
            admin(self(r));
            JsonObject info = groups.get(r.param("room_id"));
            for (String k : new String[]{"room_name", "notice", "room_avatar"}) {
                if (!r.param(k).isEmpty()) {
                    info.addProperty(k, r.param(k));
                }
            }
            return null;
        });
        b.handle("api/multichat.Message/editMemberUser", r -> {
            JsonObject me = self(r);
            for (String k : new String[]{"member_nickname", "istop", "dont_disturb"}) {
                if (!r.param(k).isEmpty()) {
                    me.addProperty(k, r.param(k));
                }
            }
            return null;
        });
        b.handle("api/multichat.Message/clearChat", r -> {
            self(r).addProperty("cleared", nextMessageId - 1);
            return null;
        });
        b.handle("api/multichat.Message/inviteGroupMember", r -> {
            self(r);
            for (String uid : r.param("to_uid").split(",")) {
                if (b.user(uid) == null) {
                    throw new Backend.Fail("1", "用户不存在");
                }
                members.get(r.param("room_id")).putIfAbsent(uid, member(b, r.param("room_id"), uid, "2"));
            }
            return null;
        });
        b.handle("api/multichat.Message/removeMember", r -> change(b, r, "移出群聊", m -> members.get(r.param("room_id")).remove(m)));
        b.handle("api/multichat.Message/estoppel", r -> change(b, r, "禁言", m -> members.get(r.param("room_id")).get(m).addProperty("banned", "1")));
        b.handle("api/multichat.Message/removeEstoppel", r -> change(b, r, "解除禁言", m -> members.get(r.param("room_id")).get(m).addProperty("banned", "0")));
        b.handle("api/multichat.Message/estoppelGroup", r -> {
            admin(self(r));
            groups.get(r.param("room_id")).addProperty("banned_post", r.param("banned_post"));
            JsonObject d = new JsonObject();
            d.addProperty("banned_status", r.param("banned_post"));
            d.addProperty("banned_type", "group");
            d.addProperty("banned_msg", "1".equals(r.param("banned_post")) ? "全员禁言中" : "");
            JsonObject m = new JsonObject();
            m.add("fromUser", b.userBase(r.uid));
            m.add("data", d);
            for (Map.Entry<String, JsonObject> e : members.get(r.param("room_id")).entrySet()) {
                if ("2".equals(e.getValue().get("member_type").getAsString())) {
                    b.push(e.getKey(), "multi_chat.banned_post", m);
                }
            }
            return null;
        });
        b.handle("api/multichat.Message/exitGroup", r -> {
            if ("0".equals(self(r).get("member_type").getAsString())) {
                throw new Backend.Fail("1", "群主不能退出群聊");
            }
            members.get(r.param("room_id")).remove(r.uid);
            return null;
        });
        b.handle("api/multichat.Message/disbandGroup", r -> {
            if (!"0".equals(self(r).get("member_type").getAsString())) {
                throw new Backend.Fail("1", "只有群主可以解散群聊");
            }
            groups.remove(r.param("room_id"));
            members.remove(r.param("room_id"));
            history.remove(r.param("room_id"));
            return null;
        });
    }

    /** Opens a party room of the owner's (a row of groupchat/Room/lists); its stream is "party-<id>". */
    private JsonObject party(JsonObject owner, String type) {
        JsonObject room = new JsonObject();
        room.addProperty("id", String.valueOf(parties.size() + 1));
        room.addProperty("_request_id", room.get("id").getAsString());
        room.addProperty("room_type", type);
        room.add("avatar", owner.get("avatar"));
        room.add("nickname", owner.get("nickname"));
        room.add("title", owner.get("nickname"));
        room.addProperty("client_count", "1");
        room.addProperty("pull_url", "party-" + room.get("id").getAsString());
        room.add("online_lists", new JsonArray());
        room.add("uid", owner.get("uid"));
        parties.add(room);
        return room;
    }

    private interface Change {
        void apply(String uid);
    }

    /** An owner's or manager's change to the listed members (to_uid, comma-separated), told to the room. */
    private Object change(Backend b, Backend.Req r, String what, Change change) throws Backend.Fail {
        admin(self(r));
        JsonArray uids = new JsonArray();
        for (String uid : r.param("to_uid").split(",")) {
            if (!members.get(r.param("room_id")).containsKey(uid)) {
                throw new Backend.Fail("1", "不是群成员");
            }
            uids.add(uid);
        }
        JsonObject d = new JsonObject();
        d.addProperty("type", "notice");
        d.addProperty("msg", what);
        d.add("to_uid", uids);
        JsonObject m = message(b, r.param("room_id"), r.uid, d);
        history.get(r.param("room_id")).add(m);
        pushAll(b, r.param("room_id"), "multi_chat.remove", m);
        for (JsonElement uid : uids) {
            change.apply(uid.getAsString());
        }
        return null;
    }

    private JsonObject send(Backend b, String roomId, String uid, JsonObject data) {
        JsonObject m = message(b, roomId, uid, data);
        history.get(roomId).add(m);
        pushAll(b, roomId, "multi_chat.send", m);
        return m;
    }

    private synchronized JsonObject message(Backend b, String roomId, String uid, JsonObject data) {
        int id = nextMessageId++;
        data.addProperty("room_id", roomId);
        data.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("_request_id", id);
        JsonObject m = new JsonObject();
        m.addProperty("_request_id", id);
        m.addProperty("fromRoomId", roomId);
        m.add("fromUser", b.userBase(uid));
        m.add("data", data);
        return m;
    }

    /** Sends m to every member as {type, _request_id, data}: the screen takes the message's id from the frame. */
    private void pushAll(Backend b, String roomId, String type, JsonObject m) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("_request_id", m.get("_request_id"));
        frame.add("data", withMember(roomId, m));
        for (String uid : members.get(roomId).keySet()) {
            b.pushFrame(uid, frame);
        }
    }

    /** A copy of m whose fromUser carries the sender's role and ban in the room now. */
    private JsonObject withMember(String roomId, JsonObject m) {
        JsonObject c = m.deepCopy();
        JsonObject sender = members.get(roomId).get(c.getAsJsonObject("fromUser").get("uid").getAsString());
        c.getAsJsonObject("fromUser").addProperty("member_type", sender == null ? "2" : sender.get("member_type").getAsString());
        c.getAsJsonObject("fromUser").addProperty("banned_post", sender == null ? "0" : sender.get("banned").getAsString());
        return c;
    }

    /** The texts in roomId that mention uid, since its last look at the @-list. */
    private List<JsonObject> mentions(String roomId, String uid, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : history.get(roomId)) {
            JsonObject d = m.getAsJsonObject("data");
            if (d.has("at_uid") && d.getAsJsonArray("at_uid").contains(new com.google.gson.JsonPrimitive(uid))
                    && (!me.has("at_read") || m.get("_request_id").getAsInt() > me.get("at_read").getAsInt())) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject content(String type, String msg, JsonObject info) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("msg", msg);
        d.add("info", info);
        return d;
    }

    /** The caller's member row, when they may speak: not banned, and not a plain member while the room is muted. */
    private JsonObject speaker(Backend.Req r) throws Backend.Fail {
        JsonObject me = self(r);
        if ("1".equals(me.get("banned").getAsString())
                || "1".equals(groups.get(r.param("room_id")).get("banned_post").getAsString()) && "2".equals(me.get("member_type").getAsString())) {
            throw new Backend.Fail("1", "你已被禁言");
        }
        return me;
    }

    private JsonObject member(Backend b, String roomId, String uid, String type) {
        JsonObject m = b.userBase(uid);
        m.addProperty("room_id", roomId);
        m.addProperty("member_type", type);
        m.addProperty("member_nickname", "");
        m.addProperty("istop", "0");
        m.addProperty("dont_disturb", "0");
        m.addProperty("banned", "0");
        m.addProperty("is_inroom", "1");
        m.addProperty("text_signature", "");
        return m;
    }

    /** The caller's member row in room_id; a missing room or a non-member fails. */
    private JsonObject self(Backend.Req r) throws Backend.Fail {
        Map<String, JsonObject> ms = members.get(r.param("room_id"));
        if (ms == null) {
            throw new Backend.Fail("1", "群聊已解散");
        }
        JsonObject me = ms.get(r.uid);
        if (me == null) {
            throw new Backend.Fail("1", "你不是群成员");
        }
        return me;
    }

    private static void admin(JsonObject me) throws Backend.Fail {
        if ("2".equals(me.get("member_type").getAsString())) {
            throw new Backend.Fail("1", "只有群主和管理员可以操作");
        }
    }
}
