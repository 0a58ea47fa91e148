package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of INBOX: the conversation list made from the stored messages and the user's groups (pin, delete, clear; a deleted
 * conversation comes back with the next message), and the user's greeting templates (text, custom, voice, image),
 * each new one waiting for review (status 0); customer service's question list (seed "faq").
 */
final class InboxEndpoints {

    /** Per user: pinned peers; peer -> the last message id hidden by a delete or clear. */
    private final Map<String, Set<String>> tops = new HashMap<>();
    private final Map<String, Map<String, Integer>> hidden = new HashMap<>();
    /** Per user and kind (text, custom, voice, image): the greeting templates, oldest first. */
    private final Map<String, List<JsonObject>> greets = new HashMap<>();
    private int nextGreetId = 1;

    private final GroupEndpoints groups;

    private InboxEndpoints(GroupEndpoints groups) {
        this.groups = groups;
    }

    /** Registers the endpoints; the conversation list also shows the user's groups. */
    static void register(Backend b, GroupEndpoints groups) {
        new InboxEndpoints(groups).registerOn(b);
    }

    private void registerOn(Backend b) {
        b.handle("api/User.Addressbook/maillist", r -> {
            List<JsonObject> rows = conversations(b, r.uid, r.param("sort"), r.param("type"), false);
            if (r.param("type").isEmpty()) {
                rows.addAll(groups.rows(r.uid));
                systemRow(b, r.uid, rows);
                sort(rows, r.param("sort"));
                serviceFirst(b, rows);
            }
            return page(r, rows);
        });
        b.handle("api/User.Addressbook/lists", r -> page(r, conversations(b, r.uid, "1", "", false)));
        b.handle("api/user.addressbook/chatted", r -> page(r, conversations(b, r.uid, r.param("sort"), "", true)));
        b.handle("api/User.Addressbook/settop", r -> {
            Set<String> top = tops.computeIfAbsent(r.uid, k -> new HashSet<>());
            if ("1".equals(r.param("status"))) {
                top.add(r.param("to_uid"));
            } else {
                top.remove(r.param("to_uid"));
            }
            return null;
        });
        Backend.Handler hide = r -> {
            hidden.computeIfAbsent(r.uid, k -> new HashMap<>()).put(r.param("to_uid"), lastId(b, r.uid, r.param("to_uid")));
            return null;
        };
        b.handle("api/User.Addressbook/del", hide);
        b.handle("api/user.addressbook/delChatted", hide);
        b.handle("api/user.Addressbook/clearMessage", hide);
        b.handle("api/Room.message/del", hide);
        b.handle("api/User.Addressbook/delall", r -> {
            for (JsonObject c : conversations(b, r.uid, "1", "", false)) {
                String peer = c.get("uid").getAsString();
                hidden.computeIfAbsent(r.uid, k -> new HashMap<>()).put(peer, lastId(b, r.uid, peer));
            }
            return null;
        });

        // the user's system messages, newest first; a page starts before the given id
        b.handle("api/System.Msg/listsv2", r -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (b) {
                for (JsonObject m : b.systemMsgs) {
                    if (r.uid.equals(m.get("uid").getAsString()) && (r.param("_request_id").matches("0?")
                            || m.get("id").getAsInt() < Integer.parseInt(r.param("_request_id")))) {
                        mine.add(0, m);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : mine.subList(0, Math.min(mine.size(), r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"))))) {
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", String.valueOf(mine.size()));
            return o;
        });

        // the visitors strip: the newest visitor's avatar and name
        b.handle("api/System.Msg/recent_visitors", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("title", "最近访客");
            o.addProperty("avatar", "");
            o.addProperty("last_msg", "暂无访客");
            synchronized (b) {
                for (int i = b.visits.size() - 1; i >= 0; i--) {
                    if (r.uid.equals(b.visits.get(i).get("to_uid").getAsString())) {
                        JsonObject u = b.user(b.visits.get(i).get("uid").getAsString());
                        o.add("avatar", u.get("avatar"));
                        o.addProperty("last_msg", u.get("nickname").getAsString() + "看过你");
                        break;
                    }
                }
            }
            return o;
        });
        b.handle("api/User.Info/getCustomer", r -> {
            JsonObject o = new JsonObject();
            o.add("list", b.seed.getAsJsonObject("faq"));
            return o;
        });
        // customer service answers with its list of common questions, as a custom_faq message in the chat
        b.handle("api/Room.Message/sendFaq", r -> {
            String service = b.seed.getAsJsonObject("config").get("custom_service").getAsString();
            JsonArray lists = new JsonArray();
            for (com.google.gson.JsonElement q : b.seed.getAsJsonObject("faq").getAsJsonArray("common_problem")) {
                JsonObject item = new JsonObject();
                item.addProperty("num", lists.size() + 1);
                item.add("title", q.getAsJsonObject().get("title"));
                lists.add(item);
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", "常见问题");
            info.addProperty("desc", "，请选择您遇到的问题：");
            info.add("lists", lists);
            JsonObject m;
            synchronized (b) {
                m = new JsonObject();
                m.addProperty("status", "0");
                m.addProperty("_request_id", String.valueOf(b.messages.size() + 1));
                m.add("fromUser", b.userBase(service));
                m.add("toUser", b.userBase(r.uid));
                JsonObject d = new JsonObject();
                d.addProperty("type", "custom_faq");
                d.addProperty("msg", "常见问题");
                d.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
                d.add("info", info);
                m.add("data", d);
                b.messages.add(m);
            }
            b.push(r.uid, "message.send", m);
            return null;
        });

        // in chat: the quick phrases, the user's own templates of every kind (type 1 text, 2 voice, 3 image) and sending one
        b.handle("api/Room.Greet/lists", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : b.seed.getAsJsonArray("greet_phrases")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(list.size() + 1));
                o.addProperty("type", "1");
                o.add("content", e);
                list.add(o);
            }
            return page(r, list);
        });
        b.handle("api/room.greet/listsv2", r -> page(r, templates(r.uid, null)));
        // the template to one user, or to each of a comma-separated list (the greet-recommended-users popup)
        b.handle("api/room.greet/greetv2", r -> {
            for (JsonObject g : templates(r.uid, r.param("type"))) {
                if (g.get("id").getAsString().equals(r.param("id"))) {
                    JsonObject sent = null;
                    for (String to : r.param("to_uid").split(",")) {
                        java.util.Map<String, String> one = new java.util.HashMap<>(r.params);
                        one.put("to_uid", to);
                        Backend.Req each = new Backend.Req(r.path, one, r.uid);
                        switch (g.get("type").getAsString()) {
                            case "2":
                                sent = ChatEndpoints.send(b, each, "voice", "[语音]", info(g, "voice_url", "url", "voice_time", "time"));
                                break;
                            case "3":
                                sent = ChatEndpoints.send(b, each, "image", "[图片]", info(g, "image_url", "url", "image_width", "width", "image_height", "height"));
                                break;
                            default:
                                sent = ChatEndpoints.send(b, each, "text", g.get("content").getAsString(), null);
                        }
                        sent.addProperty("greet", "1");
                    }
                    throw new Backend.Fail("0", "打招呼成功", sent);
                }
            }
            throw new Backend.Fail("1", "招呼不存在");
        });
        // one-key greeting: answers someone who wrote first, with a quick phrase
        b.handle("api/room.greet/canOneKeyGreet", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("canGreet", canGreet(b, r.uid, r.param("to_uid")) ? "1" : "0");
            return o;
        });
        b.handle("api/room.greet/oneKeyGreet", r -> {
            if (!canGreet(b, r.uid, r.param("to_uid"))) {
                throw new Backend.Fail("1", "已打过招呼");
            }
            com.google.gson.JsonArray phrases = b.seed.getAsJsonArray("greet_phrases");
            return ChatEndpoints.send(b, r, "text", phrases.get(b.random.nextInt(phrases.size())).getAsString(), null);
        });

        greetings(b, "text", "api/Room.Greet/listsText", "api/Room.Greet/addText", "api/Room.Greet/delText", "content");
        greetings(b, "custom", "api/room.greet/custom_lists", "api/room.greet/add", "api/room.greet/del", "content");
        greetings(b, "voice", "api/room.greet/listsVoice", "api/room.greet/addVoice", "api/room.greet/delVoice", "url", "time", "note");
        greetings(b, "image", "api/room.greet/listsImage", "api/room.greet/addImage", "api/room.greet/delImage", "url", "width", "height");
    }

