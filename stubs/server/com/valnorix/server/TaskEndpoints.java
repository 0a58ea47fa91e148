package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The endpoints of TASK: the daily sign-in calendar (7 days a round, points per day from the seed) and its reminder,
 * the prizes of the seed's tasks (the daily login gift among them), and the intimacy of two users (the coins of the
 * gifts sent between them, against the seed's levels), the wealth level (the coins of the gifts sent) and the anchor's
 * grade (the gifts received this week), the new user's red envelope, the task guides and the anchor's task prompt; and
 * the socket popups a server decides on: a task's prize when a request makes it done, the next task after a claim, the
 * day's login gift once signed, the monthly card's coins and the sign-in reminder as the socket logs in.
 */
final class TaskEndpoints {

    private TaskEndpoints() {
    }

    /** The intimacy of two users: the coins of the gifts sent between them. */
    static int intimacy(Backend b, String one, String other) {
        int value = 0;
        synchronized (b) {
            for (JsonObject g : b.receivedGifts) {
                String from = g.get("from_uid").getAsString();
                String to = g.get("to_uid").getAsString();
                if (from.equals(one) && to.equals(other) || from.equals(other) && to.equals(one)) {
                    value += Integer.parseInt(g.getAsJsonObject("gift").get("coin").getAsString()) * Integer.parseInt(g.get("num").getAsString());
                }
            }
        }
        return value;
    }

    /** The intimacy that unlocks seeing the other's WeChat id: the seed's level with that equity. */
    static int wechatIntimacy(Backend b) {
        for (JsonElement e : b.seed.getAsJsonArray("intimacy_levels")) {
            if ("查看对方微信".equals(e.getAsJsonObject().get("equity").getAsString())) {
                return e.getAsJsonObject().get("income").getAsInt();
            }
        }
        return Integer.MAX_VALUE;
    }

