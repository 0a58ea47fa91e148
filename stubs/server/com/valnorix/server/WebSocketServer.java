package com.valnorix.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's socket (ws://127.0.0.1:port): the RFC 6455 handshake and text frames on a plain ServerSocket,
 * one thread a connection. Frames are {type, data}: connect.login binds the connection to a user.
 */
class WebSocketServer {

    private final Backend backend;
    private final ServerSocket server;
    private final Map<String, Conn> byUid = new ConcurrentHashMap<>();

    WebSocketServer(Backend backend) throws IOException {
        this.backend = backend;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "backend-ws");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : byUid.values()) {
            c.close();
        }
    }

    boolean send(String uid, String text) {
        Conn c = uid == null ? null : byUid.get(uid);
        return c != null && c.send(text);
    }

    boolean online(String uid) {
        return byUid.containsKey(uid);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> new Conn(s).run(), "backend-ws-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void onText(Conn conn, String text) {
        JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
        String type = frame.get("type").getAsString();
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        if ("connect.login".equals(type)) {
            String uid = backend.checkToken(str(data, "uid"), str(data, "token"));
            if (uid == null) {
                JsonObject err = new JsonObject();
                err.addProperty("code", "400");
                err.addProperty("msg", "登录已失效，请重新登录");
                JsonObject out = new JsonObject();
                out.addProperty("type", "connect.login_error");
                out.add("data", err);
                conn.send(out.toString());
                return;
            }
            conn.uid = uid;
            Conn old = byUid.put(uid, conn);
            if (old != null && old != conn) {
                old.close();
            }
            synchronized (backend) {
                TaskEndpoints.onSocketLogin(backend, uid);
                CallEndpoints.recommendVideo(backend, uid);
            }
        } else if (conn.uid != null && "message.read".equals(type)) {
            String from = str(data, "from_uid");
            synchronized (backend) {
                for (JsonObject m : backend.messages) {
                    if (from.equals(str(m.getAsJsonObject("fromUser"), "uid")) && conn.uid.equals(str(m.getAsJsonObject("toUser"), "uid"))) {
                        m.addProperty("status", "1");
                    }
                }
                if (backend.user(from) != null) {
                    JsonObject read = new JsonObject();
                    read.add("fromUser", backend.userBase(conn.uid));
                    read.add("toUser", backend.userBase(from));
                    backend.push(from, "message.side_send", read);
                }
            }
        } else if (conn.uid != null && "message.systemMsgRead".equals(type)) {
            synchronized (backend) {
                for (JsonObject m : backend.systemMsgs) {
                    if (conn.uid.equals(str(m, "uid"))) {
                        m.addProperty("read", "1");
                    }
                }
            }
        } else if (conn.uid != null && "live.heart".equals(type)) {
            synchronized (backend) {
                JsonObject room = backend.rooms.get(str(data, "room_id"));
                if (room != null) {
                    room.addProperty("heart_" + conn.uid, System.currentTimeMillis());
                    backend.push(conn.uid, "live.heart", LiveEndpoints.heart(backend, room));
                }
            }
        }
        // connect.ping only keeps the connection open
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private final class Conn {
        final Socket socket;
        OutputStream out;
        volatile String uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new BufferedOutputStream(socket.getOutputStream());
                String key = null;
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                byte[] sha = MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
                synchronized (this) {
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    } else if (len == 127) {
                        len = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) len];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int opcode = b0 & 0x0f;
                    if (opcode == 8) {
                        writeFrame(0x88, payload);
                        break;
                    } else if (opcode == 9) {
                        writeFrame(0x8A, payload);
                    } else if (opcode == 1) {
                        try {
                            onText(this, new String(payload, StandardCharsets.UTF_8));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception ignored) {
                // connection gone
            } finally {
                if (uid != null) {
                    byUid.remove(uid, this);
                }
                close();
            }
        }

        boolean send(String text) {
            try {
                writeFrame(0x81, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        private synchronized void writeFrame(int first, byte[] payload) throws IOException {
            out.write(first);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private String readLine(DataInputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    throw new IOException("closed");
                }
                if (c != '\r') {
                    sb.append((char) c);
                }
            }
            return sb.toString();
        }
    }
}
