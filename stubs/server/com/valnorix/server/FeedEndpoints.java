package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The endpoints of FEED: moments (post, list newest first, by author or by a cate_id list, like, comment, count a
 * view, delete own) and the city video feed (the users' videos, User.Video/add; like, follow its author, share, count a
 * play, comments and comment likes; a non-VIP gets 1010 for a comment and for the full-screen feed's later pages). Lists page by _request_id (the last id seen, 0 for the first page) and _rows.
 */
final class FeedEndpoints {

    private FeedEndpoints() {
    }

    static void register(Backend b) {
        List<JsonObject> moments = new ArrayList<>();
        List<JsonObject> videos = b.videos;
        List<JsonObject> videoComments = new ArrayList<>();
        int[] nextId = {1};

        b.handle("api/Third.Moments/addMoments", r -> {
            if (r.param("content").isEmpty() && r.param("imgs").isEmpty() && r.param("video_url").isEmpty()) {
                throw new Backend.Fail("1", "请输入内容");
            }
            JsonObject m = author(b, r.uid);
            String id = String.valueOf(nextId[0]++);
            m.addProperty("id", id);
            m.addProperty("_request_id", id);
            m.addProperty("content", r.param("content"));
            m.addProperty("cate_id", r.param("cate_id").isEmpty() ? "0" : r.param("cate_id"));
            JsonArray imgs = new JsonArray();
            for (String img : r.param("imgs").split(",")) {
                if (!img.isEmpty()) {
                    imgs.add(img);
                }
            }
            m.add("imgs", imgs);
            m.addProperty("video_url", r.param("video_url"));
            m.addProperty("video_cover_url", r.param("video_cover_url"));
            m.addProperty("video_time", r.param("video_time"));
            m.add("lovers", new JsonArray());
            m.add("comment", new JsonArray());
            m.addProperty("show_num", "0");
            m.addProperty("time_format", "刚刚");
            m.addProperty("create_at", now());
            m.addProperty("create_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            moments.add(0, m);
            JsonObject author = b.user(r.uid);
            author.addProperty("moments_num", String.valueOf((author.has("moments_num") ? author.get("moments_num").getAsInt() : 0) + 1));
            JsonObject data = new JsonObject();
            data.addProperty("moments_id", id);
            return data;
        });
        b.handle("api/Third.Moments/listMoments", r -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject m : moments) {
                if (b.blocks.getOrDefault(r.uid, Collections.emptyMap()).containsKey(m.get("uid").getAsString())) {
                    continue;
                }
                if (!r.param("to_uid").isEmpty() && !r.param("to_uid").equals(m.get("uid").getAsString())) {
                    continue;
                }
                if ("1".equals(r.param("is_love_moments")) && !lovers(m).contains(r.uid)) {
                    continue;
                }
                if (!r.param("cate_id").isEmpty()
                        && !Arrays.asList(r.param("cate_id").split(",")).contains(m.get("cate_id").getAsString())) {
                    continue;
                }
                JsonObject v = m.deepCopy();
                v.remove("lovers");
                v.addProperty("is_love", lovers(m).contains(r.uid) ? "1" : "0");
                v.addProperty("love_count", String.valueOf(lovers(m).size()));
                v.addProperty("comment_num", String.valueOf(m.getAsJsonArray("comment").size()));
                v.addProperty("is_attention", b.follows(r.uid).contains(m.get("uid").getAsString()) ? "1" : "0");
                // the viewer has commented on it
                v.addProperty("is_interaction", "0");
                for (JsonElement c : m.getAsJsonArray("comment")) {
                    if (c.getAsJsonObject().get("uid").getAsString().equals(r.uid)) {
                        v.addProperty("is_interaction", "1");
                    }
                }
                shown.add(v);
            }
            return page(shown, r);
        });
        // a user's newest moments as pictures on the user's page (MomentNewBean): the first image or the video's cover
        b.handle("api/Third.Moments/listMomentsNewest", r -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject m : moments) {
                JsonArray imgs = m.getAsJsonArray("imgs");
                String pic = imgs.size() > 0 ? imgs.get(0).getAsString() : m.get("video_cover_url").getAsString();
                if (m.get("uid").getAsString().equals(r.param("to_uid")) && !pic.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.add("moments_id", m.get("id"));
                    o.add("_request_id", m.get("_request_id"));
                    o.addProperty("imgs", pic);
                    shown.add(o);
                }
            }
            return page(shown, r);
        });
        b.handle("api/Third.Moments/love", r -> love(moment(moments, r), r.uid, true));
        b.handle("api/Third.Moments/cancellove", r -> love(moment(moments, r), r.uid, false));
        b.handle("api/Third.Moments/addShowNum", r -> {
            JsonObject m = moment(moments, r);
            m.addProperty("show_num", String.valueOf(m.get("show_num").getAsInt() + 1));
            return null;
        });
        b.handle("api/Third.Moments/delMoments", r -> {
            JsonObject m = moment(moments, r);
            if (!r.uid.equals(m.get("uid").getAsString())) {
                throw new Backend.Fail("1", "只能删除自己的动态");
            }
            moments.remove(m);
            return null;
        });
        b.handle("api/Third.Moments/addComment", r -> {
            JsonObject m = moment(moments, r);
            if (r.param("content").isEmpty()) {
                throw new Backend.Fail("1", "请输入评论内容");
            }
            JsonObject c = author(b, r.uid);
            c.addProperty("id", String.valueOf(nextId[0]++));
            c.addProperty("content", r.param("content"));
            c.addProperty("time_format", "刚刚");
            c.addProperty("create_at", now());
            JsonObject to = b.user(r.param("to_uid"));
            c.addProperty("to_uid", r.param("to_uid"));
            c.addProperty("to_nickname", to == null ? "" : to.get("nickname").getAsString());
            m.getAsJsonArray("comment").add(c);
            return null;
        });

        for (String p : new String[]{"api/home.Cityvideo/lists", "api/home.Cityvideo/newLists"}) {
            b.handle(p, r -> {
                // the full-screen feed shows a non-VIP its first page only
                if (p.endsWith("/lists") && !r.param("_request_id").isEmpty() && !"0".equals(r.param("_request_id"))
                        && !vip(b, r.uid)) {
                    throw new Backend.Fail("1010", "开通VIP才能观看更多视频");
                }
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject v : videos) {
                    shown.add(videoView(b, v, r.uid));
                }
                return page(shown, r);
            });
        }
        b.handle("api/home.Cityvideo/love", r -> love(video(videos, r), r.uid, true));
        b.handle("api/home.Cityvideo/cancellove", r -> love(video(videos, r), r.uid, false));
        b.handle("api/home.Cityvideo/attention", r -> follow(b, video(videos, r), r.uid, true));
        b.handle("api/home.Cityvideo/cancelattention", r -> follow(b, video(videos, r), r.uid, false));
        b.handle("api/home.Cityvideo/share", r -> {
            JsonObject v = video(videos, r);
            v.addProperty("share_num", String.valueOf(v.get("share_num").getAsInt() + 1));
            JsonObject count = new JsonObject();
            count.addProperty("share_num", v.get("share_num").getAsString());
            return count;
        });
        b.handle("api/home.Cityvideo/click", r -> {
            JsonObject v = video(videos, r);
            v.addProperty("click_num", String.valueOf(v.get("click_num").getAsInt() + 1));
            return videoView(b, v, r.uid);
        });
        b.handle("api/home.Cityvideo/comment", r -> {
            JsonObject v = video(videos, r);
            if (!vip(b, r.uid)) {
                throw new Backend.Fail("1010", "开通会员才可以评论");
            }
            if (r.param("content").isEmpty()) {
                throw new Backend.Fail("1", "请输入评论内容");
            }
            JsonObject c = author(b, r.uid);
            String id = String.valueOf(nextId[0]++);
            c.addProperty("id", id);
            c.addProperty("_request_id", id);
            c.addProperty("video_id", v.get("video_id").getAsString());
            c.addProperty("content", r.param("content"));
            c.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
            c.add("likers", new JsonArray());
            videoComments.add(0, c);
            v.addProperty("comment_num", String.valueOf(v.get("comment_num").getAsInt() + 1));
            // the video's counts, which the app posts on as its event
            JsonObject count = new JsonObject();
            count.addProperty("love_num", String.valueOf(lovers(v).size()));
            count.addProperty("share_num", v.get("share_num").getAsString());
            return count;
        });
        b.handle("api/home.Cityvideo/commentlist", r -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject c : videoComments) {
                if (c.get("video_id").getAsString().equals(r.param("video_id"))) {
                    JsonObject view = c.deepCopy();
                    view.remove("likers");
                    view.addProperty("likesnumber", String.valueOf(c.getAsJsonArray("likers").size()));
                    view.addProperty("is_comment", lovers(c, "likers").contains(r.uid));
                    shown.add(view);
                }
            }
            return page(shown, r);
        });
        b.handle("api/home.Cityvideo/setFabulous", r -> {
            JsonObject c = find(videoComments, "id", r.param("comment_id"));
            JsonArray likers = c.getAsJsonArray("likers");
            Set<String> set = lovers(c, "likers");
            if ("1".equals(r.param("type")) && !set.contains(r.uid)) {
                likers.add(r.uid);
            } else if (!"1".equals(r.param("type")) && set.contains(r.uid)) {
                likers.remove(new com.google.gson.JsonPrimitive(r.uid));
            }
            return null;
        });
        b.handle("api/home.Cityvideo/commentdel", r -> {
            JsonObject c = find(videoComments, "id", r.param("id"));
            if (!r.uid.equals(c.get("uid").getAsString())) {
                throw new Backend.Fail("1", "只能删除自己的评论");
            }
            videoComments.remove(c);
            JsonObject v = find(videos, "video_id", c.get("video_id").getAsString());
            v.addProperty("comment_num", String.valueOf(v.get("comment_num").getAsInt() - 1));
            return null;
        });
    }

    private static boolean vip(Backend b, String uid) {
        JsonObject u = b.user(uid);
        return "1".equals(u.get("is_vip").getAsString()) || "1".equals(u.get("is_svip").getAsString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static JsonObject author(Backend b, String uid) {
        JsonObject u = b.user(uid);
        JsonObject a = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "avatar", "sex", "age", "level"}) {
            a.add(k, u.get(k));
        }
        return a;
    }

    private static Set<String> lovers(JsonObject o) {
        return lovers(o, "lovers");
    }

    private static Set<String> lovers(JsonObject o, String key) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            set.add(e.getAsString());
        }
        return set;
    }

    private static JsonObject find(List<JsonObject> list, String key, String id) throws Backend.Fail {
        for (JsonObject o : list) {
            if (o.get(key).getAsString().equals(id)) {
                return o;
            }
        }
        throw new Backend.Fail("1", "内容不存在");
    }

    private static JsonObject moment(List<JsonObject> moments, Backend.Req r) throws Backend.Fail {
        return find(moments, "id", r.param("moments_id"));
    }

    private static JsonObject video(List<JsonObject> videos, Backend.Req r) throws Backend.Fail {
        return find(videos, "video_id", r.param("video_id"));
    }

    private static JsonObject love(JsonObject o, String uid, boolean love) {
        Set<String> set = lovers(o);
        if (love && !set.contains(uid)) {
            o.getAsJsonArray("lovers").add(uid);
        } else if (!love && set.contains(uid)) {
            o.getAsJsonArray("lovers").remove(new com.google.gson.JsonPrimitive(uid));
        }
        String n = String.valueOf(o.getAsJsonArray("lovers").size());
        JsonObject count = new JsonObject();
        count.addProperty("love_count", n);
        count.addProperty("love_num", n);
        return count;
    }

    private static Object follow(Backend b, JsonObject v, String uid, boolean add) {
        Set<String> mine = b.follows(uid);
        if (add) {
            mine.add(v.get("uid").getAsString());
        } else {
            mine.remove(v.get("uid").getAsString());
        }
        return null;
    }

    private static JsonObject videoView(Backend b, JsonObject v, String uid) {
        JsonObject view = v.deepCopy();
        view.remove("lovers");
        view.addProperty("is_love", lovers(v).contains(uid) ? "1" : "0");
        view.addProperty("love_num", String.valueOf(lovers(v).size()));
        view.addProperty("is_attention", b.follows(uid).contains(v.get("uid").getAsString()) ? "1" : "0");
        return view;
    }

    /** One page, newest first: the items after the one whose _request_id the caller sent (0: from the top). */
    static JsonObject page(List<JsonObject> items, Backend.Req r) {
        int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
        String after = r.param("_request_id");
        int from = 0;
        if (!after.isEmpty() && !"0".equals(after)) {
            for (int i = 0; i < items.size(); i++) {
                if (after.equals(items.get(i).get("_request_id").getAsString())) {
                    from = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