    static void register(Backend b) {
        // the mine tab's hints: what of the profile is still empty, and whether the first-charge offer is open
        b.handle("api/User.Info/getPerfectUserinfoReward", r -> {
            JsonObject u = b.user(r.uid);
            JsonObject o = new JsonObject();
            o.addProperty("first_charge", "0".equals(u.has("recharge_total") ? u.get("recharge_total").getAsString() : "0"));
            o.add("information", hint("information", "完善资料", empty(u, "nickname") || empty(u, "birthday")));
            o.add("signature", hint("signature", "个性签名", empty(u, "text_signature")));
            o.add("myalbum", hint("myalbum", "我的相册", empty(u, "album_count") || "0".equals(u.get("album_count").getAsString())));
            return o;
        });
        b.handle("api/User.Info/signinListV2", r -> {
            JsonObject u = b.user(r.uid);
            int days = signedDays(u);
            boolean today = signedToday(u);
            JsonArray points = b.seed.getAsJsonArray("signin_points");
            JsonArray list = new JsonArray();
            for (int i = 0; i < points.size(); i++) {
                JsonObject give = new JsonObject();
                give.addProperty("icon", "");
                give.addProperty("num", points.get(i).getAsString());
                give.addProperty("desc", "积分");
                JsonArray giveList = new JsonArray();
                giveList.add(give);
                JsonObject day = new JsonObject();
                day.addProperty("day_txt", "第" + (i + 1) + "天");
                day.addProperty("type_txt", "积分");
                day.addProperty("is_sign", i < days);
                day.addProperty("is_today_receive", i == (today ? days - 1 : days));
                day.addProperty("is_tomorrow_receive", i == (today ? days : days + 1));
                day.add("give_list", giveList);
                list.add(day);
            }
            JsonObject o = new JsonObject();
            o.addProperty("continuous_sign_day", String.valueOf(days));
            o.addProperty("is_day_sgin", today);
            o.addProperty("remind_signin", u.has("remind_signin") && u.get("remind_signin").getAsBoolean());
            o.add("list", list);
            return o;
        });
        b.handle("api/User.Info/integral", r -> {
            JsonObject u = b.user(r.uid);
            if (signedToday(u)) {
                throw new Backend.Fail("1", "今天已经签到过了");
            }
            int days = signedDays(u) + 1;
            int prize = b.seed.getAsJsonArray("signin_points").get(days - 1).getAsInt();
            u.addProperty("points", String.valueOf(Integer.parseInt(u.get("points").getAsString()) + prize));
            u.addProperty("sign_days", days);
            u.addProperty("sign_date", LocalDate.now().toString());
            // the day signed, the day's login gift is offered (popup.send login_gift) while it waits
            if (!given(u, "login_gift", b.seed.getAsJsonObject("tasks").getAsJsonObject("login_gift"))) {
                later(b, r.uid, "popup.send", popup("login_gift"));
            }
            throw new Backend.Fail("0", "签到成功，积分+" + prize);
        });
        b.handle("api/User.info/intimacyLevel", r -> {
            int value = intimacy(b, r.uid, r.param("user_id"));
            JsonArray levels = b.seed.getAsJsonArray("intimacy_levels");
            JsonArray leverList = new JsonArray();
            JsonArray equityList = new JsonArray();
            int prev = 0;
            String next = null;
            for (int i = 0; i < levels.size(); i++) {
                JsonObject level = levels.get(i).getAsJsonObject();
                int income = level.get("income").getAsInt();
                boolean reached = value >= income;
                if (!reached && next == null) {
                    next = "再升温" + (income - value) + "℃解锁：" + level.get("equity").getAsString();
                }
                JsonObject item = new JsonObject();
                item.addProperty("income", String.valueOf(income));
                item.addProperty("isLeverCheck", reached ? "1" : "0");
                item.addProperty("schedule", String.valueOf(Math.max(0, Math.min(100, (value - prev) * 100 / (income - prev)))));
                leverList.add(item);
                JsonObject equity = new JsonObject();
                equity.addProperty("name", level.get("equity").getAsString());
                equity.addProperty("isCheck", reached ? "1" : "0");
                equityList.add(equity);
                prev = income;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", next == null ? "已解锁全部亲密特权" : next);
            o.addProperty("differ", String.valueOf(value));
            o.add("lever_list", leverList);
            o.add("equityList", equityList);
            return o;
        });
        // my wealth level: the experience is the coins of the gifts I sent; each level needs its seed wealth_levels exp
        b.handle("api/User.Info/getLevel", r -> {
            int exp = giftCoins(b, r.uid, null, 0);
            JsonArray levels = b.seed.getAsJsonArray("wealth_levels");
            int level = 0;
            while (level < levels.size() && exp >= levels.get(level).getAsJsonObject().get("exp").getAsInt()) {
                level++;
            }
            int from = level == 0 ? 0 : levels.get(level - 1).getAsJsonObject().get("exp").getAsInt();
            int to = levels.get(Math.min(level, levels.size() - 1)).getAsJsonObject().get("exp").getAsInt();
            JsonArray desc = new JsonArray();
            for (JsonElement e : levels) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.remove("exp");
                d.addProperty("icon", "");
                desc.add(d);
            }
            b.user(r.uid).addProperty("level", String.valueOf(level));
            JsonObject o = new JsonObject();
            o.addProperty("level", String.valueOf(level));
            o.addProperty("score", String.valueOf(Math.max(0, to - exp)));
            o.addProperty("speed", String.valueOf(to <= from ? 100 : (exp - from) * 100 / (to - from)));
            o.add("desc", desc);
            return o;
        });
        // an anchor's grade: this week's income (the coins of the gifts received since Monday) against the seed's anchor_grades
        b.handle("api/User.Anchor/getGrade", r -> {
            long monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            int income = giftCoins(b, null, r.uid, monday);
            String current = "0";
            JsonArray list = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("anchor_grades")) {
                JsonObject grade = e.getAsJsonObject();
                if (income >= grade.get("income").getAsInt()) {
                    current = grade.get("level").getAsString();
                }
                JsonObject item = new JsonObject();
                item.addProperty("leve", grade.get("level").getAsString() + "级");
                item.addProperty("income", "周收益" + grade.get("income").getAsString() + "积分");
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("integral", String.valueOf(income));
            o.addProperty("currentLevel", current);
            o.add("list", list);
            return o;
        });
        // the anchor's task prompt: the seed's taskv4_woman_* tasks, status 2 once done; its button leads to the first one left
        b.handle("api/User.Info/taskV4Popup", r -> {
            JsonObject u = b.user(r.uid);
            String next = "";
            int total = 0;
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : b.seed.getAsJsonObject("tasks").entrySet()) {
                JsonObject task = e.getValue().getAsJsonObject();
                if (!e.getKey().startsWith("taskv4_woman")) {
                    continue;
                }
                boolean done = given(u, e.getKey(), task) || done(b, r.uid, task);
                if (!done && next.isEmpty()) {
                    next = e.getKey();
                }
                total += task.get("prize_num").getAsInt();
                JsonObject t = new JsonObject();
                t.add("title", task.get("title"));
                t.add("prize_num", task.get("prize_num"));
                t.addProperty("status", done ? "2" : "0");
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("task_type", next);
            o.addProperty("task_title", "完成任务领积分");
            o.addProperty("total_prize_num", String.valueOf(total));
            o.add("list", list);
            return o;
        });
        // the greet popup's recommended users: those of the other side (anchors for a user) the user has no conversation with yet
        b.handle("api/room.greet/greet_lists", r -> {
            boolean user = "1".equals(b.user(r.uid).get("user_type").getAsString());
            int rows = r.param("_rows").isEmpty() ? 20 : Integer.parseInt(r.param("_rows"));
            JsonArray list = new JsonArray();
            for (JsonObject u : b.users.values()) {
                if (list.size() < rows && !u.has("service") && user != "1".equals(u.get("user_type").getAsString())
                        && ChatEndpoints.between(b, r.uid, u.get("uid").getAsString()).isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.add("id", u.get("uid"));
                    o.add("avatar", u.get("avatar"));
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        b.handle("api/User.Info/setRemindSignin", r -> {
            b.user(r.uid).addProperty("remind_signin", "1".equals(r.param("status")));
            return null;
        });
        b.handle("api/user.info/loginGiftShow", r -> {
            JsonObject task = b.seed.getAsJsonObject("tasks").getAsJsonObject("login_gift");
            if (given(b.user(r.uid), "login_gift", task)) {
                throw new Backend.Fail("1", "今日登录礼物已领取");
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("type", "login_gift");
            gift.add("title", task.get("title"));
            gift.add("gift_name", task.get("gift_name"));
            gift.add("gift_num", task.get("prize_num"));
            gift.addProperty("gift_icon", "");
            return gift;
        });
        // the red envelope (seed red_envelope): each user's opens after_time seconds after first shown, received once
        b.handle("api/User.Info/getRedenvelopes", r -> {
            JsonObject u = b.user(r.uid);
            JsonObject info = new JsonObject();
            info.add("content", b.seed.getAsJsonObject("red_envelope").get("content"));
            JsonObject o = new JsonObject();
            o.addProperty("is_receive", !u.has("red_envelope_received"));
            o.addProperty("after_time", String.valueOf(redEnvelopeWait(b, u)));
            o.add("info", info);
            return o;
        });
        b.handle("api/User.Info/receiveRedenvelopes", r -> {
            JsonObject u = b.user(r.uid);
            if (u.has("red_envelope_received")) {
                throw new Backend.Fail("1", "红包已领取");
            }
            if (redEnvelopeWait(b, u) > 0) {
                throw new Backend.Fail("1", "红包还未到领取时间");
            }
            for (JsonElement e : b.seed.getAsJsonObject("red_envelope").getAsJsonArray("content")) {
                JsonObject prize = e.getAsJsonObject();
                pay(u, prize.get("prize_type").getAsString(), prize.get("num").getAsInt(), "新人红包");
            }
            u.addProperty("red_envelope_received", LocalDate.now().toString());
            return null;
        });
        // a task's guide (seed task_guides, by type) shows (status 0) until the user field that marks its task done is set
        b.handle("api/User.Info/taskV4ShowGuide", r -> {
            JsonObject guide = b.seed.getAsJsonArray("task_guides").get(Integer.parseInt(r.param("type"))).getAsJsonObject();
            JsonElement done = b.user(r.uid).get(guide.get("field").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("status", done == null || done.getAsString().isEmpty() || "0".equals(done.getAsString()) ? "0" : "1");
            o.add("content", guide.get("content"));
            return o;
        });
        // the task centre: the seed's taskv4_* tasks of the user's side, cate 0 the once-only ones, cate 1 the daily ones; status 0 to do,
        // 1 done with its prize waiting, 2 received
        b.handle("api/User.Info/taskV4", r -> {
            JsonObject u = b.user(r.uid);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : b.seed.getAsJsonObject("tasks").entrySet()) {
                JsonObject task = e.getValue().getAsJsonObject();
                if (!mine(u, e.getKey()) || task.get("daily").getAsBoolean() != "1".equals(r.param("cate"))) {
                    continue;
                }
                JsonObject t = new JsonObject();
                t.addProperty("type", e.getKey());
                t.add("title", task.get("title"));
                t.addProperty("sub_title", ("coin".equals(task.get("prize_type").getAsString()) ? "金币+" : "积分+") + task.get("prize_num").getAsString());
                t.add("prize_num", task.get("prize_num"));
                t.addProperty("icon", "");
                t.addProperty("prize_icon", "");
                t.addProperty("status", given(u, e.getKey(), task) ? "2" : done(b, r.uid, task) ? "1" : "0");
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // a task's prize (seed tasks) once it is done; a daily one once a day (from a popup, or the task centre)
        Backend.Handler give = r -> {
            JsonObject u = b.user(r.uid);
            JsonObject task = b.seed.getAsJsonObject("tasks").getAsJsonObject(r.param("type"));
            if (task == null) {
                throw new Backend.Fail("1", "任务不存在");
            }
            if (given(u, r.param("type"), task)) {
                throw new Backend.Fail("1", "奖励已领取");
            }
            if (!done(b, r.uid, task)) {
                throw new Backend.Fail("1", "任务还未完成");
            }
            pay(u, task.get("prize_type").getAsString(), task.get("prize_num").getAsInt(), task.get("title").getAsString());
            if (!u.has("tasks_given")) {
                u.add("tasks_given", new JsonObject());
            }
            u.getAsJsonObject("tasks_given").addProperty(r.param("type"), LocalDate.now().toString());
            promptNext(b, r.uid);
            throw new Backend.Fail("0", "领取成功");
        };
        b.handle("api/User.Info/taskgivev4", give);
        b.handle("api/User.Info/taskpopoupv4", give);
    }

    /** The tasks of the user's side that are done and wait for their prize. */
    static Set<String> waiting(Backend b, String uid) {
        Set<String> types = new LinkedHashSet<>();
        JsonObject u = b.user(uid);
        if (u == null) {
            return types;
        }
        for (Map.Entry<String, JsonElement> e : b.seed.getAsJsonObject("tasks").entrySet()) {
            JsonObject task = e.getValue().getAsJsonObject();
            if (mine(u, e.getKey()) && !given(u, e.getKey(), task) && done(b, uid, task)) {
                types.add(e.getKey());
            }
        }
        return types;
    }

    /**
     * A request that made a task done (a moment posted, a greeting sent): the server tells the user its prize (task.prize),
     * a second later (the screen that sent the request, as the moment's, may close on the answer); one a request (a
     * greeting also makes the message task done: that one waits in the task centre).
     */
    static void announce(Backend b, String uid, Set<String> before) {
        for (String type : waiting(b, uid)) {
            if (!before.contains(type)) {
                JsonObject task = b.seed.getAsJsonObject("tasks").getAsJsonObject(type);
                JsonObject prize = new JsonObject();
                prize.addProperty("type", type);
                prize.add("title", task.get("title"));
                prize.add("prize_type", task.get("prize_type"));
                prize.add("prize_num", task.get("prize_num"));
                prize.addProperty("prize_icon", "");
                JsonObject data = new JsonObject();
                data.add("data", prize);
                later(b, uid, "task.prize", data);
                return;
            }
        }
    }

    /**
     * What the server pushes as the user's socket logs in: the monthly card's coins of the day while the card lasts
     * (popup.send monthly), and the sign-in the user asked to be reminded of (popup.send signed) while today is unsigned.
     */
    static void onSocketLogin(Backend b, String uid) {
        JsonObject u = b.user(uid);
        int days = u.has("monthly_days") ? u.get("monthly_days").getAsInt() : 0;
        if (days > 0 && !(u.has("monthly_date") && LocalDate.now().toString().equals(u.get("monthly_date").getAsString()))) {
            JsonObject monthly = popup("monthly");
            monthly.addProperty("monthly_money", b.seed.get("monthly_card_coin").getAsString() + "金币");
            monthly.addProperty("monthly_time", "剩余" + days + "天");
            b.push(uid, "popup.send", monthly);
        }
        if (u.has("remind_signin") && u.get("remind_signin").getAsBoolean() && !signedToday(u)) {
            b.push(uid, "popup.send", popup("signed"));
        }
    }

    /**
     * After a prize is claimed, the task still to do: a man's avatar, then his profile (task.popup, which leads to the
     * profile), both done the new user's video card (popup.send video_coupon) while he hasn't had it; a woman's task
     * prompt (task.tip) while any of her tasks is left.
     */
    private static void promptNext(Backend b, String uid) {
        JsonObject u = b.user(uid);
        boolean woman = "2".equals(u.get("sex").getAsString());
        String[] profileTasks = woman ? new String[]{"taskv4_woman_avatar", "taskv4_woman_info", "taskv4_woman_album", "taskv4_woman_voice",
                "taskv4_woman_idcard"} : new String[]{"taskv4_man_avatar", "taskv4_man_info"};
        for (String type : profileTasks) {
            JsonObject task = b.seed.getAsJsonObject("tasks").getAsJsonObject(type);
            if (!given(u, type, task) && !done(b, uid, task)) {
                JsonObject next = new JsonObject();
                next.addProperty("type", type);
                next.add("prize_num", task.get("prize_num"));
                JsonObject data = new JsonObject();
                data.add("data", next);
                later(b, uid, woman ? "task.tip" : "task.popup", data);
                return;
            }
        }
        if (!woman && !u.has("register_coupon")) {
            later(b, uid, "popup.send", popup("video_coupon"));
        }
    }

    /** A push a second later, as the server's task queue sends it (after the answer to the request that caused it). */
    private static void later(Backend b, String uid, String type, JsonObject data) {
        CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> b.push(uid, type, data));
    }

    private static JsonObject popup(String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("popup_type", kind);
        return o;
    }

    /** Whether the task is of the user's side: the seed's taskv4_* tasks of a man's or a woman's, and those of both (taskv4_invite). */
    private static boolean mine(JsonObject u, String type) {
        return type.startsWith("taskv4") && !type.startsWith("2".equals(u.get("sex").getAsString()) ? "taskv4_man" : "taskv4_woman");
    }

    /**
     * Whether the user did what the task needs: calls_today (its times of calls taken today), messages_today (a message
     * sent today), greets_today (a greeting sent today), else each named user field is filled (not empty, not 0).
     */
    private static boolean done(Backend b, String uid, JsonObject task) {
        JsonObject u = b.user(uid);
        for (JsonElement need : task.getAsJsonArray("needs")) {
            String n = need.getAsString();
            if ("calls_today".equals(n) ? callsToday(b, uid) < task.get("times").getAsInt()
                    : n.endsWith("_today") ? !sentToday(b, uid, "greets_today".equals(n))
                    : !u.has(n) || u.get(n).getAsString().isEmpty() || "0".equals(u.get(n).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The coins of the gifts sent from one user to another (null: anyone) since a time (ms). */
    private static int giftCoins(Backend b, String from, String to, long since) {
        int coins = 0;
        synchronized (b) {
            for (JsonObject g : b.receivedGifts) {
                if ((from == null || from.equals(g.get("from_uid").getAsString())) && (to == null || to.equals(g.get("to_uid").getAsString()))
                        && g.get("time").getAsLong() >= since) {
                    coins += Integer.parseInt(g.getAsJsonObject("gift").get("coin").getAsString()) * Integer.parseInt(g.get("num").getAsString());
                }
            }
        }
        return coins;
    }

    /** The video calls the anchor took today: the rooms called to her that closed today. */
    private static int callsToday(Backend b, String uid) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int calls = 0;
        synchronized (b) {
            for (JsonObject room : b.rooms.values()) {
                if (uid.equals(room.get("to_uid").getAsString()) && room.has("closed") && room.get("closed").getAsLong() >= dayStart) {
                    calls++;
                }
            }
        }
        return calls;
    }

    /** A call to the anchor closed: the server shows her the day's call task so far (task.call) while it is short of its times. */
    static void callClosed(Backend b, String anchor) {
        JsonObject task = b.seed.getAsJsonObject("tasks").getAsJsonObject("taskv4_woman_call");
        int calls = callsToday(b, anchor);
        if (calls < task.get("times").getAsInt()) {
            JsonObject progress = new JsonObject();
            progress.addProperty("type", "taskv4_woman_call");
            progress.addProperty("current_num", String.valueOf(calls));
            progress.addProperty("total_num", task.get("times").getAsString());
            JsonObject data = new JsonObject();
            data.add("data", progress);
            later(b, anchor, "task.call", data);
        }
    }

    private static boolean sentToday(Backend b, String uid, boolean greeting) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        synchronized (b) {
            for (JsonObject m : b.messages) {
                if (m.has("fromUser") && uid.equals(m.getAsJsonObject("fromUser").get("uid").getAsString())
                        && (!greeting || m.has("greet"))
                        && m.getAsJsonObject("data").get("create_at").getAsLong() >= dayStart) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pay(JsonObject u, String prize, int num, String title) {
        if ("video_coupon".equals(prize)) {
            WalletEndpoints.addVideoCoupon(u, title, num);
        } else {
            u.addProperty(prize, String.valueOf(Integer.parseInt(u.get(prize).getAsString()) + num));
        }
    }

    /** Seconds until the user's red envelope opens: its clock starts at the user's first look at it. */
    private static long redEnvelopeWait(Backend b, JsonObject u) {
        if (!u.has("red_envelope_at")) {
            u.addProperty("red_envelope_at", System.currentTimeMillis() / 1000 + b.seed.getAsJsonObject("red_envelope").get("after_time").getAsLong());
        }
        return Math.max(0, u.get("red_envelope_at").getAsLong() - System.currentTimeMillis() / 1000);
    }

    private static boolean given(JsonObject u, String type, JsonObject task) {
        JsonObject done = u.getAsJsonObject("tasks_given");
        return done != null && done.has(type)
                && (!task.get("daily").getAsBoolean() || LocalDate.now().toString().equals(done.get(type).getAsString()));
    }

    private static boolean signedToday(JsonObject u) {
        return u.has("sign_date") && LocalDate.now().toString().equals(u.get("sign_date").getAsString());
    }

    /** Days signed in the current round: the round goes on while no day is missed, and starts again after day 7. */
    private static int signedDays(JsonObject u) {
        if (signedToday(u)) {
            return u.get("sign_days").getAsInt();
        }
        boolean yesterday = u.has("sign_date") && LocalDate.now().minusDays(1).toString().equals(u.get("sign_date").getAsString());
        int days = yesterday ? u.get("sign_days").getAsInt() : 0;
        return days >= 7 ? 0 : days;
    }

    private static boolean empty(JsonObject u, String key) {
        return !u.has(key) || u.get(key).getAsString().isEmpty();
    }

    private static JsonObject hint(String key, String name, boolean show) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("name", name);
        o.addProperty("number", "0");
        o.addProperty("is_show", show);
        return o;
    }
}
