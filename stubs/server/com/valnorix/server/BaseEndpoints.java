package com.valnorix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Map;

/** The endpoints of START and CORE: login, the own user, follows, config, reports, call answers, OSS sign. */
final class BaseEndpoints {

    private static final String[] PROFILE = {"sex", "channel", "text_signature", "nickname", "birthday", "user_tags",
            "avatar", "page_cover", "hobby", "handheld_photo", "profession", "phone", "height", "weight", "education",
            "hometown", "annual_income", "dating", "living_conditions", "house_purchase", "car_purchase", "premarital_cohabitation",
            "accept_appointment"};

    private BaseEndpoints() {
    }

    static void register(Backend b) {
        b.handleOpen("api/Home.Domain/getDomain", r -> b.domain());
        b.handleOpen("api/Home.Domain/getAndroidState", r -> {
            JsonObject state = b.seed.getAsJsonObject("android_state").deepCopy();
            state.addProperty("home_game_url", b.httpBase() + "/game");  // the vest home's game page (VestEndpoints)
            return state;
        });

        b.handleOpen("api/User.Account/getphonecode", r -> {
            String phone = phone(r.param("phone"));
            if (phone.length() != 11) {
                throw new Backend.Fail("1", "手机号格式不对");
            }
            String code = String.valueOf(1000 + b.random.nextInt(9000));
            b.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        b.handleOpen("api/User.Account/loginByPhone", r -> {
            String phone = phone(r.param("phone"));
            checkCode(b, phone, r.param("code"));
            // the code stays good until a login succeeds: a 1028 answer is retried with the same code and a handle
            JsonObject u = login(b, "phone:" + phone, r.param("handle"), n -> n.addProperty("phone", phone));
            b.smsCodes.remove(phone);
            return u;
        });
        b.handleOpen("api/User.Account/loginByThird", r -> {
            String type = r.param("type");
            // one-key login (11): the carrier's token (jv-<number>) gives the phone, whose account logs in
            if ("11".equals(type) && r.param("access_token").matches("jv-\\d{11}")) {
                String phone = r.param("access_token").substring(3);
                return login(b, "phone:" + phone, r.param("handle"), n -> n.addProperty("phone", phone));
            }
            if (!type.matches("0|1|3|8") || r.param("openid").isEmpty() || r.param("access_token").isEmpty()) {
                throw new Backend.Fail("1", "登录失败");
            }
            return login(b, "third:" + type + ":" + r.param("openid"), r.param("handle"), u -> { });
        });

        b.handleOpen("api/User.Info/getConfig", r -> {
            JsonObject c = b.seed.getAsJsonObject("config").deepCopy();
            c.addProperty("oss_endpoint", b.httpBase());
            c.addProperty("oss_host", b.httpBase() + "/" + c.get("oss_bucket").getAsString());
            // the new version's package, served here (the app downloads the url as it is)
            c.getAsJsonObject("upgrade").addProperty("url", b.httpBase() + "/" + c.getAsJsonObject("upgrade").get("url").getAsString());
            JsonObject u = b.user(r.uid);
            c.addProperty("user_sex_status", u != null && !"0".equals(u.get("sex").getAsString()) ? "1" : "0");
            c.addProperty("is_new_user", u == null ? "1" : u.get("is_new_user").getAsString());
            return c;
        });
        b.handle("api/User.Info/getInfo", r -> {
            if (!r.param("to_uid").isEmpty() && !r.param("to_uid").equals(r.uid) && b.user(r.param("to_uid")) != null) {
                JsonObject visit = new JsonObject();
                visit.addProperty("uid", r.uid);
                visit.addProperty("to_uid", r.param("to_uid"));
                visit.addProperty("time", System.currentTimeMillis());
                b.visits.add(visit);
            }
            return info(b, r.uid, r.param("to_uid").isEmpty() ? r.uid : r.param("to_uid"));
        });
        b.handle("api/User.Info/update", r -> {
            JsonObject u = b.user(r.uid);
            String nickname = r.param("nickname");
            for (JsonObject other : b.users.values()) {
                if (!nickname.isEmpty() && other != u && nickname.equals(other.get("nickname").getAsString())) {
                    throw new Backend.Fail("1006", "昵称已被使用");
                }
            }
            // an invite code is the inviter's uid, bound once
            String channel = r.param("channel");
            if (!channel.isEmpty() && (!b.users.containsKey(channel) || channel.equals(r.uid) || u.has("channel_at"))) {
                throw new Backend.Fail("1", u.has("channel_at") ? "已绑定邀请码" : "邀请码不存在");
            }
            if (!channel.isEmpty()) {
                u.addProperty("channel_at", System.currentTimeMillis());
                JsonObject inviter = b.user(channel);
                inviter.addProperty("invite_num", inviter.has("invite_num") ? inviter.get("invite_num").getAsInt() + 1 : 1);
            }
            for (String k : PROFILE) {
                if (r.params.containsKey(k)) {
                    u.addProperty(k, r.params.get(k));
                }
            }
            if (r.param("birthday").matches("\\d{4}-.*")) {
                int age = java.time.LocalDate.now().getYear() - Integer.parseInt(r.param("birthday").substring(0, 4));
                u.addProperty("age", String.valueOf(age));
            }
            return info(b, r.uid, r.uid);
        });
        b.handle("api/user.info/getRandNickname", r -> {
            JsonObject o = new JsonObject();
            o.add("nickname", b.seed.getAsJsonArray("nicknames").get(b.random.nextInt(b.seed.getAsJsonArray("nicknames").size())));
            return o;
        });
        b.handle("api/User.Account/bindPhone", r -> {
            String phone = phone(r.param("phone"));
            checkCode(b, phone, r.param("code"));
            String owner = b.logins.get("phone:" + phone);
            if (owner != null && !owner.equals(r.uid)) {
                throw new Backend.Fail("1", "该手机号已绑定其他账号");
            }
            b.smsCodes.remove(phone);
            b.logins.put("phone:" + phone, r.uid);
            b.user(r.uid).addProperty("phone", phone);
            return null;
        });
        b.handle("api/user.account/cancellation", r -> {
            b.user(r.uid).addProperty("cancelling", "1");
            return null;
        });
        b.handle("api/User.Anchor/initCertification", r -> {
            b.user(r.uid).addProperty("auth_status", "1");
            return null;
        });
        b.handle("api/home.Novice/finish", r -> {
            b.user(r.uid).addProperty("is_new_user", "0");
            return null;
        });

        b.handle("api/User.Attention/add", r -> attention(b, r, true));
        b.handle("api/User.Attention/del", r -> attention(b, r, false));

        for (String p : new String[]{"api/Home.Domain/initlogin", "api/user.info/clickPage", "api/user.info/appClick",
                "api/user.info/tracking", "api/Home.Domain/oppoad", "api/home.Domain/vivoad"}) {
            b.handleOpen(p, r -> {
                JsonObject e = new JsonObject();
                e.addProperty("path", p);
                e.addProperty("uid", r.uid);
                e.add("params", b.gson.toJsonTree(r.params));
                b.reports.add(e);
                return null;
            });
        }

        b.handle("api/Room.Live/agree", r -> answer(b, r, "agree"));
        b.handle("api/Room.Live/homeAgree", r -> answer(b, r, "agree"));
        b.handle("api/Room.Live/refuse", r -> answer(b, r, "refuse"));
        b.handle("api/Room.Live/heart", r -> {
            JsonObject room = b.rooms.get(r.param("room_id"));
            if (room == null || !r.uid.equals(room.get("from_uid").getAsString()) && !r.uid.equals(room.get("to_uid").getAsString())) {
                throw new Backend.Fail("1", "房间已关闭");
            }
            room.addProperty("heart_" + r.uid, System.currentTimeMillis());
            return null;
        });
        b.handle("api/room.live/confirm_match", r -> {
            // the waiting user's answer to an anchor's pick (match.confirm): 1 opens the room, 2 (refused) or 3 (no answer in time) ends it
            JsonObject c = b.confirms.get(r.param("confirm_id"));
            if (c == null || c.has("status") || !r.uid.equals(c.get("from_uid").getAsString()) || !r.param("status").matches("[123]")) {
                throw new Backend.Fail("1", "匹配已失效");
            }
            c.addProperty("status", r.param("status"));
            if ("1".equals(r.param("status"))) {
                CallEndpoints.openRoom(b, r.uid, c.get("to_uid").getAsString(), c.get("room_type").getAsString(), c.get("price").getAsString());
            } else {
                JsonObject note = new JsonObject();
                note.addProperty("note", "2".equals(r.param("status")) ? "已拒绝本次匹配" : "匹配确认已超时");
                JsonObject d = new JsonObject();
                d.add("data", note);
                b.push(r.uid, "match.confirm_cancel", d);
            }
            return null;
        });

        // the package of this build (aapt's resource apk) stands for the new version's
        b.handleOpen(b.seed.getAsJsonObject("config").getAsJsonObject("upgrade").get("url").getAsString(), r -> {
            try {
                return new Backend.Raw(200, "application/vnd.android.package-archive", Files.readAllBytes(Path.of("target/resources.ap_")));
            } catch (java.io.IOException e) {
                throw new Backend.Fail("1", "下载失败");
            }
        });

        b.handleOpen("api/User.File/sign", r -> {
            JsonObject sts = new JsonObject();
            if (b.checkToken(r.param("uid"), r.param("token")) == null) {
                sts.addProperty("StatusCode", 401);
            } else {
                byte[] secret = new byte[12];
                b.random.nextBytes(secret);
                sts.addProperty("StatusCode", 200);
                sts.addProperty("AccessKeyId", "STS." + r.param("uid"));
                sts.addProperty("AccessKeySecret", Base64.getEncoder().encodeToString(secret));
                sts.addProperty("SecurityToken", r.param("token"));
                sts.addProperty("Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
            }
            return new Backend.Raw(200, "application/json", sts.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The completion screen's own requests, which a user who must complete the profile may make. */
    private static final java.util.List<String> COMPLETING = java.util.Arrays.asList("api/user.info/getrandnickname",
            "api/user.info/update", "api/user.anchor/initcertification");

    /**
     * Code 1007 (the app opens the completion screen) to a request that needs a login, from a user who must still
     * complete the profile.
     */
    static void checkComplete(Backend b, String uid, String path, boolean open) throws Backend.Fail {
        if (uid != null && !open && incomplete(b.user(uid)) && !COMPLETING.contains(path.toLowerCase())) {
            throw new Backend.Fail("1007", "请先完善资料");
        }
    }

    /** A user whose profile the server asks to complete (must_complete "1") and who has no avatar, nickname or birthday yet. */
    static boolean incomplete(JsonObject u) {
        for (String k : new String[]{"avatar", "nickname", "birthday"}) {
            if (u.has("must_complete") && u.get(k).getAsString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private interface Edit {
        void apply(JsonObject user);
    }

    /**
     * Logs in the account behind key, making it on first use. An account whose cancellation is pending (code 1028)
     * logs in only with handle "old" (the cancellation is revoked) or "new" (a fresh account takes the key).
     */
    private static JsonObject login(Backend b, String key, String handle, Edit onCreate) throws Backend.Fail {
        String uid = b.logins.get(key);
        if (uid != null && b.user(uid).has("cancelling")) {
            if ("old".equals(handle)) {
                b.user(uid).remove("cancelling");
            } else if ("new".equals(handle)) {
                uid = null;
            } else {
                throw new Backend.Fail("1028", "该账号正在注销中");
            }
        }
        JsonObject u;
        if (uid == null) {
            u = b.newUser(null);
            uid = u.get("uid").getAsString();
            onCreate.apply(u);
            b.logins.put(key, uid);
        }
        b.issueToken(uid);
        return b.user(uid).deepCopy();
    }

    private static void checkCode(Backend b, String phone, String code) throws Backend.Fail {
        if (code.isEmpty() || !code.equals(b.smsCodes.get(phone))) {
            throw new Backend.Fail("1", "验证码错误");
        }
    }

    /** The app sends phone numbers base64-encoded. */
    private static String phone(String encoded) {
        try {
            return new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return encoded.trim();
        }
    }

    /** A user as the viewer sees it: counts and the follow state; another user's token stays out. */
    static JsonObject info(Backend b, String viewer, String uid) throws Backend.Fail {
        JsonObject u = b.user(uid);
        if (u == null) {
            throw new Backend.Fail("1", "用户不存在");
        }
        JsonObject o = u.deepCopy();
        if (!uid.equals(viewer)) {
            o.remove("token");
            o.remove("phone");
        }
        int fans = 0;
        for (Map.Entry<String, java.util.Set<String>> e : b.follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans++;
            }
        }
        o.addProperty("fans_count", String.valueOf(fans));
        o.addProperty("attention_count", String.valueOf(b.follows(uid).size()));
        o.addProperty("relation_attention", b.follows(viewer).contains(uid) ? "1" : "0");
        int videos = 0;
        for (JsonObject v : b.videos) {
            if (v.get("uid").getAsString().equals(uid)) {
                videos++;
            }
        }
        o.addProperty("video_count", String.valueOf(videos));
        if (!o.has("album_count")) {
            o.addProperty("album_count", "0");
        }
        // the prices a sender may set on burn-after-read media
        for (String k : new String[]{"burn_image_range", "burn_image_interval", "burn_image_default", "burn_video_range", "burn_video_interval", "burn_video_default"}) {
            o.add(k, b.seed.getAsJsonObject("config").get(k));
        }
        return o;
    }

    private static JsonElement attention(Backend b, Backend.Req r, boolean add) throws Backend.Fail {
        String to = r.param("to_uid");
        if (b.user(to) == null || to.equals(r.uid)) {
            throw new Backend.Fail("1", "操作失败");
        }
        if (add) {
            b.follows(r.uid).add(to);
        } else {
            b.follows(r.uid).remove(to);
        }
        JsonObject o = new JsonObject();
        o.add("fans_count", info(b, r.uid, to).get("fans_count"));
        return o;
    }

    /** Answering a call that CALL's endpoints put in calls: {call_id, from_uid, to_uid, room_type, status}. */
    private static Object answer(Backend b, Backend.Req r, String status) throws Backend.Fail {
        JsonObject call = b.calls.get(r.param("call_id"));
        if (call == null || !r.uid.equals(call.get("to_uid").getAsString()) || !"calling".equals(call.get("status").getAsString())) {
            throw new Backend.Fail("1", "通话已结束");
        }
        call.addProperty("status", status);
        String from = call.get("from_uid").getAsString();
        if ("refuse".equals(status)) {
            JsonObject d = new JsonObject();
            d.addProperty("call_id", r.param("call_id"));
            b.push(from, "live.refuse", d);
            return null;
        }
        String roomId = String.valueOf(100000 + b.rooms.size() + 1);
        JsonObject room = new JsonObject();
        room.addProperty("room_id", roomId);
        room.addProperty("from_uid", from);
        room.addProperty("to_uid", r.uid);
        room.add("room_type", call.get("room_type"));
        room.add("price", call.get("coin"));
        b.rooms.put(roomId, room);
        // the room reads fromUser as the user side and toUser as the anchor, whoever called
        boolean anchorCalled = "2".equals(b.user(from).get("user_type").getAsString());
        for (String uid : new String[]{from, r.uid}) {
            JsonObject info = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("roomId", roomId);
            data.add("roomType", call.get("room_type"));
            data.addProperty("token", "channel-" + roomId);
            LiveEndpoints.wx(b, data, anchorCalled ? r.uid : from, anchorCalled ? from : r.uid);
            info.add("data", data);
            info.add("fromUser", b.userBase(anchorCalled ? r.uid : from));
            info.add("toUser", b.userBase(anchorCalled ? from : r.uid));
            b.push(uid, "live.create_by_call", info);
        }
        return room;
    }
}
