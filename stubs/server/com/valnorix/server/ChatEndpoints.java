package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The endpoints of CHAT: the state of a 1:1 conversation and its history, paged back from the newest message. */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(Backend b) {
        b.handle("api/Room.Message/getContactStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("contactStatus", between(b, r.uid, r.param("to_uid")).isEmpty() ? "0" : "1");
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

    /** The messages the two users sent each other, oldest first. */
    private static List<JsonObject> between(Backend b, String me, String other) {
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
