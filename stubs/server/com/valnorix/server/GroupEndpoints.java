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
 * the room's info and notice, the message history, sending (pushed to the members as multi_chat.send), revoking
 * (multi_chat.revoke), removing and banning members (multi_chat.remove), muting the room (multi_chat.banned_post),
 * leaving and disbanding; party rooms: the list, the house-owner auth (waits for review) and opening one
 * (codes 1021-1024 until the auth has passed and the user is VIP).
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
            JsonObject room = new JsonObject();
            room.addProperty("id", String.valueOf(parties.size() + 1));
            room.addProperty("_request_id", room.get("id").getAsString());
            room.addProperty("room_type", r.param("room_type"));
            room.add("avatar", me.get("avatar"));
            room.add("nickname", me.get("nickname"));
            room.add("title", me.get("nickname"));
            room.addProperty("client_count", "1");
            room.addProperty("pull_url", "party-" + room.get("id").getAsString());
            room.add("online_lists", new JsonArray());
            room.addProperty("uid", r.uid);
            parties.add(room);
            JsonObject o = new JsonObject();
            o.addProperty("room_id", room.get("id").getAsString());
            o.add("push_url", room.get("pull_url"));
            return o;
        });
        b.handle("api/multichat.Room/joinRoom", r -> {
            self(r);
            return null;
        });
        b.handle("api/multichat.Message/roomMemberList", r -> {
            JsonObject me = self(r);
            JsonObject info = groups.get(r.param("room_id")).deepCopy();
            for (String k : new String[]{"member_type", "member_nickname", "istop", "dont_disturb"}) {
                info.add(k, me.get(k));
            }
            info.addProperty("member_banned_post", me.get("banned").getAsString());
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
                if (!me.has("cleared") || m.get("_request_id").getAsInt() > me.get("cleared").getAsInt()) {
                    all.add(m);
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
            JsonObject me = self(r);
            if ("1".equals(me.get("banned").getAsString())
                    || "1".equals(groups.get(r.param("room_id")).get("banned_post").getAsString()) && "2".equals(me.get("member_type").getAsString())) {
                throw new Backend.Fail("1", "你已被禁言");
            }
            if (r.param("message").isEmpty()) {
                throw new Backend.Fail("1", "发送失败");
            }
            JsonObject d = new JsonObject();
            d.addProperty("type", "text");
            d.addProperty("msg", r.param("message"));
            return send(b, r.param("room_id"), r.uid, d);
        });
        b.handle("api/multichat.Message/withdraw", r -> {
            for (Map.Entry<String, List<JsonObject>> e : history.entrySet()) {
                for (JsonObject m : e.getValue()) {
                    if (m.get("_request_id").getAsString().equals(r.param("message_id"))
                            && m.getAsJsonObject("fromUser").get("uid").getAsString().equals(r.uid)) {
                        e.getValue().remove(m);
                        pushAll(b, e.getKey(), "multi_chat.revoke", m);
                        return null;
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

    private void pushAll(Backend b, String roomId, String type, JsonObject m) {
        for (String uid : members.get(roomId).keySet()) {
            b.push(uid, type, m);
        }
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
