package com.valnorix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The endpoints of PROFILE: the own album and videos, voice signature, gender and WeChat id. */
final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(Backend b) {
        // every album photo, oldest first: {id, uid, image_url, ...}
        List<JsonObject> album = new ArrayList<>();
        int[] nextId = {1};

        b.handle("api/User.Album/lists", r -> SocialEndpoints.page(r, of(album, owner(r))));
        b.handle("api/User.Album/add", r -> {
            if (r.param("image_url").isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(nextId[0]++));
            p.addProperty("uid", r.uid);
            p.addProperty("image_url", r.param("image_url"));
            p.addProperty("lock_status", "0");
            p.addProperty("album_status", "1");
            p.addProperty("have_lock", "0");
            p.addProperty("checkStatus", "1");
            p.addProperty("loveNum", "0");
            p.addProperty("commentNum", "0");
            p.addProperty("isLove", "0");
            p.add("text_signature", b.user(r.uid).get("text_signature"));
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
                    boolean lock = "1".equals(r.param("lock_status"));
                    p.addProperty("lock_status", lock ? "1" : "0");
                    p.addProperty("have_lock", lock ? "1" : "0");
                    p.addProperty("album_status", lock ? "0" : "1");
                    return null;
                }
            }
            throw new Backend.Fail("1", "操作失败");
        });

        // the videos themselves are FEED's (api/User.Video/add puts them in b.videos)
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
        b.handle("api/User.Video/del", r -> {
            List<String> ids = Arrays.asList(r.param("id").split(","));
            if (!b.videos.removeIf(v -> v.get("uid").getAsString().equals(r.uid) && ids.contains(v.get("video_id").getAsString()))) {
                throw new Backend.Fail("1", "删除失败");
            }
            return null;
        });

        b.handle("api/User.Info/addvoicesignature", r -> {
            if (r.param("voice_signature").isEmpty()) {
                throw new Backend.Fail("1", "上传失败");
            }
            JsonObject u = b.user(r.uid);
            u.addProperty("voice_signature", r.param("voice_signature"));
            u.addProperty("voice_signature_time", r.param("voice_signature_time"));
            u.addProperty("voice_signature_status", "0");
            return null;
        });
        b.handle("api/User.Info/delVoiceSignature", r -> {
            JsonObject u = b.user(r.uid);
            u.addProperty("voice_signature", "");
            u.addProperty("voice_signature_time", "0");
            u.addProperty("voice_signature_status", "0");
            return null;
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
            b.user(r.uid).addProperty("wx_status", "0");
            return null;
        });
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
