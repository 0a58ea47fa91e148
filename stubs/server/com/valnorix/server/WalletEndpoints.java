package com.valnorix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * The endpoints of WALLET: coin and VIP packages (from the seed), orders for them, and the user's coupons and
 * records. An order is only ever made: its pay page answers unpaid, so no coins or VIP come from it. Withdrawing
 * (by a certified user) takes money from the user's commission to the bound bank card or Alipay account.
 */
final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(Backend b) {
        Map<String, JsonObject> orders = new HashMap<>();
        b.handle("api/Wallet.Recharge/package_pd", r -> {
            JsonObject o = new JsonObject();
            o.add("coin", b.user(r.uid).get("coin"));
            o.addProperty("wxpayReferer", "");
            com.google.gson.JsonArray list = b.seed.getAsJsonArray("coin_packages").deepCopy();
            JsonObject u = b.user(r.uid);
            boolean first = !u.has("recharge_total") || "0".equals(u.get("recharge_total").getAsString());
            for (com.google.gson.JsonElement p : list) {
                p.getAsJsonObject().addProperty("is_first_charge", first ? "1" : "0");
            }
            o.add("list", list);
            return o;
        });
        b.handle("api/Wallet.Recharge/rechargeCoin", r -> order(b, orders, r, "coin_packages"));
        b.handle("api/Wallet.Recharge/rechargeVip", r -> order(b, orders, r, "vip_packages"));
        b.handleOpen("pay/h5", r -> {
            JsonObject order = orders.get(r.param("order_no"));
            if (order == null) {
                return new Backend.Raw(404, "text/plain", new byte[0]);
            }
            String no = r.param("order_no");
            String html = "<html><body><h3>订单 " + no + "</h3><p>金额 ¥" + order.get("money").getAsString()
                    + "</p><p>未支付</p><p><a href=\"meiliao://sandpay/wxapp?orderno=" + no + "\">微信支付</a></p>"
                    + "<p><a href=\"meiliao://sandpay/yunshanfu?orderno=" + no + "\">云闪付</a></p>"
                    + "<p><a href=\"meiliao://coinDetail\">金币明细</a></p></body></html>";
            return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        b.handle("api/Wallet.Recharge/vipPackagev2", r -> {
            JsonObject u = b.user(r.uid);
            JsonArray list = b.seed.getAsJsonArray("vip_packages").deepCopy();
            for (JsonElement e : list) {
                e.getAsJsonObject().add("vip_privileges", b.seed.getAsJsonArray("vip_privileges").deepCopy());
            }
            JsonObject o = new JsonObject();
            o.addProperty("wp_referer", "");
            o.add("is_vip", u.get("is_vip"));
            o.addProperty("vip_expire_date", "");
            o.addProperty("note", "");
            o.add("list", list);
            return o;
        });
        b.handle("api/Wallet.Recharge/vipPackage", r -> {
            JsonObject u = b.user(r.uid);
            JsonArray privileges = b.seed.getAsJsonArray("vip_privileges");
            JsonObject o = new JsonObject();
            o.addProperty("wxpayReferer", "");
            o.add("isVip", u.get("is_vip"));
            o.add("is_svip", u.get("is_svip"));
            o.addProperty("vipExpireDate", "");
            o.add("vip_privileges", privileges.deepCopy());
            o.add("svip_privileges", privileges.deepCopy());
            o.addProperty("vip_privileges_number", String.valueOf(privileges.size()));
            o.addProperty("svip_privileges_number", String.valueOf(privileges.size()));
            o.addProperty("note", "");
            o.add("list", b.seed.getAsJsonArray("vip_packages").deepCopy());
            return o;
        });
        // The ticker of paid orders ("paid": when); the cashier here answers unpaid, so none is listed.
        b.handle("api/wallet.recharge/scrollRechargeRecord", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders.values()) {
                if (order.has("paid")) {
                    JsonObject i = new JsonObject();
                    i.add("nickname", b.user(order.get("uid").getAsString()).get("nickname"));
                    i.addProperty("desc", "充值了" + order.get("money").getAsString() + "元");
                    i.addProperty("type", "0");
                    i.addProperty("url", "");
                    i.add("create_at", order.get("paid"));
                    list.add(i);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // The user's recharge coupons and message cards (given by nothing here but tests: recharge_coupons,
        // message_coupons); "default" asks for the one the recharge packages apply, the first.
        b.handle("api/Wallet.Recharge/rechargeCoupon", r -> {
            JsonArray all = userList(b.user(r.uid), "recharge_coupons");
            JsonArray list = new JsonArray();
            for (JsonElement e : all) {
                if (!"1".equals(r.param("default")) || list.size() == 0) {
                    list.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        b.handle("api/User.Info/getMessageCouponList", r -> {
            JsonArray list = userList(b.user(r.uid), "message_coupons");
            int total = 0;
            for (JsonElement e : list) {
                total += e.getAsJsonObject().get("number").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", String.valueOf(total));
            o.add("list", list);
            return o;
        });
        // The coin, points (diamond) and commission records: what the requests that changed them left in the ledger,
        // and for coins and points the minutes of the calls paid through the rooms' heartbeat.
        b.handle("api/Wallet.Recharge/coin", r -> FeedEndpoints.page(records(b, r.uid, "coin", "coin"), r));
        b.handle("api/Wallet.Withdraw/diamond", r -> FeedEndpoints.page(records(b, r.uid, "points", "diamond"), r));
        b.handle("api/Wallet.Withdraw/income", r -> FeedEndpoints.page(records(b, r.uid, "commission", "commission"), r));
        b.handle("api/Wallet.Withdraw/commission", r -> FeedEndpoints.page(records(b, r.uid, "commission", "coin"), r));
        // banners of the recharge (position 3) and coupon (4) pages: the seed's, each leading to a page of the app
        try {
            for (JsonElement e : b.seed.getAsJsonArray("wallet_banners")) {
                b.objects.put(e.getAsJsonObject().get("bannerUrl").getAsString(),
                        Files.readAllBytes(Path.of("src/main/res/mipmap-xxhdpi/banner_default.png")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.handle("api/user.Anchor/anchorBanner", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("wallet_banners")) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("position").getAsString().equals(r.param("position"))) {
                    JsonObject o = banner.deepCopy();
                    o.addProperty("bannerUrl", b.httpBase() + "/" + banner.get("bannerUrl").getAsString());
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // the Sandpay cashier's order for one of this user's orders (the cashier stand-in answers unpaid)
        b.handle("api/Wallet.Recharge/sandpayorder", r -> {
            JsonObject order = orders.get(r.param("order_no"));
            if (order == null || !r.uid.equals(order.get("uid").getAsString())) {
                throw new Backend.Fail("1", "订单不存在");
            }
            JsonObject info = new JsonObject();
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            info.addProperty("version", "10");
            info.addProperty("sign_type", "MD5");
            info.addProperty("mer_no", "0");
            info.addProperty("mer_order_no", r.param("order_no"));
            info.addProperty("create_time", now);
            info.addProperty("expire_time", LocalDateTime.now().plusMinutes(30).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            info.addProperty("order_amt", order.get("money").getAsString());
            info.addProperty("notify_url", b.httpBase() + "/pay/notify");
            info.addProperty("return_url", b.httpBase() + "/pay/h5?order_no=" + r.param("order_no"));
            info.addProperty("create_ip", "127_0_0_1");
            info.addProperty("goods_name", order.get("package_id").getAsString());
            info.addProperty("store_id", "0");
            info.addProperty("product_code", "02010005,02030001");
            info.addProperty("clear_cycle", "0");
            info.addProperty("sign", Integer.toHexString((r.param("order_no") + now).hashCode()));
            info.addProperty("pay_extra", "");
            info.addProperty("jump_scheme", "meiliao://sandpay");
            info.addProperty("accsplit_flag", "NO");
            JsonObject o = new JsonObject();
            o.add("info", info);
            return o;
        });
        b.handle("api/User.Info/getCouponList", r -> {
            JsonObject u = b.user(r.uid);
            JsonArray list = u.has("video_coupons") ? u.getAsJsonArray("video_coupons").deepCopy() : new JsonArray();
            int total = 0;
            for (JsonElement e : list) {
                total += e.getAsJsonObject().get("number").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", String.valueOf(total));
            o.add("list", list);
            return o;
        });
        // the new user's video card, once (the video_coupon popup asks for it)
        b.handle("api/User.Info/registerCoupon", r -> {
            JsonObject u = b.user(r.uid);
            if (u.has("register_coupon")) {
                throw new Backend.Fail("1", "已领取过新人视频卡");
            }
            u.addProperty("register_coupon", true);
            addVideoCoupon(u, "新人视频卡", 1);
            JsonObject o = new JsonObject();
            o.addProperty("img", "");
            return o;
        });
        // a monthly card (bought, so only tests give one: monthly_days) pays its coins once a day while it lasts
        b.handle("api/Wallet.Recharge/receiveMonthlySpecies", r -> {
            JsonObject u = b.user(r.uid);
            int days = u.has("monthly_days") ? u.get("monthly_days").getAsInt() : 0;
            String today = LocalDate.now().toString();
            if (days <= 0) {
                throw new Backend.Fail("1", "您还没有开通月卡");
            }
            if (u.has("monthly_date") && today.equals(u.get("monthly_date").getAsString())) {
                throw new Backend.Fail("1", "今日已领取");
            }
            int coin = Integer.parseInt(u.get("coin").getAsString()) + b.seed.get("monthly_card_coin").getAsInt();
            u.addProperty("coin", String.valueOf(coin));
            u.addProperty("monthly_days", days - 1);
            u.addProperty("monthly_date", today);
            return null;
        });
        // The first-charge offer: open to a user who has never recharged (recharge_total; no order is paid here, so
        // only tests raise it) for first_charge_seconds from when it is first shown; first_charge_time is what is left.
        String picture = b.seed.getAsJsonObject("config").get("oss_bucket").getAsString() + "/first_charge.png";
        try {
            b.objects.put(picture, Files.readAllBytes(Path.of("src/main/res/drawable-xxhdpi/icon_first_recharge.png")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.handle("api/User.Info/firstCharge", r -> {
            JsonObject u = b.user(r.uid);
            long now = System.currentTimeMillis() / 1000;
            if (!u.has("first_charge_end")) {
                u.addProperty("first_charge_end", now + b.seed.get("first_charge_seconds").getAsLong());
            }
            long left = u.get("first_charge_end").getAsLong() - now;
            if (Double.parseDouble(u.get("recharge_total").getAsString()) > 0 || left <= 0) {
                throw new Backend.Fail("1", "首充优惠已结束");
            }
            JsonObject o = new JsonObject();
            o.addProperty("small_picture", b.httpBase() + "/" + picture);
            o.addProperty("big_picture", b.httpBase() + "/" + picture);
            o.addProperty("first_charge_time", String.valueOf(left));
            return o;
        });
        b.handle("api/User.Info/getCouponRule", r -> {
            JsonObject o = new JsonObject();
            o.add("list", b.seed.getAsJsonArray("coupon_rules").deepCopy());
            return o;
        });
        b.handle("api/User.Info/getChannelInfo", r -> {
            JsonObject u = b.user(r.uid);
            String channel = u.has("channel") ? u.get("channel").getAsString() : "";
            JsonObject o = new JsonObject();
            o.addProperty("channel", channel);
            o.addProperty("status", channel.isEmpty() ? "0" : "1");
            o.addProperty("note", channel.isEmpty() ? "填写邀请码" : "已绑定邀请码");
            return o;
        });
        registerWithdraw(b);
        registerPoints(b);
        registerShare(b);
    }

    /** Adds video cards to the user's coupons (what getCouponList lists). */
    static void addVideoCoupon(JsonObject u, String desc, int number) {
        if (!u.has("video_coupons")) {
            u.add("video_coupons", new JsonArray());
        }
        JsonArray coupons = u.getAsJsonArray("video_coupons");
        JsonObject c = new JsonObject();
        c.addProperty("_request_id", String.valueOf(coupons.size() + 1));
        c.addProperty("desc", desc);
        c.addProperty("number", String.valueOf(number));
        c.addProperty("create_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        coupons.add(c);
    }

    /** Invite and share: the invite code is the inviter's uid, which the invitee saves as its channel. */
    private static void registerShare(Backend b) {
        b.handle("api/Home.Share/getInfoV2", r -> {
            JsonObject o = b.seed.getAsJsonObject("share_config").deepCopy();
            o.addProperty("domain", b.httpBase() + "/?channel=" + r.uid);
            return o;
        });
        for (String p : new String[]{"api/Home.Share/getUserInviteInfo", "api/Home.Share/getUnionInviteInfo"}) {
            b.handle(p, r -> {
                JsonObject u = b.user(r.uid);
                JsonObject o = new JsonObject();
                o.add("share_points", u.get("points"));
                o.add("share_commission", u.get("commission"));
                o.addProperty("invite_num", String.valueOf(invitees(b, r.uid).size()));
                // invitees bound today and yesterday; day_invite_total: codes bound by anyone in the last 24 hours
                LocalDate today = LocalDate.now();
                int[] days = new int[2];
                for (JsonObject i : invitees(b, r.uid)) {
                    long ago = java.time.temporal.ChronoUnit.DAYS.between(bindDate(i), today);
                    if (ago < 2) {
                        days[(int) ago]++;
                    }
                }
                int total = 0;
                for (JsonObject x : b.users.values()) {
                    total += x.has("channel_at") && x.get("channel_at").getAsLong() > System.currentTimeMillis() - 24 * 3600 * 1000 ? 1 : 0;
                }
                o.addProperty("today_invite", String.valueOf(days[0]));
                o.addProperty("yesterday_invite", String.valueOf(days[1]));
                o.addProperty("day_invite_total", String.valueOf(total));
                return o;
            });
        }
        for (String p : new String[]{"api/Home.Share/getUserInviteList", "api/Home.Share/getUnionInviteList"}) {
            b.handle(p, r -> {
                JsonArray list = new JsonArray();
                for (JsonObject u : invitees(b, r.uid)) {
                    JsonObject i = new JsonObject();
                    for (String k : new String[]{"uid", "nickname", "avatar", "sex", "auth_status", "online_status"}) {
                        i.add(k, u.get(k));
                    }
                    i.add("invite_code", u.get("channel"));
                    i.add("request_id", u.get("uid"));
                    i.addProperty("points", "0");
                    i.addProperty("commission", "0");
                    i.addProperty("day_points", "0");
                    i.addProperty("day_commssion", "0");
                    i.addProperty("create_date", bindDate(u).toString());
                    i.addProperty("create_at", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(u.get("channel_at").getAsLong()),
                            java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                    list.add(i);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            });
        }
        b.handle("api/wallet.withdraw/shareIncomeRecord", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("invite_num", String.valueOf(invitees(b, r.uid).size()));
            o.addProperty("invite_commission", "0");
            o.addProperty("today_commission", "0");
            o.add("list", new JsonArray());
            return o;
        });
        // the invitees who bound the code in the last "type" days, as a CSV file to download
        b.handle("api/home.share/addExport", r -> {
            if (!r.param("type").matches("[1-9]\\d*")) {
                throw new Backend.Fail("1", "请选择导出范围");
            }
            long since = System.currentTimeMillis() - Long.parseLong(r.param("type")) * 24 * 3600 * 1000;
            StringBuilder csv = new StringBuilder("uid,nickname,time\n");
            for (JsonObject u : invitees(b, r.uid)) {
                long at = u.get("channel_at").getAsLong();
                if (at >= since) {
                    csv.append(u.get("uid").getAsString()).append(',').append(u.get("nickname").getAsString()).append(',')
                            .append(java.time.Instant.ofEpochMilli(at)).append('\n');
                }
            }
            String key = b.seed.getAsJsonObject("config").get("oss_bucket").getAsString() + "/export/" + r.uid + "-" + r.param("type") + ".csv";
            b.objects.put(key, csv.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("url", b.httpBase() + "/" + key);
            return o;
        });
        // Commission comes from the invitees' paid recharges, and no recharge is ever paid here.
        for (String p : new String[]{"api/Home.Share/getUserIncomeList", "api/Home.Share/getUnionIncomeList"}) {
            b.handle(p, r -> {
                JsonObject o = new JsonObject();
                o.add("list", new JsonArray());
                return o;
            });
        }
    }

    private static LocalDate bindDate(JsonObject invitee) {
        return java.time.Instant.ofEpochMilli(invitee.get("channel_at").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    private static java.util.List<JsonObject> invitees(Backend b, String uid) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject u : b.users.values()) {
            if (u.has("channel_at") && uid.equals(u.get("channel").getAsString())) {
                list.add(u);
            }
        }
        return list;
    }

    /** Points (from sign-in and tasks) exchanged for cash: each exchange takes the option's points and is logged. */
    private static void registerPoints(Backend b) {
        Map<String, JsonArray> exchanges = new HashMap<>();
        Map<String, JsonArray> pointsLog = new HashMap<>();
        for (String p : new String[]{"api/wallet.withdraw/pointsInfo", "api/Home.Share/pointsInfo"}) {
            b.handle(p, r -> {
                JsonObject o = new JsonObject();
                // the points earned today and yesterday (gifts, calls, prizes), from the records
                int[] earned = new int[2];
                for (JsonObject e : records(b, r.uid, "points", "points")) {
                    long ago = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(e.get("create_at").getAsString().substring(0, 10)), LocalDate.now());
                    int n = new BigDecimal(e.get("points").getAsString()).intValue();
                    if (ago < 2 && n > 0) {
                        earned[(int) ago] += n;
                    }
                }
                o.addProperty("today_points", String.valueOf(earned[0]));
                o.addProperty("yesterday_points", String.valueOf(earned[1]));
                o.add("account_points", b.user(r.uid).get("points"));
                o.add("list", b.seed.getAsJsonArray("points_exchange").deepCopy());
                return o;
            });
        }
        for (String p : new String[]{"api/wallet.withdraw/pointsExchange", "api/home.share/pointsExchange"}) {
            b.handle(p, r -> {
                JsonObject option = null;
                for (JsonElement e : b.seed.getAsJsonArray("points_exchange")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.param("package_id"))) {
                        option = e.getAsJsonObject();
                    }
                }
                if (option == null) {
                    throw new Backend.Fail("1", "兑换项不存在");
                }
                JsonObject u = b.user(r.uid);
                if ("1".equals(r.param("pay_type")) && u.get("ap").getAsString().isEmpty()) {
                    throw new Backend.Fail("1040", "请先绑定支付宝");
                }
                int points = Integer.parseInt(u.get("points").getAsString());
                int cost = option.get("points").getAsInt();
                if (cost > points) {
                    throw new Backend.Fail("1", "积分不足");
                }
                u.addProperty("points", String.valueOf(points - cost));
                String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                JsonArray log = exchanges.computeIfAbsent(r.uid, k -> new JsonArray());
                JsonObject x = new JsonObject();
                x.add("money", option.get("money"));
                x.add("points", option.get("points"));
                x.addProperty("note", "兑换" + option.get("money").getAsString() + "元");
                x.addProperty("bank_info", "1".equals(r.param("pay_type")) ? "支付宝" : "银行卡");
                x.addProperty("create_at", now);
                x.addProperty("_request_id", String.valueOf(log.size() + 1));
                log.add(x);
                JsonArray plog = pointsLog.computeIfAbsent(r.uid, k -> new JsonArray());
                JsonObject pl = new JsonObject();
                pl.addProperty("date", now.substring(0, 10));
                pl.addProperty("time", now.substring(11));
                pl.addProperty("note", "积分兑换");
                pl.addProperty("points", "-" + cost);
                pl.add("surplus_points", u.get("points"));
                pl.addProperty("_request_id", String.valueOf(plog.size() + 1));
                plog.add(pl);
                return null;
            });
        }
        for (String p : new String[]{"api/wallet.withdraw/exchangeLog", "api/home.share/exchangeLog", "api/Wallet.Withdraw/pointslog"}) {
            Map<String, JsonArray> logs = p.endsWith("pointslog") ? pointsLog : exchanges;
            b.handle(p, r -> {
                JsonArray log = logs.computeIfAbsent(r.uid, k -> new JsonArray());
                JsonArray list = new JsonArray();
                for (int i = log.size() - 1; i >= 0; i--) {
                    list.add(log.get(i));
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            });
        }
    }

    private static final BigDecimal MIN_WITHDRAW = new BigDecimal("10");
    private static final BigDecimal WITHDRAW_FEE = new BigDecimal("0.02");

    private static void registerWithdraw(Backend b) {
        Map<String, JsonObject> accounts = new HashMap<>();
        Map<String, JsonArray> withdrawals = new HashMap<>();
        for (String p : new String[]{"api/Wallet.Withdraw/getInfo", "api/Wallet.Withdraw/getInfoV2", "api/wallet.withdraw/getAccountBindInfo"}) {
            b.handle(p, r -> {
                JsonObject o = accounts.computeIfAbsent(r.uid, k -> new JsonObject()).deepCopy();
                JsonObject u = b.user(r.uid);
                o.add("ap", u.get("ap"));
                o.add("commission", u.get("commission"));
                o.add("diamond", u.get("commission"));
                o.addProperty("total_withdraw", String.valueOf(withdrawals.computeIfAbsent(r.uid, k -> new JsonArray()).size()));
                o.addProperty("minWithdraw", MIN_WITHDRAW.toPlainString());
                o.addProperty("note", "最低提现" + MIN_WITHDRAW.toPlainString() + "元");
                o.addProperty("note2", "");
                o.addProperty("inputbankNo", o.has("bankAccount") ? "0" : "1");
                if (o.has("bankAccount")) {
                    o.add("bankAccountNo", o.get("bankAccount"));
                    o.add("bankAccountName", o.get("bankRealname"));
                }
                o.addProperty("show_type", "0");
                return o;
            });
        }
        // what a withdrawal (or a points exchange, the share form) of money pays out after the service charge
        for (String p : new String[]{"api/Wallet.Withdraw/calcWithdraw", "api/Home.Share/calcWithdraw"}) {
            b.handle(p, r -> {
                BigDecimal money = money(r.param("money"));
                JsonObject o = new JsonObject();
                o.addProperty("money", money.subtract(money.multiply(WITHDRAW_FEE)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                o.addProperty("note_service_charge", "手续费" + WITHDRAW_FEE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
                return o;
            });
        }
        b.handle("api/User.Info/bindAlipay", r -> {
            JsonObject acct = accounts.computeIfAbsent(r.uid, k -> new JsonObject());
            String account = r.param("new_account").isEmpty() ? r.param("account") : r.param("new_account");
            if (!r.param("old_account").isEmpty() && !(acct.has("alipayAccount") && acct.get("alipayAccount").getAsString().equals(r.param("old_account")))) {
                throw new Backend.Fail("1", "原账号不正确");
            }
            if (account.isEmpty() || r.param("real_name").isEmpty()) {
                throw new Backend.Fail("1", "请填写完整的账号信息");
            }
            acct.addProperty("alipayAccount", account);
            acct.addProperty("alipayRealname", r.param("real_name"));
            acct.addProperty("alipayIdcard", r.param("idcard"));
            b.user(r.uid).addProperty("ap", account);
            b.user(r.uid).addProperty("ap_real_name", r.param("real_name"));
            return null;
        });
        b.handle("api/Wallet.Withdraw/withdraw", r -> {
            JsonObject acct = accounts.computeIfAbsent(r.uid, k -> new JsonObject());
            if (!r.param("bankAccountNo").isEmpty()) {
                acct.addProperty("bankAccount", r.param("bankAccountNo"));
                acct.addProperty("bankRealname", r.param("bankAccountName"));
                acct.addProperty("bankIdcard", r.param("idcard"));
            }
            if (b.user(r.uid).get("phone").getAsString().isEmpty()) {
                throw new Backend.Fail("1042", "请先绑定手机号");
            }
            // the card screen sends the card alone: it is bound, nothing is withdrawn (code 0 with its message)
            if (r.param("money").isEmpty() && !r.param("bankAccountNo").isEmpty()) {
                JsonObject o = new JsonObject();
                o.add("commission", b.user(r.uid).get("commission"));
                throw new Backend.Fail("0", "绑定成功", o);
            }
            AuthEndpoints.requireCertified(b.user(r.uid));
            if (!acct.has("bankAccount") && !acct.has("alipayAccount")) {
                throw new Backend.Fail("1039", "请先绑定银行卡");
            }
            BigDecimal money = money(r.param("money"));
            JsonObject u = b.user(r.uid);
            BigDecimal commission = new BigDecimal(u.get("commission").getAsString());
            if (money.compareTo(MIN_WITHDRAW) < 0) {
                throw new Backend.Fail("1", "最低提现" + MIN_WITHDRAW.toPlainString() + "元");
            }
            if (money.compareTo(commission) > 0) {
                throw new Backend.Fail("1", "可提现金额不足");
            }
            u.addProperty("commission", commission.subtract(money).toPlainString());
            JsonArray log = withdrawals.computeIfAbsent(r.uid, k -> new JsonArray());
            JsonObject w = new JsonObject();
            w.addProperty("money", money.toPlainString());
            w.addProperty("withdraw_status", "0");
            w.addProperty("note", acct.has("bankAccount") ? "提现到银行卡" : "提现到支付宝");
            w.addProperty("create_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            w.addProperty("_request_id", String.valueOf(log.size() + 1));
            log.add(w);
            JsonObject o = new JsonObject();
            o.add("commission", u.get("commission"));
            return o;
        });
        b.handle("api/Wallet.Withdraw/withdrawLog", r -> {
            JsonArray log = withdrawals.computeIfAbsent(r.uid, k -> new JsonArray());
            JsonArray list = new JsonArray();
            for (int i = log.size() - 1; i >= 0; i--) {
                list.add(log.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    private static BigDecimal money(String s) throws Backend.Fail {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0) {
                return m;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Backend.Fail("1", "请输入正确的金额");
    }

    /** Makes an unpaid order for one of the seed's packages and hands back its pay page. */
    private static JsonObject order(Backend b, Map<String, JsonObject> orders, Backend.Req r, String packages) throws Backend.Fail {
        for (JsonElement e : b.seed.getAsJsonArray(packages)) {
            JsonObject pkg = e.getAsJsonObject();
            if (pkg.get("id").getAsString().equals(r.param("package_id"))) {
                String orderNo = String.valueOf(Math.abs(b.random.nextLong()));
                JsonObject order = new JsonObject();
                order.addProperty("uid", r.uid);
                order.add("package_id", pkg.get("id"));
                order.add("money", pkg.get("money"));
                order.addProperty("pay_type", r.param("pay_type"));
                orders.put(orderNo, order);
                JsonObject o = new JsonObject();
                o.addProperty("url", b.httpBase() + "/pay/h5?order_no=" + orderNo);
                return o;
            }
        }
        throw new Backend.Fail("1", "套餐不存在");
    }
    /** A list the user holds (empty until something gives it). */
    private static JsonArray userList(JsonObject u, String name) {
        return u.has(name) ? u.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    private static final String[] BALANCES = {"coin", "points", "commission"};

    /** What a request that changed a balance was, by a piece of its path: when it took, and when it gave. */
    private static final String[][] NOTES = {
            {"gift", "送出礼物", "收到礼物"}, {"wx/unlock", "解锁微信", "微信收入"}, {"guard", "开通守护", "守护收入"},
            {"game", "游戏", "游戏收入"}, {"burn", "查看私密内容", "私密内容收入"}, {"message", "发送消息", "消息收入"},
            {"sign", "签到", "签到奖励"}, {"info/integral", "签到", "签到奖励"}, {"task", "任务", "任务奖励"}, {"redenvelope", "红包", "红包奖励"},
            {"monthly", "月卡", "月卡领取"}, {"pointsexchange", "积分兑换", "积分兑换"}, {"withdraw/withdraw", "提现", "提现"}};

    /** Every user's balances before a request (Backend.serve). */
    static Map<String, JsonObject> balances(Backend b) {
        Map<String, JsonObject> m = new HashMap<>();
        for (Map.Entry<String, JsonObject> e : b.users.entrySet()) {
            JsonObject o = new JsonObject();
            for (String f : BALANCES) {
                o.add(f, e.getValue().get(f));
            }
            m.put(e.getKey(), o);
        }
        return m;
    }

    /** Writes to the ledger each balance the request (path) changed. */
    static void record(Backend b, String path, Map<String, JsonObject> before) {
        String p = path.toLowerCase();
        for (Map.Entry<String, JsonObject> e : before.entrySet()) {
            JsonObject u = b.users.get(e.getKey());
            for (String f : BALANCES) {
                BigDecimal was = new BigDecimal(e.getValue().get(f).getAsString());
                BigDecimal delta = new BigDecimal(u.get(f).getAsString()).subtract(was);
                if (delta.signum() == 0) {
                    continue;
                }
                String note = delta.signum() < 0 ? "消费" : "收入";
                for (String[] n : NOTES) {
                    if (p.contains(n[0])) {
                        note = n[delta.signum() < 0 ? 1 : 2];
                        break;
                    }
                }
                b.ledger.add(entry(e.getKey(), f, delta, note, System.currentTimeMillis()));
            }
        }
    }

    private static JsonObject entry(String uid, String field, BigDecimal delta, String note, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("field", field);
        o.addProperty("amount", (delta.signum() > 0 ? "+" : "") + delta.toPlainString());
        o.addProperty("note", note);
        o.addProperty("time", time);
        return o;
    }

    /** The user's records of one balance, newest first, with the amount under the name the screen reads (as). */
    private static java.util.List<JsonObject> records(Backend b, String uid, String field, String as) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        // newest first also within one millisecond: the sort below keeps this order for equal times
        for (int i = b.ledger.size() - 1; i >= 0; i--) {
            JsonObject e = b.ledger.get(i);
            if (uid.equals(e.get("uid").getAsString()) && field.equals(e.get("field").getAsString())) {
                all.add(e);
            }
        }
        // a call's minutes are paid by the heartbeat (the socket's or the room's): its payer's coins, the anchor's points
        for (JsonObject room : b.rooms.values()) {
            int minutes = room.has("paid_minutes") ? room.get("paid_minutes").getAsInt() : 0;
            String from = room.get("from_uid").getAsString();
            String to = room.get("to_uid").getAsString();
            if (minutes == 0 || !uid.equals(from) && !uid.equals(to)) {
                continue;
            }
            boolean anchor = "2".equals(b.user(uid).get("user_type").getAsString());
            if (anchor != "points".equals(field) || !"coin".equals(field) && !"points".equals(field)) {
                continue;
            }
            BigDecimal sum = new BigDecimal(room.get("price").getAsString()).multiply(BigDecimal.valueOf(minutes));
            long time = Math.max(room.get("joined_" + from).getAsLong(), room.get("joined_" + to).getAsLong());
            all.add(entry(uid, field, anchor ? sum : sum.negate(), (anchor ? "通话收入 " : "通话 ") + minutes + "分钟", time));
        }
        all.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject e = all.get(i);
            JsonObject o = new JsonObject();
            o.add(as, e.get("amount"));
            o.add("note", e.get("note"));
            o.addProperty("create_at", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(e.get("time").getAsLong()),
                    java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.addProperty("_request_id", String.valueOf(all.size() - i));
            list.add(o);
        }
        return list;
    }
}
