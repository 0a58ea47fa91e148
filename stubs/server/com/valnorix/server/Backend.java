package com.valnorix.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST + WebSocket backend: a loopback server doing the real work on an in-memory
 * store seeded from stubs/server/seed.json. Each endpoint is one handler under its path (case-insensitive);
 * other parts add theirs with {@link #handle} / {@link #handleOpen}.
 */
public class Backend {

    /** What one call to an endpoint carries: its parameters and the logged-in user (null on open endpoints). */
    public static final class Req {
        public final String path;
        public final Map<String, String> params;
        public final String uid;

        Req(String path, Map<String, String> params, String uid) {
            this.path = path;
            this.params = params;
            this.uid = uid;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** One endpoint: returns the envelope's data (any object Gson writes, or null), or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** A result code other than 0. */
    public static final class Fail extends Exception {
        final String code;
        final Object data;

        public Fail(String code, String msg) {
            this(code, msg, null);
        }

        public Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A body written as it is, outside the {code, msg, data} envelope. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;
    private WebSocketServer ws;

    final JsonObject seed;
    int nextUid;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> logins = new HashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    /** Profile views: {uid (the viewer), to_uid, time}, oldest first. */
    public final List<JsonObject> visits = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** The users' videos (FEED's city videos, PROFILE's own videos), newest first. */
    public final List<JsonObject> videos = new ArrayList<>();
    public final Map<String, JsonObject> calls = new HashMap<>();
    public final Map<String, JsonObject> rooms = new HashMap<>();
    public final Map<String, JsonObject> confirms = new HashMap<>();
    public final List<JsonObject> receivedGifts = new ArrayList<>();
    public final List<String> matchQueue = new ArrayList<>();
    public final Map<String, JsonObject> gameLogs = new HashMap<>();
    /** Each change of a user's coin, points or commission by a request: {uid, field, amount, note, time}. */
    public final List<JsonObject> ledger = new ArrayList<>();
    /** System messages (SystemMessageDetailBeanV2 with the receiver's uid and a read flag), oldest first. */
    public final List<JsonObject> systemMsgs = new ArrayList<>();
    /** uid -> (blocked uid -> time blocked). */
    final Map<String, Map<String, String>> blocks = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();

    private Backend(JsonObject seed) {
        this.seed = seed;
        nextUid = seed.get("next_uid").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = newUser(e.getAsJsonObject().get("uid").getAsString());
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                u.add(f.getKey(), f.getValue());
            }
            if (u.get("phone").getAsString().length() > 0) {
                logins.put("phone:" + u.get("phone").getAsString(), u.get("uid").getAsString());
            }
        }
        BaseEndpoints.register(this);
        TaskEndpoints.register(this);
        AuthEndpoints.register(this);
        WalletEndpoints.register(this);
        ChatEndpoints.register(this);
        InboxEndpoints.register(this, GroupEndpoints.register(this));
        SocialEndpoints.register(this);
        ProfileEndpoints.register(this);
        FeedEndpoints.register(this);
        HomeEndpoints.register(this);
        CallEndpoints.register(this);
        LiveEndpoints.register(this);
        VestEndpoints.register(this);
    }

    public static Backend start() {
        try {
            JsonObject seed = new JsonParser().parse(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
            Backend b = new Backend(seed);
            b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.http.createContext("/", b::serve);
            b.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            b.http.start();
            b.ws = new WebSocketServer(b);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The WebSocket port (pref backUpPort; the host is 127.0.0.1, pref imBackUpDomain). */
    public int socketPort() {
        return ws.port();
    }

    /** What pref apiBackUpDomain (and webImBackUpDomain, ossEndPoint) holds: the app joins it with "/" + "api/...". */
    public String httpBase() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ws.stop();
    }

    /**
     * Points the app at this server the way the app does it: ConfigSaver.saveDomainConfig with the domain
     * config, and the OSS endpoint. The prefs are the app's own (SharedPrefsHelper, of the app's context).
     */
    public void pointApp(android.content.Context context) {
        cn.valnorix.api.ConfigSaver.getInstance().saveDomainConfig(gson.fromJson(domain(), com.common.sns.bean.DomainBean.class));
        cn.valnorix.api.SharedPrefsHelper.getInstance().putString("ossEndPoint", httpBase());
    }

    /** The domain config (DomainBean) that points the app here. */
    JsonObject domain() {
        JsonObject d = seed.getAsJsonObject("domain").deepCopy();
        d.addProperty("api", httpBase());
        d.addProperty("web", httpBase());
        d.addProperty("im", "127.0.0.1");
        d.addProperty("im_port", String.valueOf(socketPort()));
        return d;
    }

    /** The Android version the server approves (config and getAndroidState's android_state); a newer build shows the vest skin. */
    public synchronized void setAndroidState(String state) {
        seed.getAsJsonObject("android_state").addProperty("android_state", state);
        seed.getAsJsonObject("config").addProperty("android_state", state);
    }

    /**
     * One setting of the server's config (getConfig), as its operators set it, e.g. agora_log_upload "1"; a dotted key
     * sets a setting inside one, e.g. upgrade.version "2".
     */
    public synchronized void setConfig(String key, String value) {
        JsonObject in = seed.getAsJsonObject("config");
        for (int i; (i = key.indexOf('.')) > 0; key = key.substring(i + 1)) {
            in = in.getAsJsonObject(key.substring(0, i));
        }
        in.addProperty(key, value);
    }

    /**
     * Makes one request as the user uid would, with that user's own token in the Cookie header: endpoint is
     * "api/X/y?k=v&..." (the parameters go as the form body, as the app posts them). Returns the answer.
     */
    public String as(String uid, String endpoint) throws IOException {
        String token;
        synchronized (this) {
            token = users.get(uid).has("token") ? users.get(uid).get("token").getAsString() : issueToken(uid);
        }
        int q = endpoint.indexOf('?');
        return as(new String[]{uid, token}, q < 0 ? endpoint : endpoint.substring(0, q), q < 0 ? "" : endpoint.substring(q + 1));
    }

    /** The same with the token given: user is {uid, token} (as {@link #signIn} returns), body the form body. */
    public String as(String[] user, String path, String body) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(httpBase() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", "uid=" + user[0] + "; token=" + user[1]);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "HTTP " + c.getResponseCode() : new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setCoins(String uid, int coins) {
        users.get(uid).addProperty("coin", String.valueOf(coins));
    }

    public synchronized void setVip(String uid, boolean vip) {
        users.get(uid).addProperty("is_vip", vip ? "1" : "0");
    }

    /** For tests: logs the user with this phone in (made if new) without an SMS; returns {uid, token}. */
    public synchronized String[] signIn(String phone) {
        String uid = logins.get("phone:" + phone);
        if (uid == null) {
            uid = newUser(null).get("uid").getAsString();
            users.get(uid).addProperty("phone", phone);
            logins.put("phone:" + phone, uid);
        }
        return new String[]{uid, issueToken(uid)};
    }

    /** Adds an endpoint that needs a logged-in user (uid + token in the Cookie header, else code 401). */
    public synchronized void handle(String path, Handler handler) {
        handlers.put(path.toLowerCase(), handler);
    }

    /** Adds an endpoint that answers without a login. */
    public synchronized void handleOpen(String path, Handler handler) {
        handle(path, handler);
        open.add(path.toLowerCase());
    }

    /** Sends {type, data} to the user's socket; false when the user is not connected. */
    public boolean push(String uid, String type, Object data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("data", gson.toJsonTree(data));
        // a message's id travels beside it too (SocketBaseBean._request_id)
        if (data instanceof JsonObject && ((JsonObject) data).has("_request_id")) {
            frame.add("_request_id", ((JsonObject) data).get("_request_id"));
        }
        return ws.send(uid, frame.toString());
    }

    /** Sends a whole frame ({type, data, ...}) to the user's socket; false when the user is not connected. */
    public boolean pushFrame(String uid, JsonObject frame) {
        return ws.send(uid, frame.toString());
    }

    /**
     * The push this server sends to uid's phone for the latest event of that type, as the notification's extras
     * (PushMessage: {"pushData": {type, data}}): "message.send", the latest message from `from` to uid;
     * "system.msg", uid's latest system message. Null when there is no such event.
     */
    public synchronized String notification(String uid, String type, String from) {
        JsonObject data = null;
        if ("message.send".equals(type)) {
            for (JsonObject m : messages) {
                if (from.equals(m.getAsJsonObject("fromUser").get("uid").getAsString())
                        && uid.equals(m.getAsJsonObject("toUser").get("uid").getAsString())) {
                    data = m;
                }
            }
        } else if ("system.msg".equals(type)) {
            for (JsonObject m : systemMsgs) {
                if (uid.equals(m.get("uid").getAsString())) {
                    data = m;
                }
            }
        }
        if (data == null) {
            return null;
        }
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.add("data", data);
        JsonObject extras = new JsonObject();
        extras.add("pushData", push);
        return extras.toString();
    }

    /** Whether the user's socket is connected and logged in. */
    public boolean online(String uid) {
        return ws.online(uid);
    }

    public synchronized JsonObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    /** The UserBaseBean view of a user (what fromUser/toUser carry). */
    public synchronized JsonObject userBase(String uid) {
        JsonObject u = users.get(uid);
        JsonObject b = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "is_vip", "is_svip", "user_type", "hobby"}) {
            b.add(k, u.get(k));
        }
        return b;
    }

    synchronized JsonObject newUser(String uid) {
        JsonObject u = seed.getAsJsonObject("new_user").deepCopy();
        if (uid == null) {
            uid = String.valueOf(nextUid++);
        }
        u.addProperty("uid", uid);
        users.put(uid, u);
        return u;
    }

    synchronized String issueToken(String uid) {
        String old = users.get(uid).has("token") ? users.get(uid).get("token").getAsString() : null;
        if (old != null) {
            tokens.remove(old);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, uid);
        users.get(uid).addProperty("token", token);
        return token;
    }

    /** The uid a uid/token pair belongs to, or null. */
    synchronized String checkToken(String uid, String token) {
        return uid != null && token != null && uid.equals(tokens.get(token)) ? uid : null;
    }

    Set<String> follows(String uid) {
        return follows.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> cookie = new HashMap<>();
            String c = ex.getRequestHeaders().getFirst("Cookie");
            if (c != null) {
                for (String pair : c.split(";")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        cookie.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
                    }
                }
            }
            Object result;
            synchronized (this) {
                Handler h = handlers.get(path.toLowerCase());
                if (h == null && path.startsWith(seed.getAsJsonObject("config").get("oss_bucket").getAsString() + "/")) {
                    result = objectStore(ex.getRequestMethod(), path, body);
                } else if (h == null) {
                    System.out.println("Backend: no endpoint " + path);
                    result = new Raw(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    String uid = checkToken(cookie.get("uid"), cookie.get("token"));
                    if (uid == null && !open.contains(path.toLowerCase())) {
                        result = envelope("401", "登录已失效，请重新登录", null);
                    } else {
                        try {
                            Map<String, JsonObject> before = WalletEndpoints.balances(this);
                            Set<String> waiting = TaskEndpoints.waiting(this, uid);
                            BaseEndpoints.checkComplete(this, uid, path, open.contains(path.toLowerCase()));
                            Object data = h.handle(new Req(path, params, uid));
                            WalletEndpoints.record(this, path, before);
                            TaskEndpoints.announce(this, uid, waiting);
                            result = data instanceof Raw ? data : envelope("0", "", data);
                        } catch (Fail f) {
                            result = envelope(f.code, f.getMessage(), f.data);
                        }
                    }
                }
            }
            Raw raw = result instanceof Raw ? (Raw) result
                    : new Raw(200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.contentType);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The OSS bucket: PUT stores an object, GET serves it back (path style: bucket/key). */
    private Raw objectStore(String method, String path, byte[] body) {
        if ("PUT".equals(method)) {
            objects.put(path, body);
            return new Raw(200, "text/plain", new byte[0]);
        }
        byte[] o = objects.get(path);
        return o == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "application/octet-stream", o);
    }

    private JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
