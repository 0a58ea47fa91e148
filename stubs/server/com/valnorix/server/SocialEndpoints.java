package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The endpoints of SOCIAL: fans, follows and friends, the block list, feedback, reports, work status, IP display, logout. */
final class SocialEndpoints {

    private SocialEndpoints() {
    }

    static void register(Backend b) {
        Map<String, Map<String, String>> blocks = b.blocks;

        b.handle("api/User.Attention/fans", r -> page(r, relations(b, r.uid, true, false)));
        b.handle("api/User.Attention/lists", r -> page(r, relations(b, r.uid, false, true)));
        b.handle("api/user.Attention/mutual_attention", r -> page(r, relations(b, r.uid, true, true)));

        b.handle("api/User.Black/add", r -> {
            if (b.user(r.param("to_uid")) == null || r.param("to_uid").equals(r.uid)) {
                throw new Backend.Fail("1", "操作失败");
            }
            blocks.computeIfAbsent(r.uid, k -> new LinkedHashMap<>())
                    .put(r.param("to_uid"), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return null;
        });
        b.handle("api/User.Black/del", r -> {
            if (blocks.computeIfAbsent(r.uid, k -> new LinkedHashMap<>()).remove(r.param("to_uid")) == null) {
                throw new Backend.Fail("1", "操作失败");
            }
            return null;
        });
        b.handle("api/User.Black/lists", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, String> e : blocks.computeIfAbsent(r.uid, k -> new LinkedHashMap<>()).entrySet()) {
                JsonObject u = b.user(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.add("nickname", u.get("nickname"));
                o.add("avatar", u.get("avatar"));
                o.addProperty("create_at", e.getValue());
                list.add(0, o);
            }
            return page(r, list);
        });

        b.handle("api/User.Info/feedback", r -> report(b, r, "content", "contact", "images"));
        b.handle("api/Room.Live/complain", r -> report(b, r, "content", "to_uid", "room_id", "room_type", "title", "images"));

        b.handle("api/User.Info/setworkstatus", r -> {
            b.user(r.uid).addProperty("work_status", r.param("status"));
            JsonObject o = new JsonObject();
            o.addProperty("work_status", r.param("status"));
            return o;
        });
        b.handle("api/User.Info/getShowIp", r -> showIp(b, r.uid));
        b.handle("api/User.Info/setShowIp", r -> {
            b.user(r.uid).addProperty("is_show_ip", r.param("is_show"));
            return showIp(b, r.uid);
        });
        b.handle("api/User.Account/logout", r -> {
            b.tokens.remove(b.user(r.uid).get("token").getAsString());
            b.user(r.uid).remove("token");
            return null;
        });
    }

    /**
     * The users related to uid as FansBean items: fans (they follow uid), follows (uid follows them), or friends
     * (both); is_attention tells whether uid follows the user.
     */
    private static List<JsonObject> relations(Backend b, String uid, boolean fans, boolean follows) {
        List<JsonObject> list = new ArrayList<>();
        for (String other : b.users.keySet()) {
            boolean isFan = b.follows(other).contains(uid);
            boolean followed = b.follows(uid).contains(other);
            if ((!fans || isFan) && (!follows || followed) && !other.equals(uid)) {
                JsonObject o = b.userBase(other);
                o.addProperty("id", other);
                o.add("text_signature", b.user(other).get("text_signature"));
                o.addProperty("is_attention", followed ? "1" : "0");
                list.add(o);
            }
        }
        return list;
    }

    /** One page of a list (BaseListBean): _rows items after the item whose _request_id is given (none or "0": the first). */
    static JsonObject page(Backend.Req r, List<JsonObject> all) {
        int start = 0;
        if (!r.param("_request_id").isEmpty() && !"0".equals(r.param("_request_id"))) {
            start = Integer.parseInt(r.param("_request_id"));
        }
        int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + rows); i++) {
            JsonObject o = all.get(i).deepCopy();
            o.addProperty("_request_id", String.valueOf(i + 1));
            o.addProperty("requestId", String.valueOf(i + 1));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", String.valueOf(all.size()));
        return o;
    }

    private static Object report(Backend b, Backend.Req r, String... fields) throws Backend.Fail {
        if (r.param(fields[0]).isEmpty()) {
            throw new Backend.Fail("1", "提交失败");
        }
        JsonObject e = new JsonObject();
        e.addProperty("path", r.path);
        e.addProperty("uid", r.uid);
        for (String f : fields) {
            e.addProperty(f, r.param(f));
        }
        b.reports.add(e);
        return null;
    }

    private static JsonObject showIp(Backend b, String uid) {
        JsonObject u = b.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("is_show", u.has("is_show_ip") ? u.get("is_show_ip").getAsString() : "1");
        return o;
    }
}