    /** Tells the user something as a system message (text style): stored, and sent to the socket (system.msgv2). */
    static void systemMsg(Backend b, String uid, String title, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("sub_title", text);
        content.addProperty("icon", "");
        content.addProperty("style_type", "0");
        content.addProperty("content", text);
        JsonObject m = new JsonObject();
        synchronized (b) {
            m.addProperty("id", b.systemMsgs.size() + 1);
            m.addProperty("_request_id", String.valueOf(b.systemMsgs.size() + 1));
            m.addProperty("uid", uid);
            m.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            m.add("content", content);
            m.addProperty("read", "0");
            b.systemMsgs.add(m);
        }
        JsonObject message = new JsonObject();
        message.add("create_at", m.get("create_at"));
        message.add("content", content);
        JsonObject push = new JsonObject();
        push.add("data", message);  // read as data.data, as the app's SystemMessageSocketBeanV2 holds it
        b.push(uid, "system.msgv2", push);
    }

    /** The system messages' row (address_book_type 5, pinned as "system_message"): the newest one and the unread count. */
    private void systemRow(Backend b, String me, List<JsonObject> rows) {
        JsonObject last = null;
        int unread = 0;
        synchronized (b) {
            for (JsonObject m : b.systemMsgs) {
                if (me.equals(m.get("uid").getAsString())) {
                    last = m;
                    unread += "0".equals(m.get("read").getAsString()) ? 1 : 0;
                }
            }
        }
        if (last == null) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("address_book_type", "5");
        row.addProperty("uid", "system_message");
        row.addProperty("title", "系统消息");
        row.addProperty("icon", "");
        row.addProperty("istop", tops.getOrDefault(me, new HashSet<>()).contains("system_message") ? "1" : "0");
        row.addProperty("msg_count", String.valueOf(unread));
        row.add("last_msg", last.getAsJsonObject("content").get("content"));
        row.add("update_at", last.get("create_at"));
        row.addProperty("create_at", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(last.get("create_at").getAsLong() * 1000)));
        row.addProperty("last_id", 0);
        row.addProperty("heat", 0);
        rows.add(row);
    }

    /** The customer-service row (address_book_type 1) heads the list, with or without messages, as the list reads it. */
    private static void serviceFirst(Backend b, List<JsonObject> rows) {
        String service = b.seed.getAsJsonObject("config").get("custom_service").getAsString();
        JsonObject row = null;
        for (JsonObject x : rows) {
            if (service.equals(x.get("uid").getAsString()) && "3".equals(x.get("address_book_type").getAsString())) {
                row = x;
            }
        }
        if (row == null) {
            row = b.userBase(service);
            row.addProperty("istop", "0");
            row.addProperty("last_msg", "");
            row.addProperty("msg_count", "0");
            row.addProperty("online_status", "0");
            row.addProperty("update_at", "");
            row.addProperty("heat", 0);
            row.addProperty("heatv2", "0");
        }
        rows.remove(row);
        row.addProperty("address_book_type", "1");
        rows.add(0, row);
    }

    /** The user's templates of one type (1 text, 2 voice, 3 image; null: all), each with its type. */
    private List<JsonObject> templates(String uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        String[][] kinds = {{"text", "1"}, {"voice", "2"}, {"image", "3"}};
        for (String[] k : kinds) {
            if (type == null || type.equals(k[1])) {
                for (JsonObject g : greets.getOrDefault(uid + ":" + k[0], new ArrayList<>())) {
                    JsonObject o = g.deepCopy();
                    o.addProperty("type", k[1]);
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** A message's info from a template: pairs of (info field, template field). */
    private static JsonObject info(JsonObject g, String... pairs) {
        JsonObject info = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            info.add(pairs[i], g.get(pairs[i + 1]));
        }
        return info;
    }

    /** The peer has written to the user and the user hasn't written back yet. */
    private static boolean canGreet(Backend b, String me, String peer) {
        boolean received = false;
        for (JsonObject m : ChatEndpoints.between(b, me, peer)) {
            if (m.getAsJsonObject("fromUser").get("uid").getAsString().equals(me)) {
                return false;
            }
            received = true;
        }
        return received;
    }

    /** One kind of greeting template: its list, add (the named params) and delete (id, the user's own only). */
    private void greetings(Backend b, String kind, String list, String add, String del, String... fields) {
        b.handle(list, r -> {
            List<JsonObject> all = new ArrayList<>(greets.getOrDefault(r.uid + ":" + kind, new ArrayList<>()));
            java.util.Collections.reverse(all);
            return page(r, all);
        });
        b.handle(add, r -> {
            if (r.param(fields[0]).isEmpty()) {
                throw new Backend.Fail("1", "内容不能为空");
            }
            JsonObject g = new JsonObject();
            synchronized (this) {
                g.addProperty("id", String.valueOf(nextGreetId++));
            }
            g.addProperty("uid", r.uid);
            for (String f : fields) {
                g.addProperty(f, r.param(f));
            }
            g.addProperty("status", "0");
            greets.computeIfAbsent(r.uid + ":" + kind, k -> new ArrayList<>()).add(g);
            systemMsg(b, r.uid, "招呼审核", "你的招呼已提交，审核通过后即可使用");
            return g;
        });
        b.handle(del, r -> {
            List<JsonObject> own = greets.getOrDefault(r.uid + ":" + kind, new ArrayList<>());
            if (!own.removeIf(g -> g.get("id").getAsString().equals(r.param("id")))) {
                throw new Backend.Fail("1", "删除失败");
            }
            return null;
        });
    }

    /**
     * The user's conversations, one row (FriendGreetBean) a peer: pinned first, then newest (sort 1) or most
     * messages (sort 2); type 1 only those the user has answered, type 2 only those not answered; chatted: both sides wrote.
     */
    private List<JsonObject> conversations(Backend b, String me, String sort, String type, boolean chatted) {
        Map<String, List<JsonObject>> byPeer = new LinkedHashMap<>();
        Map<String, Integer> hid = hidden.getOrDefault(me, new HashMap<>());
        synchronized (b) {
            for (JsonObject m : b.messages) {
                String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
                String to = m.getAsJsonObject("toUser").get("uid").getAsString();
                String peer = from.equals(me) ? to : to.equals(me) ? from : null;
                if (peer != null && id(m) > hid.getOrDefault(peer, 0)) {
                    byPeer.computeIfAbsent(peer, k -> new ArrayList<>()).add(m);
                }
            }
        }
        Set<String> top = tops.getOrDefault(me, new HashSet<>());
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byPeer.entrySet()) {
            List<JsonObject> ms = e.getValue();
            boolean sent = false;
            boolean received = false;
            int unread = 0;
            for (JsonObject m : ms) {
                boolean mine = m.getAsJsonObject("fromUser").get("uid").getAsString().equals(me);
                sent |= mine;
                received |= !mine;
                if (!mine && "0".equals(m.get("status").getAsString())) {
                    unread++;
                }
            }
            if ("1".equals(type) && !sent || "2".equals(type) && sent || chatted && !(sent && received)) {
                continue;
            }
            JsonObject last = ms.get(ms.size() - 1);
            JsonObject row = b.userBase(e.getKey());
            row.addProperty("address_book_type", "3");
            row.addProperty("istop", top.contains(e.getKey()) ? "1" : "0");
            row.addProperty("last_msg", preview(last.getAsJsonObject("data")));
            row.addProperty("msg_count", String.valueOf(unread));
            row.addProperty("is_chatted", sent && received ? "1" : "0");
            row.addProperty("online_status", b.online(e.getKey()) ? "1" : "0");
            row.addProperty("create_at", ms.get(0).getAsJsonObject("data").get("create_at").getAsString());
            row.addProperty("update_at", last.getAsJsonObject("data").get("create_at").getAsString());
            row.addProperty("heat", ms.size());
            row.addProperty("heatv2", String.valueOf(ms.size()));
            row.addProperty("last_id", id(last));
            row.addProperty("avatar_frame", "0");
            rows.add(row);
        }
        sort(rows, sort);
        return rows;
    }

    private static void sort(List<JsonObject> rows, String sort) {
        rows.sort((x, y) -> {
            int t = y.get("istop").getAsString().compareTo(x.get("istop").getAsString());
            if (t != 0) {
                return t;
            }
            if ("2".equals(sort)) {
                return y.get("heat").getAsInt() - x.get("heat").getAsInt();
            }
            t = Long.compare(Long.parseLong(y.get("update_at").getAsString()), Long.parseLong(x.get("update_at").getAsString()));
            return t != 0 ? t : y.get("last_id").getAsInt() - x.get("last_id").getAsInt();
        });
    }

    private static String preview(JsonObject data) {
        switch (data.get("type").getAsString()) {
            case "text":
                return data.get("msg").getAsString();
            case "image":
                return "[图片]";
            case "voice":
                return "[语音]";
            default:
                return "[消息]";
        }
    }

    /** One page of rows: _request_id is the row's place in the list; a page starts after the given one. */
    private static JsonObject page(Backend.Req r, List<JsonObject> all) {
        int from = r.param("_request_id").isEmpty() ? 0 : Integer.parseInt(r.param("_request_id"));
        int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + rows); i++) {
            JsonObject row = all.get(i).deepCopy();
            row.addProperty("_request_id", String.valueOf(i + 1));
            // the list shows the time of the last message as the server words it
            // (a group without messages has no time)
            if (row.has("update_at") && row.get("update_at").getAsString().matches("\\d+")) {
                long at = Long.parseLong(row.get("update_at").getAsString());
                row.addProperty("update_at", at == 0 ? "" : new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(at * 1000)));
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", String.valueOf(all.size()));
        return o;
    }

    private static int lastId(Backend b, String me, String peer) {
        int last = 0;
        synchronized (b) {
            for (JsonObject m : b.messages) {
                String from = m.getAsJsonObject("fromUser").get("uid").getAsString();
                String to = m.getAsJsonObject("toUser").get("uid").getAsString();
                if (from.equals(me) && to.equals(peer) || from.equals(peer) && to.equals(me)) {
                    last = id(m);
                }
            }
        }
        return last;
    }

    private static int id(JsonObject m) {
        return Integer.parseInt(m.get("_request_id").getAsString());
    }
}
