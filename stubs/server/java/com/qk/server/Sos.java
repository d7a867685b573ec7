// Stand-in for the app's backend servers (they can't be had here): the SOS server's state beside the
// accounts (system parameters, documents and regions from stubs/server/data/sos.json; uploaded files)
// and its WebSocket server on 127.0.0.1, the one the app's SocketUtil clients connect to (address in
// SysParam/Select's wsurl). Alarms, locations and resource records live in each Accounts.Account.
// Tests reach it with Sos.of(BackendStandIn.shared()); it resets with the accounts (reset()).
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.qk.server.Accounts.Account;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Sos {

    public static final String FILE = "sos.json";

    private static final Map<BackendStandIn, Sos> BY_STANDIN = new ConcurrentHashMap<>();

    /** The SOS state of a stand-in (made when the stand-in starts). */
    public static Sos of(BackendStandIn s) {
        Sos sos = BY_STANDIN.get(s);
        if (sos == null) throw new IllegalStateException("backend stand-in has no SOS part");
        return sos;
    }

    /** One alarm (Alarm/Insert). The user's name, phone and ID number are taken when it is made. */
    public static final class Alarm {
        public final String id, userId, userName, userPhone, certNo;
        /** sm_al_Type as sent ("110"); sosType: "0" 网络报警, "1" 静默报警, "2" 电话报警. */
        public final String type, sosType;
        public final String latitude, longitude, adCode, address, createTime;
        /** "0" 未处理, "1" 处理中, "2" 已处理; change it with Sos.setAlarmStatus (which tells the app). */
        public volatile String status = "0";
        /** Unread replies to this alarm, sent as Alarm/SelectStatus's unreadcount. */
        public volatile int unread;

        Alarm(String id, Account u, String type, String sosType, String latitude, String longitude,
              String adCode, String address) {
            this.id = id;
            this.userId = u.id;
            this.userName = u.name;
            this.userPhone = u.phone;
            this.certNo = u.idNumber;
            this.type = type;
            this.sosType = sosType;
            this.latitude = latitude;
            this.longitude = longitude;
            this.adCode = adCode;
            this.address = address;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        }

        public String typeName() {
            return "1".equals(sosType) ? "静默报警" : "2".equals(sosType) ? "电话报警" : "网络报警";
        }

        /** As com.evlevia.sosjj.model.Alarm.sm_Alarm. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("sm_al_ID", id);
            o.addProperty("sm_al_UserID", userId);
            o.addProperty("sm_al_UserName", userName);
            o.addProperty("sm_al_UserPhone", userPhone);
            o.addProperty("sm_al_Type", type);
            o.addProperty("sm_al_TypeName", typeName());
            o.addProperty("sm_al_CreateTime", createTime);
            o.addProperty("sm_al_CertNo", certNo);
            o.addProperty("sm_al_ConnectTelePhone", "");
            o.addProperty("sm_al_Status", status);
            o.addProperty("sm_al_Address", address);
            o.addProperty("sm_al_Latitude", latitude);
            o.addProperty("sm_al_Longitude", longitude);
            return o;
        }
    }

    /** One file received by the file server (PostImage/PostFile). */
    public static final class Upload {
        public final String url, fileName, time;
        public final byte[] bytes;

        Upload(String url, String fileName, byte[] bytes) {
            this.url = url;
            this.fileName = fileName;
            this.bytes = bytes;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    private final BackendStandIn standIn;
    private final SocketServer socket;
    private final AtomicLong ids = new AtomicLong(1);
    private final List<JsonObject> sysParams = new ArrayList<>();
    private final List<JsonObject> documents = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private JsonArray regions = new JsonArray();
    private double maxDistanceKm = 60;

    private Sos(BackendStandIn standIn, SocketServer socket) {
        this.standIn = standIn;
        this.socket = socket;
    }

    /** Starts the WebSocket server, loads the data file; called once per stand-in by SosHandlers. */
    static Sos start(BackendStandIn s) {
        // Made and run on a daemon thread: its worker threads, started by the constructor, inherit that.
        CompletableFuture<SocketServer> made = new CompletableFuture<>();
        Thread t = new Thread(() -> {
            SocketServer server = new SocketServer();
            made.complete(server);
            server.run();
        }, "backend-stand-in-ws");
        t.setDaemon(true);
        t.start();
        SocketServer ws;
        try {
            ws = made.get(10, TimeUnit.SECONDS);
            if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WebSocket server did not start");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: WebSocket server failed to start: " + e, e);
        }
        Sos sos = new Sos(s, ws);
        sos.reload();
        s.accounts().onClear(sos::reload);
        BY_STANDIN.put(s, sos);
        return sos;
    }

    /** Back to the data file: parameters, documents, regions; no uploads, no socket messages kept. */
    synchronized void reload() {
        JsonObject root = AreaConfigs.readData(FILE);
        JsonObject data = Json.substitute(root, standIn.address()).getAsJsonObject();
        sysParams.clear();
        for (JsonElement e : data.getAsJsonArray("sysParams")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("sos_sp_Valve", Json.str(p, "sos_sp_Valve").replace("{ws}", wsUrl()));
            sysParams.add(p);
        }
        documents.clear();
        for (JsonElement e : data.getAsJsonArray("documents")) documents.add(e.getAsJsonObject());
        regions = data.getAsJsonArray("regions");
        if (data.has("maxDistanceKm")) maxDistanceKm = data.get("maxDistanceKm").getAsDouble();
        uploads.clear();
        socket.received.clear();
        ids.set(1);
    }

    String nextId() {
        return String.valueOf(ids.getAndIncrement());
    }

    // ------------------------------------------------------------------------- for tests

    /** The WebSocket server's address, "ws://127.0.0.1:port/" (SysParam/Select's wsurl). */
    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/";
    }

    /** A system parameter's value (SysParam/Select), or null. */
    public synchronized String sysParam(String key) {
        for (JsonObject p : sysParams) if (key.equals(Json.str(p, "sos_sp_Key"))) return Json.str(p, "sos_sp_Valve");
        return null;
    }

    /** Sets (or adds) a system parameter. */
    public synchronized void setSysParam(String key, String value) {
        for (JsonObject p : sysParams) {
            if (key.equals(Json.str(p, "sos_sp_Key"))) {
                p.addProperty("sos_sp_Valve", value);
                return;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("sos_sp_ID", String.valueOf(100 + sysParams.size()));
        p.addProperty("sos_sp_Key", key);
        p.addProperty("sos_sp_Valve", value);
        sysParams.add(p);
    }

    /** Replaces the documents of a type ("2" 报警须知, "3" 版权声明) with one; null html removes them. */
    public synchronized void setDocument(String type, String html) {
        documents.removeIf(d -> type.equals(Json.str(d, "sos_doc_Type")));
        if (html == null) return;
        JsonObject d = new JsonObject();
        d.addProperty("sos_doc_ID", "d" + nextId());
        d.addProperty("sos_doc_Type", type);
        d.addProperty("sos_doc_Content", html);
        documents.add(d);
    }

    /** The user's alarms, oldest first (a copy; empty for an unknown user). */
    public List<Alarm> alarms(String userId) {
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(userId);
            return u == null ? Collections.emptyList() : new ArrayList<>(u.alarms);
        }
    }

    /** The alarm with this id, or null. */
    public Alarm alarm(String alarmId) {
        Accounts a = standIn.accounts();
        synchronized (a) {
            for (Account u : a.all()) for (Alarm x : u.alarms) if (x.id.equals(alarmId)) return x;
        }
        return null;
    }

    /**
     * What the police side does: sets an alarm's status ("0", "1", "2") and tells the user's app over
     * the socket (MessageType "2": reload the alarm status). False when there is no such alarm.
     */
    public boolean setAlarmStatus(String alarmId, String status) {
        if (!status.matches("[012]")) throw new IllegalArgumentException("status must be 0, 1 or 2");
        Alarm x = alarm(alarmId);
        if (x == null) return false;
        x.status = status;
        pushSosMessage(x.userId, "2", "报警状态已更新");
        return true;
    }

    /** The user's location uploads, oldest first (data objects as received, plus "receivedAt"). */
    public List<JsonObject> locations(String userId) {
        Accounts a = standIn.accounts();
        synchronized (a) {
            Account u = a.get(userId);
            return u == null ? Collections.emptyList() : new ArrayList<>(u.locations);
        }
    }

    /** Every file the file server received, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The upload behind a URL the file server answered, or null. */
    public synchronized Upload upload(String url) {
        for (Upload u : uploads) if (u.url.equals(url)) return u;
        return null;
    }

    synchronized Upload addUpload(String baseUrl, String fileName, byte[] bytes) {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Upload u = new Upload(baseUrl + "/UploadFile/" + nextId() + "_" + safe, fileName, bytes);
        uploads.add(u);
        return u;
    }

    synchronized List<JsonObject> sysParamRows() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : sysParams) l.add(p.deepCopy());
        return l;
    }

    synchronized List<JsonObject> documentRows() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : documents) l.add(d.deepCopy());
        return l;
    }

    synchronized JsonArray regions() {
        return regions.deepCopy();
    }

    /**
     * Reverse geocoding: the district whose centre (sos.json regions) is nearest to the point, if
     * within maxDistanceKm. Returns {Address, AdCode, Province, City, District} or null.
     */
    public synchronized JsonObject place(double lat, double lng) {
        JsonObject best = null;
        double bestKm = maxDistanceKm;
        for (JsonElement pe : regions) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                for (JsonElement de : c.getAsJsonArray("districts")) {
                    JsonObject d = de.getAsJsonObject();
                    double km = distanceKm(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble());
                    if (km > bestKm) continue;
                    bestKm = km;
                    String province = Json.str(p, "name"), city = Json.str(c, "name"), district = Json.str(d, "name");
                    best = new JsonObject();
                    best.addProperty("Address", province + (city.equals(province) ? "" : city) + district);
                    best.addProperty("AdCode", Json.str(d, "adCode"));
                    best.addProperty("Province", province);
                    best.addProperty("City", city);
                    best.addProperty("District", district);
                }
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------------- socket, for tests

    /** Users whose app has logged in on the SOS socket (the Login message with UserData) and is still connected. */
    public Set<String> socketUsers() {
        Set<String> users = new TreeSet<>();
        for (SocketServer.Conn c : socket.conns.values()) if (!c.userId.isEmpty()) users.add(c.userId);
        return users;
    }

    /** Every text message the socket server received (logins, heartbeats, relayed messages), oldest first. */
    public List<String> socketMessages() {
        return new ArrayList<>(socket.received);
    }

    /**
     * Pushes a message to the user's SOS socket(s), shaped as NotificationService parses it:
     * {"NotifyMessage": notifyMessage (JSON text), "SendUser": the system name the app logged in with}.
     * Returns how many connections got it.
     */
    public int pushTo(String userId, String notifyMessage) {
        return socket.push(c -> userId.equals(c.userId), null, notifyMessage);
    }

    /** Pushes to every connection that logged in to systemName as userName (e.g. the system-message socket). */
    public int pushTo(String systemName, String userName, String notifyMessage) {
        return socket.push(c -> userName.equals(c.logins.get(systemName)), systemName, notifyMessage);
    }

    /**
     * An SOS message as NotificationService.handleSosMsg reads it: {"MessageType", "Content"}. Types:
     * "2" reload alarm status, "6" new message (+ reload), "4" forced logout (see pushForcedLogout).
     */
    public int pushSosMessage(String userId, String messageType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("MessageType", messageType);
        m.addProperty("Content", content);
        return pushTo(userId, BackendStandIn.GSON.toJson(m));
    }

    /** Forced logout (MessageType "4"): the app signs out when deviceId or mac differs from its own. */
    public int pushForcedLogout(String userId, String deviceId, String mac, String content) {
        return pushTo(userId, SocketServer.forcedLogout(deviceId, mac, content));
    }

    /**
     * The socket server. Each connection is remembered with the logins its app sent
     * ({"action":"Login","SystemName","UserName",...}); the one with "UserData" (mac, deviceId) is
     * the SOS login that names the user. A new SOS login from another device forces the user's
     * older connections out (MessageType "4"). {"action":"RadioNotify","NotifyArry":[user ids],
     * "NotifyMessage":{...}} is relayed to those users (call signalling between two apps).
     * Heartbeats ({"UserName","HeartBeat":"1"}) are only recorded.
     */
    static final class SocketServer extends WebSocketServer {
        static final class Conn {
            final Map<String, String> logins = new ConcurrentHashMap<>();
            volatile String system = "", userId = "", deviceId = "", mac = "";
        }

        final CountDownLatch started = new CountDownLatch(1);
        final Map<WebSocket, Conn> conns = new ConcurrentHashMap<>();
        final List<String> received = new CopyOnWriteArrayList<>();

        SocketServer() {
            super(new InetSocketAddress("127.0.0.1", 0), 1, Collections.<Draft>singletonList(new Draft_17()));
            setConnectionLostTimeout(0);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conns.put(conn, new Conn());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            conns.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            // a broken connection closes itself; nothing to keep
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            received.add(text);
            Conn c = conns.get(conn);
            JsonObject m = parse(text);
            if (c == null || m == null) return;
            String action = Json.str(m, "action");
            if ("Login".equals(action)) {
                String system = Json.str(m, "SystemName"), user = Json.str(m, "UserName");
                if (system.isEmpty() || user.isEmpty()) return;
                c.logins.put(system, user);
                JsonObject userData = parse(Json.str(m, "UserData"));
                if (userData == null) return;
                c.system = system;
                c.userId = user;
                c.deviceId = Json.str(userData, "deviceId");
                c.mac = Json.str(userData, "mac");
                String out = forcedLogout(c.deviceId, c.mac, "您的账号已在其他设备登录,如有异常请联系管理员");
                push(o -> o != c && user.equals(o.userId) && (differs(o.deviceId, c.deviceId) || differs(o.mac, c.mac)),
                        null, out);
            } else if ("RadioNotify".equals(action) && m.has("NotifyArry") && m.get("NotifyArry").isJsonArray()) {
                JsonElement msg = m.get("NotifyMessage");
                String inner = msg == null ? "" : msg.isJsonPrimitive() ? msg.getAsString() : BackendStandIn.GSON.toJson(msg);
                for (JsonElement to : m.getAsJsonArray("NotifyArry")) {
                    if (!to.isJsonPrimitive()) continue;
                    String target = to.getAsString();
                    push(o -> target.equals(o.userId), c.userId, inner);
                }
            }
        }

        /** Sends {"NotifyMessage","SendUser"} to each matching connection; sendUser null = the connection's SOS system name. */
        int push(Predicate<Conn> to, String sendUser, String notifyMessage) {
            int n = 0;
            for (Map.Entry<WebSocket, Conn> e : conns.entrySet()) {
                Conn c = e.getValue();
                if (!to.test(c) || !e.getKey().isOpen()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("NotifyMessage", notifyMessage);
                o.addProperty("SendUser", sendUser != null ? sendUser : c.system);
                try {
                    e.getKey().send(BackendStandIn.GSON.toJson(o));
                    n++;
                } catch (RuntimeException closed) {
                    // closed meanwhile
                }
            }
            return n;
        }

        static String forcedLogout(String deviceId, String mac, String content) {
            JsonObject m = new JsonObject();
            m.addProperty("MessageType", "4");
            m.addProperty("deviceId", deviceId);
            m.addProperty("mac", mac);
            m.addProperty("Content", content);
            return BackendStandIn.GSON.toJson(m);
        }

        private static boolean differs(String a, String b) {
            return !a.isEmpty() && !b.isEmpty() && !a.equals(b);
        }

        private static JsonObject parse(String text) {
            if (text == null || text.trim().isEmpty()) return null;
            try {
                JsonElement e = JsonParser.parseString(text);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                return null;
            }
        }
    }
}
