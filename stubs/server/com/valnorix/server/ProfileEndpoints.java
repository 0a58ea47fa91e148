package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The endpoints of PROFILE: how complete the own profile is and its rewards (points, each once), the own album and
 * videos, voice signature, gender and WeChat id; and, for SOCIAL, a user's photos and videos as others see them: the
 * banner, likes, comments (VIPs only: 1010) and comment likes. A media type is "1" for a video, "2" for a photo.
 */
final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(Backend b) {
        // every album photo, oldest first: {id, uid, image_url, ...}
        List<JsonObject> album = new ArrayList<>();
        // comments on photos and videos, newest first: {id, key (type:resources_id), uid, nickname, avatar, content, likers}
        List<JsonObject> comments = new ArrayList<>();
        int[] nextId = {1};

        b.handle("api/User.Album/lists", r -> SocialEndpoints.page(r, of(album, owner(r))));
        b.handle("api/User.Album/lists_message", r -> SocialEndpoints.page(r, of(album, owner(r))));
        b.handle("api/User.Album/add", r -> {
            if (r.param("image_url").isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(nextId[0]++));
            p.addProperty("uid", r.uid);
            p.addProperty("image_url", r.param("image_url"));
            // an anchor's photos can be locked (have_lock "1"); lock_status "1" open, "2" locked
            p.addProperty("lock_status", "1");
            p.addProperty("album_status", "1");
            p.addProperty("have_lock", "2".equals(b.user(r.uid).get("user_type").getAsString()) ? "1" : "0");
            p.addProperty("checkStatus", "1");
            p.addProperty("loveNum", "0");
            p.addProperty("commentNum", "0");
            p.addProperty("is_love", "0");
            p.add("text_signature", b.user(r.uid).get("text_signature"));
            p.add("lovers", new JsonArray());
            album.add(p);
            b.user(r.uid).addProperty("album_count", String.valueOf(of(album, r.uid).size()));
            return p;
        });
        b.handle("api/User.Album/del", r -> {
            Object o = del(album, r);
            b.user(r.uid).add("album_count", ((JsonObject) o).get("album_count"));
            return o;
        });
        b.handle("api/User.Album/setLockStatus", r -> {
            for (JsonObject p : of(album, r.uid)) {
                if (p.get("id").getAsString().equals(r.param("album_id"))) {
                    boolean lock = "2".equals(r.param("lock_status"));
                    p.addProperty("lock_status", lock ? "2" : "1");
                    p.addProperty("album_status", lock ? "0" : "1");
                    return null;
                }
            }
            throw new Backend.Fail("1", "操作失败");
        });

        // the users' videos are b.videos, which FEED's city video feed shows too
        b.handle("api/User.Video/lists", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : b.videos) {
                if (v.get("uid").getAsString().equals(owner(r))) {
                    JsonObject o = new JsonObject();
                    o.add("id", v.get("video_id"));
                    o.add("image_url", v.get("image_url"));
                    o.add("video_url", v.get("video_url"));
                    o.add("video_time", v.get("video_time"));
                    o.addProperty("video_status", "1");
                    o.addProperty("check_status", "1");
                    mine.add(o);
                }
            }
            return SocialEndpoints.page(r, mine);
        });
        b.handle("api/User.Video/add", r -> {
            // the own videos screen sends its cover as image_url, the moment poster as video_cover_url
            String cover = r.param("image_url").isEmpty() ? r.param("video_cover_url") : r.param("image_url");
            if (r.param("video_url").isEmpty() || cover.isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            JsonObject v = new JsonObject();
            for (String k : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "text_signature", "user_type"}) {
                v.add(k, b.user(r.uid).get(k));
            }
            String id = "v" + nextId[0]++;
            v.addProperty("video_id", id);
            v.addProperty("_request_id", id);
            v.addProperty("video_url", r.param("video_url"));
            v.addProperty("image_url", cover);
            v.addProperty("video_time", r.param("video_time"));
            v.add("lovers", new JsonArray());
            v.addProperty("comment_num", "0");
            v.addProperty("share_num", "0");
            v.addProperty("click_num", "0");
            b.videos.add(0, v);
            JsonObject o = new JsonObject();
            o.addProperty("videoId", id);
            return o;
        });
        b.handle("api/User.Video/del", r -> {
            List<String> ids = Arrays.asList(r.param("id").split(","));
            if (!b.videos.removeIf(v -> v.get("uid").getAsString().equals(r.uid) && ids.contains(v.get("video_id").getAsString()))) {
                throw new Backend.Fail("1", "删除失败");
            }
            JsonObject o = new JsonObject();
            o.addProperty("video_count", BaseEndpoints.info(b, r.uid, r.uid).get("video_count").getAsString());
            return o;
        });

        b.handle("api/User.Info/infoCompleteProgressV2", r -> {
            JsonObject u = b.user(r.uid);
            int fields = 0;
            int filled = 0;
            JsonObject o = new JsonObject();
            JsonArray due = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("info_rewards")) {
                JsonObject reward = e.getAsJsonObject();
                boolean done = true;
                for (JsonElement f : reward.getAsJsonArray("fields")) {
                    fields++;
                    if (filled(u, f.getAsString())) {
                        filled++;
                    } else {
                        done = false;
                    }
                }
                String id = reward.get("id").getAsString();
                if (done && !given(u).contains(new com.google.gson.JsonPrimitive(id))) {
                    due.add(id);
                } else if (!done) {
                    String part = reward.get("part").getAsString();
                    o.addProperty("photo".equals(part) ? "note" : "note_" + part,
                            reward.get("title").getAsString() + "可得" + reward.get("reward").getAsString() + "积分");
                }
            }
            o.addProperty("progress", String.valueOf(filled * 100 / fields));
            o.add("reward_ids", due);
            return o;
        });
        b.handle("api/User.Info/infoCompleteGive", r -> {
            JsonObject u = b.user(r.uid);
            for (JsonElement e : b.seed.getAsJsonArray("info_rewards")) {
                JsonObject reward = e.getAsJsonObject();
                if (!reward.get("id").getAsString().equals(r.param("id"))) {
                    continue;
                }
                for (JsonElement f : reward.getAsJsonArray("fields")) {
                    if (!filled(u, f.getAsString())) {
                        throw new Backend.Fail("1", "资料还未完善");
                    }
                }
                if (given(u).contains(new com.google.gson.JsonPrimitive(r.param("id")))) {
                    throw new Backend.Fail("1", "奖励已领取");
                }
                given(u).add(r.param("id"));
                u.addProperty("points", String.valueOf(Integer.parseInt(u.get("points").getAsString())
                        + Integer.parseInt(reward.get("reward").getAsString())));
                JsonObject o = new JsonObject();
                o.addProperty("reward_id", r.param("id"));
                o.add("reward", reward.get("reward"));
                o.add("reward_title", reward.get("title"));
                o.addProperty("reward_note", "已存入积分");
                o.addProperty("reward_unit", "积分");
                return o;
            }
            throw new Backend.Fail("1", "奖励不存在");
        });

        b.handle("api/User.Info/userBanner", r -> {
            List<JsonObject> banner = new ArrayList<>();
            for (JsonObject v : b.videos) {
                if (v.get("uid").getAsString().equals(owner(r))) {
                    JsonObject o = media(v, "1", v.get("video_id"), r.uid, comments);
                    o.add("video_url", v.get("video_url"));
                    o.add("video_time", v.get("video_time"));
                    o.addProperty("video_status", "1");
                    banner.add(o);
                }
            }
            for (JsonObject p : of(album, owner(r))) {
                JsonObject o = media(p, "2", p.get("id"), r.uid, comments);
                o.add("album_status", p.get("album_status"));
                banner.add(o);
            }
            return SocialEndpoints.page(r, banner);
        });
        b.handle("api/User.Video/love", r -> love(resource(b, album, r), r.uid, true));
        b.handle("api/User.Video/cancellove", r -> love(resource(b, album, r), r.uid, false));
        b.handle("api/User.Video/comment", r -> {
            JsonObject res = resource(b, album, r);
            if (!"1".equals(b.user(r.uid).get("is_vip").getAsString())) {
                throw new Backend.Fail("1010", "开通会员后才能评论");
            }
            if (r.param("content").isEmpty()) {
                throw new Backend.Fail("1", "请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextId[0]++));
            c.addProperty("key", r.param("type") + ":" + r.param("resources_id"));
            c.addProperty("uid", r.uid);
            c.add("nickname", b.user(r.uid).get("nickname"));
            c.add("avatar", b.user(r.uid).get("avatar"));
            c.addProperty("content", r.param("content"));
            c.addProperty("create_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            c.add("likers", new JsonArray());
            comments.add(0, c);
            JsonObject o = new JsonObject();
            o.addProperty("comment_num", String.valueOf(commentsOf(comments, r.param("type"), res).size()));
            return o;
        });
        b.handle("api/User.Video/commentlist", r -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject c : commentsOf(comments, r.param("type"), resource(b, album, r))) {
                JsonObject o = c.deepCopy();
                o.remove("likers");
                o.addProperty("likesnumber", String.valueOf(c.getAsJsonArray("likers").size()));
                o.addProperty("is_comment", c.getAsJsonArray("likers").contains(new com.google.gson.JsonPrimitive(r.uid)));
                shown.add(o);
            }
            return SocialEndpoints.page(r, shown);
        });
        b.handle("api/User.Video/setFabulous", r -> {
            for (JsonObject c : comments) {
                if (c.get("id").getAsString().equals(r.param("comment_id"))) {
                    JsonArray likers = c.getAsJsonArray("likers");
                    likers.remove(new com.google.gson.JsonPrimitive(r.uid));
                    if ("1".equals(r.param("type"))) {
                        likers.add(r.uid);
                    }
                    return null;
                }
            }
            throw new Backend.Fail("1", "评论不存在");
        });

        b.handle("api/User.Info/addvoicesignature", r -> {
            if (r.param("voice_signature").isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            JsonObject u = b.user(r.uid);
            u.addProperty("voice_signature", r.param("voice_signature"));
            u.addProperty("voice_signature_time", r.param("voice_signature_time"));
            // a new voice signature waits for review
            u.addProperty("voice_signature_status", "1");
            return voice(u);
        });
        b.handle("api/User.Info/delVoiceSignature", r -> {
            JsonObject u = b.user(r.uid);
            u.addProperty("voice_signature", "");
            u.addProperty("voice_signature_time", "0");
            u.addProperty("voice_signature_status", "0");
            return voice(u);
        });
        b.handle("api/User.Info/setSex", r -> {
            if (!r.param("sex").matches("1|2")) {
                throw new Backend.Fail("1", "请选择性别");
            }
            b.user(r.uid).addProperty("sex", r.param("sex"));
            return null;
        });
        b.handle("api/User.Wx/add", r -> {
            if (r.param("wx").isEmpty()) {
                throw new Backend.Fail("1", "请输入你的微信号");
            }
            // a new WeChat id waits for review
            b.user(r.uid).addProperty("wx", r.param("wx"));
            b.user(r.uid).addProperty("wx_status", "1");
            return null;
        });
    }

    /** The photo (type 2) or video (type 1) that resources_id names. */
    private static JsonObject resource(Backend b, List<JsonObject> album, Backend.Req r) throws Backend.Fail {
        boolean video = "1".equals(r.param("type"));
        for (JsonObject o : video ? b.videos : album) {
            if (o.get(video ? "video_id" : "id").getAsString().equals(r.param("resources_id"))) {
                return o;
            }
        }
        throw new Backend.Fail("1", "内容不存在");
    }

    private static List<JsonObject> commentsOf(List<JsonObject> comments, String type, JsonObject res) {
        String key = type + ":" + ("1".equals(type) ? res.get("video_id") : res.get("id")).getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("key").getAsString().equals(key)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A photo or video as the viewer sees it in a user's banner (UserBannerBean). */
    private static JsonObject media(JsonObject m, String type, JsonElement id, String viewer, List<JsonObject> comments) {
        JsonObject o = new JsonObject();
        o.add("id", id);
        o.add("uid", m.get("uid"));
        o.addProperty("type", type);
        o.add("image_url", m.get("image_url"));
        o.addProperty("check_status", "1");
        o.addProperty("love_num", String.valueOf(m.getAsJsonArray("lovers").size()));
        o.addProperty("is_love", m.getAsJsonArray("lovers").contains(new com.google.gson.JsonPrimitive(viewer)) ? "1" : "0");
        o.addProperty("comment_num", String.valueOf(commentsOf(comments, type, m).size()));
        o.add("text_signature", m.get("text_signature"));
        return o;
    }

    private static JsonObject love(JsonObject m, String uid, boolean love) {
        JsonArray lovers = m.getAsJsonArray("lovers");
        lovers.remove(new com.google.gson.JsonPrimitive(uid));
        if (love) {
            lovers.add(uid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("love_num", String.valueOf(lovers.size()));
        o.addProperty("love_count", String.valueOf(lovers.size()));
        return o;
    }

    private static JsonObject voice(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"voice_signature", "voice_signature_time", "voice_signature_status"}) {
            o.add(k, u.get(k));
        }
        return o;
    }

    /** Whether the user has filled in this field (an album: a photo; labels: one chosen). */
    private static boolean filled(JsonObject u, String field) {
        String v = u.has(field) ? u.get(field).getAsString() : "";
        return !v.isEmpty() && !"0".equals(v) && !v.matches("[\\[\\],\\s]*");
    }

    /** The ids of the profile rewards the user has had. */
    private static JsonArray given(JsonObject u) {
        if (!u.has("info_rewards_given")) {
            u.add("info_rewards_given", new JsonArray());
        }
        return u.getAsJsonArray("info_rewards_given");
    }

    private static String owner(Backend.Req r) {
        return r.param("to_uid").isEmpty() ? r.uid : r.param("to_uid");
    }

    /** The user's items, newest first. */
    private static List<JsonObject> of(List<JsonObject> all, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get("uid").getAsString().equals(uid)) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** Deletes the caller's items whose ids are listed in id (comma separated). */
    private static Object del(List<JsonObject> all, Backend.Req r) throws Backend.Fail {
        List<String> ids = Arrays.asList(r.param("id").split(","));
        if (!all.removeIf(o -> o.get("uid").getAsString().equals(r.uid) && ids.contains(o.get("id").getAsString()))) {
            throw new Backend.Fail("1", "删除失败");
        }
        JsonObject o = new JsonObject();
        o.addProperty("album_count", String.valueOf(of(all, r.uid).size()));
        return o;
    }
}
