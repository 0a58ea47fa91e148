package com.valnorix.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The endpoints of AUTH: the certification list, the ID-card check and the selfie check. Face checks are
 * a host service that can't run here: a certify id is only ever marked verified by test code
 * (user field "face_verified"), and a selfie is never matched by the stand-in itself.
 */
final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(Backend b) {
        // AuthDialog asks the plain names, AuthCenterActivity the V2 ones: one list, one selfie check
        for (String v : new String[] {"", "V2"}) {
            b.handle("api/User.Anchor/certificationList" + v, r -> {
                JsonObject u = b.user(r.uid);
                JsonObject list = new JsonObject();
                list.add("avatar", item("头像", "上传本人真实头像", u.get("avatar").getAsString().isEmpty() ? "0" : "1", "0"));
                list.add("selfie", item("真人认证", "通过人脸比对确认是本人", status(u, "selfie_status"), man(u) ? "0" : "1"));
                list.add("idcard", item("实名认证", "填写身份证信息并刷脸", status(u, "idcard_status"), "1"));
                list.add("phone", item("绑定手机", "绑定后可用手机号登录", u.get("phone").getAsString().isEmpty() ? "0" : "1", "1"));
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            });
            // the ID check comes after the selfie, which only women are asked for (the centre shows its row to them)
            b.handle("api/User.Anchor/verifySelfie" + v, r -> {
                JsonObject u = b.user(r.uid);
                if (!man(u) && !"1".equals(status(u, "selfie_status"))) {
                    throw new Backend.Fail("1035", "请先完成真人认证");
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", "1");
                return o;
            });
        }
        b.handle("api/User.Anchor/compareAvatar", r -> {
            JsonObject u = b.user(r.uid);
            u.addProperty("selfie_status", "2");
            throw new Backend.Fail("1", "人脸比对未通过");
        });
        b.handle("api/User.Anchor/initFaceVerifyId", r -> certify(b, r.uid, r.param("certNo"), null));
        // the ID-card photos of a public account: both sides must be in the OSS bucket; then the ID counts as checked
        b.handle("api/Activity.publicaccount/authV2", r -> {
            for (String side : new String[] {"front_url", "reverse_url"}) {
                if (!b.objects.containsKey(r.param(side).replace(b.httpBase() + "/", ""))) {
                    throw new Backend.Fail("1", "请上传身份证照片");
                }
            }
            JsonObject o = certify(b, r.uid, r.param("idcard"), r.param("realname"));
            b.user(r.uid).addProperty("idcard_status", "1");
            return o;
        });
        b.handle("api/User.Anchor/idcardVerify", r -> {
            JsonObject u = b.user(r.uid);
            String certNo = r.param("certNo");
            if (certNo == null || !certNo.equals(string(u, "certify_no")) || !u.has("face_verified")
                    || !u.get("face_verified").getAsBoolean()) {
                throw new Backend.Fail("1", "人脸认证未通过");
            }
            u.addProperty("idcard_status", "1");
            if (r.param("certName") != null) {
                u.addProperty("ap_real_name", r.param("certName"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "1");
            return o;
        });
    }

    private static JsonObject certify(Backend b, String uid, String certNo, String name) throws Backend.Fail {
        if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
            throw new Backend.Fail("1", "身份证号码格式不正确");
        }
        JsonObject u = b.user(uid);
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("certify_id", certifyId);
        u.addProperty("certify_no", certNo);
        if (name != null) {
            u.addProperty("ap_real_name", name);
        }
        JsonObject o = new JsonObject();
        o.addProperty("certifyId", certifyId);
        return o;
    }

    private static JsonObject item(String title, String subtitle, String status, String need) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("subtitle", subtitle);
        o.addProperty("status", status);
        o.addProperty("need", need);
        return o;
    }

    /**
     * What asks for a certified user (withdrawing): 1037 with neither the selfie (women) nor the real name done,
     * 1035 without the selfie, 1036 without the real name.
     */
    static void requireCertified(JsonObject u) throws Backend.Fail {
        boolean selfie = man(u) || "1".equals(status(u, "selfie_status"));
        boolean named = "1".equals(status(u, "idcard_status"));
        if (!selfie && !named) {
            throw new Backend.Fail("1037", "请先完成认证");
        }
        if (!selfie) {
            throw new Backend.Fail("1035", "请先完成真人认证");
        }
        if (!named) {
            throw new Backend.Fail("1036", "请先完成实名认证");
        }
    }

    private static boolean man(JsonObject u) {
        return "1".equals(string(u, "sex"));
    }

    private static String status(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsString() : "0";
    }

    private static String string(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsString() : null;
    }
}
