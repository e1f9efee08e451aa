// Stand-in for the app's backend (OpenApi.HTTP_HOST): an in-memory HTTP server on this machine.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: answers a request with the reply's JSON tree (see ok/fail). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request: form, multipart or query params, uploaded files, and the session's user. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public Store.User user;
        public String sid;
        String host;
        String setCookie;

        Req(String path) {
            this.path = path;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** An absolute address on this server, as the app loads it (images, files). */
        public String url(String path) {
            return "http://" + host + "/" + path;
        }

        /** One page of rows, by the request's page and page_size (or limit) params. */
        public <T> List<T> page(List<T> all) {
            int size = Math.max(1, i("page_size", i("limit", 10)));
            int from = (Math.max(1, i("page", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Opens a session for the user (a cookie the app's cookie jar keeps). */
        public void login(Store.User u) {
            String sid = UUID.randomUUID().toString();
            store.sessions.put(sid, u.id);
            user = u;
            setCookie = "SID=" + sid + "; Path=/";
        }
    }

    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static Store store;
    private static StubServer running;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> member = new HashMap<>();
    private HttpServer http;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) {
            return running;
        }
        StubServer s = new StubServer();
        store = Store.seed(System.getProperty("stub.seed", "stubs/server"));
        AccountApi.register(s);
        HomeApi.register(s);
        SearchChatApi.register(s);
        FindApi.register(s);
        ProfileApi.register(s);
        OwnProfileApi.register(s);
        MeApi.register(s);
        AuthApi.register(s);
        PayApi.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newSingleThreadExecutor());
        s.http.start();
        running = s;
        return s;
    }

    public static Store store() {
        return store;
    }

    /** An endpoint anyone may call. */
    public void open(String path, Handler h) {
        open.put(path, h);
    }

    /** An endpoint that needs a logged-in session: without one it answers status -100. */
    public void member(String path, Handler h) {
        member.put(path, h);
    }

    public static Map<String, Object> ok(Object data) {
        return reply(1, "", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return reply(1, msg, data);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    public static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath().replaceFirst("^/Api/", "").replaceAll("/+$", "");
        Req r = new Req(path);
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (uri.getPath().startsWith("/files/")) { // what uploads stored
            byte[] f = store.files.get(uri.getPath().substring(7));
            ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (f != null) {
                    os.write(f);
                }
            }
            return;
        }
        Object out;
        int code = 200;
        try {
            parseQuery(uri.getRawQuery(), r.params);
            parseBody(ex, r);
            r.sid = cookie(ex, "SID");
            synchronized (store) {
                r.user = r.sid == null ? null : store.users.get(store.sessions.get(r.sid));
                // a path may carry params as /key/value pairs after the endpoint (Article/simpleArt/type/x)
                String[] seg = path.split("/");
                for (int n = seg.length; n > 2 && !open.containsKey(path) && !member.containsKey(path); n -= 2) {
                    path = String.join("/", java.util.Arrays.copyOf(seg, n - 2));
                    for (int k = n - 2; k + 1 < seg.length; k += 2) {
                        r.params.put(URLDecoder.decode(seg[k], StandardCharsets.UTF_8),
                                URLDecoder.decode(seg[k + 1], StandardCharsets.UTF_8));
                    }
                }
                Handler h = open.get(path);
                if (h == null && (h = member.get(path)) != null && r.user == null) {
                    out = reply(-100, "请先登录", null);
                } else if (h == null) {
                    out = reply(0, "no such api: " + path, null);
                    code = 404;
                } else {
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = reply(0, "server error: " + e, null);
            code = 500;
        }
        byte[] body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (r.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.replaceFirst(".*boundary=", "").replace("\"", "");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), r);
        }
    }

    /** Splits a multipart body at its boundary; a part with a filename is a file, else a param. */
    private static void parseMultipart(byte[] body, byte[] boundary, Req r) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fn = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                r.files.put(name, new Upload(fn, content));
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
