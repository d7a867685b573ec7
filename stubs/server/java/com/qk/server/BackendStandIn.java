// Stand-in for the app's backend servers (they can't be had here): the transport. One in-process
// HTTP server on 127.0.0.1 that is also an HTTP proxy. Plain proxy requests arrive in absolute form
// ("POST http://host.example/path HTTP/1.1"), https ones as CONNECT, which is answered with
// "200 Connection established" and then served over TLS with this server's own certificate.
// Requests are routed by path (or host + path) to small handlers that compute each reply from the
// request and the in-memory state.
package com.qk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class BackendStandIn {

    /** One handler per endpoint. */
    @FunctionalInterface
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final int MAX_HEADER_BYTES = 64 * 1024;
    private static final int MAX_BODY_BYTES = 32 * 1024 * 1024;

    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Certs certs;
    private final Accounts accounts = new Accounts();
    private final AreaConfigs areaConfigs;
    private final AppStore appStore = new AppStore();
    private volatile boolean running = true;

    private BackendStandIn(ServerSocket serverSocket, Certs certs, AreaConfigs areaConfigs) {
        this.serverSocket = serverSocket;
        this.certs = certs;
        this.areaConfigs = areaConfigs;
        AtomicInteger n = new AtomicInteger();
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        ConfigHandlers.register(this);
        UserHandlers.register(this);
        SosHandlers.register(this);
        PayHandlers.register(this);
        Promote.register(this);
        DepotHandlers.register(this);
        AuthHandlers.register(this);
        ChatHandlers.register(this);
        BusHandlers.register(this);
        Rd.register(this);
        Hotels.register(this);
        Scenic.register(this);
        HomeHandlers.register(this);
    }

    private static BackendStandIn shared;

    /**
     * One stand-in per JVM, started on first use and made this JVM's proxy (useAsProxy). The proxy
     * and trust settings are JVM-wide, so tests that share a JVM should use this and call
     * {@link #reset()} in their set-up rather than start one each.
     */
    public static synchronized BackendStandIn shared() {
        if (shared == null || !shared.running) {
            shared = start();
        }
        shared.useAsProxy();
        return shared;
    }

    /** Back to the start state: no users, no SMS codes, no app releases, area configs as in the data file. */
    public void reset() {
        accounts.clear();
        appStore.clear();
        try {
            areaConfigs.reload();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot reload area configs: " + e, e);
        }
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendStandIn start() {
        try {
            Certs certs = Certs.loadOrCreate();
            AreaConfigs configs = AreaConfigs.load();
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 128);
            BackendStandIn server = new BackendStandIn(ss, certs, configs);
            Thread acceptor = new Thread(server::acceptLoop, "backend-stand-in-accept");
            acceptor.setDaemon(true);
            acceptor.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** "127.0.0.1:port", the address a test or a config value can use to reach the stand-in. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public Accounts accounts() {
        return accounts;
    }

    /** The app store's releases (AppStore/SelectName). */
    public AppStore appStore() {
        return appStore;
    }

    public AreaConfigs areaConfigs() {
        return areaConfigs;
    }

    /** Shortcut for tests: accounts().addUser(...). */
    public Accounts.Account addUser(String id, String phone, String password, String name,
                                    String userCode, String idNumber, boolean realNamePassed) {
        return accounts.addUser(id, phone, password, name, userCode, idNumber, realNamePassed);
    }

    /** Shortcut for tests: the last SMS code the stand-in "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** Path of the PKCS12 trust store that holds this server's certificate (password: {@link #trustStorePassword()}). */
    public String trustStorePath() {
        return certs.trustStore.toString();
    }

    public String trustStorePassword() {
        return Certs.PASSWORD;
    }

    /** An SSLContext that trusts this server's certificate, for clients a test builds itself. */
    public SSLContext clientSslContext() {
        return certs.clientContext();
    }

    /**
     * Sends every HttpURLConnection and OkHttp request of this JVM to the stand-in: sets the
     * http(s) proxy settings to 127.0.0.1:port, clears http.nonProxyHosts, and makes the stand-in's
     * certificate trusted (javax.net.ssl.trustStore, plus the default SSLContext and the
     * HttpsURLConnection default factory, in case the default context was already created). Also
     * sets the app's socket setting qk.wsurl to the stand-in's WebSocket server.
     */
    public void useAsProxy() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        // An empty value means "no exceptions": the JDK then proxies localhost too.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Certs.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The app's socket setting: where its fixed default socket address points instead.
        System.setProperty("qk.wsurl", Sos.of(this).wsUrl());
        SSLContext ctx = certs.clientContext();
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    /** Stops accepting, closes every open connection and ends the worker threads. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            closeQuietly(s);
        }
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------------------------- routing

    /** Adds or replaces the handler for a path ("AppConfig/SelectApp"; leading '/' and case are ignored). */
    public void route(String path, Handler handler) {
        routes.put(routeKey(null, path), handler);
    }

    /** Adds a handler for one host only, for paths that two servers share. Checked before path-only routes. */
    public void route(String host, String path, Handler handler) {
        routes.put(routeKey(host, path), handler);
    }

    private static String routeKey(String host, String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        p = p.toLowerCase(Locale.ROOT);
        return host == null ? p : host.toLowerCase(Locale.ROOT) + "|" + p;
    }

    Reply dispatch(Request req) {
        Handler h = routes.get(routeKey(req.host, req.path));
        if (h == null) h = routes.get(routeKey(null, req.path));
        if (h == null) {
            return Reply.status(404, Reply.base("404", "接口不存在: " + req.method + " " + req.host + "/" + req.path, JsonNull.INSTANCE));
        }
        try {
            Reply r = h.handle(req);
            return r == null ? Reply.base("500", "接口无返回", JsonNull.INSTANCE) : r;
        } catch (Exception e) {
            return Reply.status(500, Reply.base("500", "服务器处理出错: " + e, JsonNull.INSTANCE));
        }
    }

    // -------------------------------------------------------------------------------- transport

    private void acceptLoop() {
        while (running) {
            Socket s;
            try {
                s = serverSocket.accept();
            } catch (IOException e) {
                if (!running) return;
                continue;
            }
            open.add(s);
            try {
                pool.execute(() -> serveConnection(s));
            } catch (RuntimeException rejected) {
                open.remove(s);
                closeQuietly(s);
            }
        }
    }

    private void serveConnection(Socket raw) {
        Socket current = raw;
        try {
            raw.setSoTimeout(120_000);
            raw.setTcpNoDelay(true);
            // available() counts only what reading the head has buffered: a TLS hello that arrives
            // after the 200 stays in the socket for the handshake.
            BufferedInputStream in = new BufferedInputStream(raw.getInputStream()) {
                @Override
                public synchronized int available() {
                    return count - pos;
                }
            };
            OutputStream out = raw.getOutputStream();
            Head head = readHead(in);
            if (head == null) return;
            if ("CONNECT".equals(head.method)) {
                String authority = head.target;
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = hostOf(authority);
                int n = in.available();
                byte[] early = new byte[n];
                int got = 0;
                while (got < n) {
                    int r = in.read(early, got, n - got);
                    if (r < 0) break;
                    got += r;
                }
                // A client normally waits for the 200 before its hello; the plain layered form also
                // works with providers (Conscrypt under Robolectric) that lack the stream form.
                SSLSocket tls = got == 0
                        ? (SSLSocket) certs.serverContext().getSocketFactory().createSocket(raw, host, raw.getPort(), true)
                        : (SSLSocket) certs.serverContext().getSocketFactory()
                        .createSocket(raw, new ByteArrayInputStream(early, 0, got), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                current = tls;
                open.add(tls);
                serveHttp(new BufferedInputStream(tls.getInputStream()), tls.getOutputStream(), null, host, true);
            } else {
                serveHttp(in, out, head, null, false);
            }
        } catch (EOFException | SocketException ignored) {
            // client went away
        } catch (IOException e) {
            // broken request or handshake: drop the connection
        } finally {
            open.remove(current);
            open.remove(raw);
            closeQuietly(current);
            closeQuietly(raw);
        }
    }

    /** Serves requests on one connection until the client closes it or asks for close. */
    private void serveHttp(InputStream in, OutputStream out, Head first, String tunnelHost, boolean tls)
            throws IOException {
        Head head = first;
        while (running) {
            if (head == null) head = readHead(in);
            if (head == null) return;
            if ("CONNECT".equals(head.method)) {
                writeResponse(out, Reply.status(405, Reply.base("405", "nested CONNECT", JsonNull.INSTANCE)), false);
                return;
            }
            if ("100-continue".equalsIgnoreCase(head.header("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, head);
            Request req = Request.of(head, body, tunnelHost, tls);
            Reply reply = dispatch(req);
            boolean keepAlive = !"close".equalsIgnoreCase(head.header("connection"))
                    && !"close".equalsIgnoreCase(head.header("proxy-connection"))
                    && !"HTTP/1.0".equalsIgnoreCase(head.version);
            writeResponse(out, reply, keepAlive);
            if (!keepAlive) return;
            head = null;
        }
    }

    private static void writeResponse(OutputStream out, Reply reply, boolean keepAlive) throws IOException {
        byte[] body = reply.raw != null ? reply.raw : reply.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        sb.append("Content-Type: ").append(reply.contentType).append("\r\n");
        sb.append("Content-Length: ").append(body.length).append("\r\n");
        sb.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** Request line and headers; null when the client closed the connection between requests. */
    static final class Head {
        String method;
        String target;
        String version;
        final Map<String, String> headers = new LinkedHashMap<>();

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    private static Head readHead(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in, true);
            if (line == null) return null;
        } while (line.isEmpty()); // tolerate stray CRLF between requests
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        Head h = new Head();
        h.method = parts[0].toUpperCase(Locale.ROOT);
        h.target = parts[1];
        h.version = parts.length > 2 ? parts[2] : "HTTP/1.0";
        int total = line.length();
        while (true) {
            String hl = readLine(in, false);
            if (hl == null) throw new EOFException();
            if (hl.isEmpty()) break;
            total += hl.length();
            if (total > MAX_HEADER_BYTES) throw new IOException("headers too large");
            int c = hl.indexOf(':');
            if (c <= 0) continue;
            String name = hl.substring(0, c).trim().toLowerCase(Locale.ROOT);
            String value = hl.substring(c + 1).trim();
            h.headers.merge(name, value, (a, b) -> a + ", " + b);
        }
        return h;
    }

    /** One CRLF- or LF-terminated line in ISO-8859-1; null at end of stream before any byte when allowEof. */
    private static String readLine(InputStream in, boolean allowEof) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(128);
        while (true) {
            int b;
            try {
                b = in.read();
            } catch (java.net.SocketTimeoutException e) {
                if (allowEof && buf.size() == 0) return null;
                throw e;
            }
            if (b < 0) {
                if (buf.size() == 0 && allowEof) return null;
                throw new EOFException();
            }
            if (b == '\n') break;
            buf.write(b);
            if (buf.size() > MAX_HEADER_BYTES) throw new IOException("line too long");
        }
        byte[] bytes = buf.toByteArray();
        int len = bytes.length;
        if (len > 0 && bytes[len - 1] == '\r') len--;
        return new String(bytes, 0, len, StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Head head) throws IOException {
        String te = head.header("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in, false);
                int semi = sizeLine.indexOf(';');
                String hex = (semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim();
                int size = Integer.parseInt(hex, 16);
                if (size == 0) {
                    // trailers until the empty line
                    while (!readLine(in, false).isEmpty()) { }
                    break;
                }
                if (body.size() + size > MAX_BODY_BYTES) throw new IOException("body too large");
                body.write(readFully(in, size));
                readLine(in, false); // CRLF after the chunk
            }
            return body.toByteArray();
        }
        String cl = head.header("content-length");
        if (cl != null) {
            int len = Integer.parseInt(cl.trim());
            if (len < 0 || len > MAX_BODY_BYTES) throw new IOException("bad content-length");
            return readFully(in, len);
        }
        return new byte[0];
    }

    private static byte[] readFully(InputStream in, int len) throws IOException {
        byte[] b = new byte[len];
        int off = 0;
        while (off < len) {
            int r = in.read(b, off, len - off);
            if (r < 0) throw new EOFException();
            off += r;
        }
        return b;
    }

    private static String hostOf(String authority) {
        if (authority == null) return "";
        String a = authority.trim();
        if (a.startsWith("[")) {
            int end = a.indexOf(']');
            return end > 0 ? a.substring(1, end) : a;
        }
        int c = a.lastIndexOf(':');
        return (c >= 0 ? a.substring(0, c) : a).toLowerCase(Locale.ROOT);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------------- request and reply

    /** One HTTP request as the handlers see it. */
    public static final class Request {
        public final String method;
        /** Host the client addressed (absolute URI, CONNECT target or Host header), lower case, no port. */
        public final String host;
        /** Path without leading '/' and without query, e.g. "AppConfig/SelectApp". */
        public final String path;
        public final String query;
        public final boolean tls;
        public final Map<String, String> headers;
        public final byte[] body;
        private JsonObject json;

        Request(String method, String host, String path, String query, boolean tls,
                Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.tls = tls;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
        }

        static Request of(Head head, byte[] body, String tunnelHost, boolean tls) {
            String target = head.target;
            String host = tunnelHost;
            String pathAndQuery = target;
            if (target.regionMatches(true, 0, "http://", 0, 7) || target.regionMatches(true, 0, "https://", 0, 8)) {
                URI u = URI.create(target.replace(" ", "%20"));
                host = u.getHost();
                pathAndQuery = (u.getRawPath() == null ? "" : u.getRawPath())
                        + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            }
            if (host == null || host.isEmpty()) host = hostOf(head.header("host"));
            int q = pathAndQuery.indexOf('?');
            String path = q >= 0 ? pathAndQuery.substring(0, q) : pathAndQuery;
            String query = q >= 0 ? pathAndQuery.substring(q + 1) : "";
            path = java.net.URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            while (path.startsWith("/")) path = path.substring(1);
            return new Request(head.method, host == null ? "" : host.toLowerCase(Locale.ROOT), path, query, tls,
                    head.headers, body);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * The body as a JSON object, parsed leniently (some app clients write keys without quotes).
         * An empty or non-object body gives an empty object.
         */
        public JsonObject json() {
            if (json == null) {
                JsonObject o = new JsonObject();
                String text = bodyText().trim();
                String type = header("content-type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) o.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                } else if (!text.isEmpty()) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonObject()) o = e.getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON: leave empty
                    }
                }
                json = o;
            }
            return json;
        }

        private static String decode(String s) {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** First non-empty string value among the given field names of the JSON (or form) body ("" if none). */
        public String str(String... names) {
            return Json.str(json(), names);
        }
    }

    /** A reply: status, JSON text, content type. */
    public static final class Reply {
        public final int status;
        public final String body;
        public final String contentType;
        /** A binary body (a file), sent instead of body when set. */
        final byte[] raw;

        public Reply(int status, String body) {
            this(status, body, "application/json;charset=UTF-8");
        }

        public Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.raw = null;
        }

        private Reply(byte[] raw, String contentType) {
            this.status = 200;
            this.body = "";
            this.contentType = contentType;
            this.raw = raw;
        }

        /** HTTP 200 with a file's bytes. */
        public static Reply bytes(byte[] raw, String contentType) {
            return new Reply(raw, contentType);
        }

        static Reply status(int status, Reply r) {
            return r.raw != null ? r : new Reply(status, r.body, r.contentType);
        }

        /** HTTP 200 with any object (a JsonElement or a POJO) as JSON. */
        public static Reply json(Object o) {
            return new Reply(200, o instanceof JsonElement ? GSON.toJson((JsonElement) o) : GSON.toJson(o));
        }

        /** The app's common envelope {resultcode, resultcontent, data} (BaseRep and CommonResult-style replies). */
        public static Reply base(String resultcode, String resultcontent, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("resultcode", resultcode);
            o.addProperty("resultcontent", resultcontent);
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            return json(o);
        }

        public static Reply ok(String resultcontent, JsonElement data) {
            return base("200", resultcontent, data);
        }

        /** Refusal in the envelope; HTTP status stays 200 so the app reads resultcontent. */
        public static Reply refuse(String resultcode, String resultcontent) {
            return base(resultcode, resultcontent, JsonNull.INSTANCE);
        }
    }
}
