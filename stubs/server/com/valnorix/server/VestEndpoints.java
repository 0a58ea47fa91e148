package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/** The endpoints only the vest skin calls: the avatar pictures to choose from, and the page of its home's web game. */
final class VestEndpoints {

    private VestEndpoints() {
    }

    static void register(Backend b) {
        // the avatars the users have set, a page of them ({list: [url, ...]})
        b.handle("api/Third.Moments/getAvatars", r -> {
            Set<String> avatars = new LinkedHashSet<>();
            synchronized (b) {
                for (JsonObject u : b.users.values()) {
                    if (u.has("avatar") && !u.get("avatar").getAsString().isEmpty()) {
                        avatars.add(u.get("avatar").getAsString());
                    }
                }
            }
            int start = r.param("_request_id").isEmpty() ? 0 : Integer.parseInt(r.param("_request_id"));
            int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
            JsonArray list = new JsonArray();
            avatars.stream().skip(start).limit(rows).forEach(a -> list.add(new JsonPrimitive(a)));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // the web game of the vest home (pref home_game_url; the game's host is not rebuilt): a page with the other
        // players, each a link the app's bridge meiliao://lehai/open?id= turns into that user's card
        b.handleOpen("game", r -> {
            StringBuilder html = new StringBuilder("<html><body><script>window.restartGame = function () {};"
                    + " window.stopGame = function () {};</script>");
            for (JsonObject u : b.users.values()) {
                if (!u.get("uid").getAsString().equals(r.param("uid"))) {
                    html.append("<p><a href=\"meiliao://lehai/open?id=").append(u.get("uid").getAsString()).append("\">")
                            .append(u.get("nickname").getAsString()).append("</a></p>");
                }
            }
            return new Backend.Raw(200, "text/html; charset=utf-8",
                    html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
