/*
 * Stand-in for the app's own API server, which can't be had. Written from the app's callers only
 * (utils.ApiUrl, the models in model/impl, the older volley/OkHttp callers and the entities they
 * parse). It keeps its data in memory, seeded from stubs/server/seed.json at start, and computes
 * each answer from that data and the request. Test-side code: tests start it with
 * StubServer.ensureStarted(); by hand: see the README.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 18086;

    /** A handler answers one path; it returns the JSON body or throws ApiError. */
    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    private static StubServer running;

    final Map<String, Handler> routes = new LinkedHashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    Store store;
    private HttpServer http;

    StubServer() throws IOException {
        store = Store.load();
        AuthApi.register(this);
        TaskApi.register(this);
        ContactApi.register(this);
        GpsApi.register(this);
        MiscApi.register(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer().listen(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port);
    }

    /**
     * Starts the stand-in on the default port once per JVM. When the port is already taken by a
     * stand-in started from another class loader (Robolectric gives each sandbox its own), that one
     * is used.
     */
    public static synchronized void ensureStarted() {
        if (running != null) return;
        try {
            StubServer server = new StubServer();
            server.listen(DEFAULT_PORT);
            running = server;
        } catch (BindException e) {
            // another loader's instance answers on the port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts it if needed and puts the seed data back, so a test begins from the seed. */
    public static void reset() {
        ensureStarted();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + DEFAULT_PORT + "/stub/reset").openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) throw new IllegalStateException("reset failed");
            c.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/stub/reset")) {
                synchronized (this) {
                    store = Store.load();
                }
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/www") || path.startsWith("/download/") || path.startsWith("/upload/")) {
                Raw file;
                synchronized (this) {
                    file = Www.file(this, path, "http://127.0.0.1:" + ex.getLocalAddress().getPort());
                }
                if (file == null) sendJson(ex, 404, error("文件不存在", 10404));
                else send(ex, 200, file.type, file.bytes);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                sendJson(ex, 404, error("接口不存在：" + path, 10404));
                return;
            }
            Req req = Req.read(ex, this);
            Object body;
            synchronized (this) {
                body = h.handle(req);
            }
            if (body instanceof Raw) send(ex, 200, ((Raw) body).type, ((Raw) body).bytes);
            else sendJson(ex, 200, body == null ? new JsonObject() : gson.toJsonTree(body));
        } catch (ApiError e) {
            sendJson(ex, e.status, error(e.getMessage(), e.code));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("服务器异常", 10500));
        }
    }

    static JsonObject error(String msg, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        o.addProperty("error_code", code);
        return o;
    }

    /** The seed writes its own address as {base}; it becomes the address the request came to. */
    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A body that is not JSON (an image). */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An error the app handles: its text and error_code reach ErrorHandleUtil / GsonUtil. */
    static class ApiError extends Exception {
        final int code;
        final int status;

        ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(400, 10400, msg);
    }

    static ApiError notFound(String msg) {
        return new ApiError(404, 10404, msg);
    }

    /** One request: query, form, JSON or multipart fields in one map, uploaded files apart. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        StubServer server;

        static Req read(HttpExchange ex, StubServer server) throws IOException {
            Req r = new Req();
            r.server = server;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            for (String k : ex.getRequestHeaders().keySet()) {
                r.headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, r.params, r.files);
            } else if (type.contains("json") && body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            return r;
        }

        static void parseForm(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        String str(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        String str(String key, String def) {
            String v = str(key);
            return v == null ? def : v;
        }

        /** The first of the given names that was sent. */
        String any(String... keys) {
            for (String k : keys) if (str(k) != null) return str(k);
            return null;
        }

        long num(String key, long def) {
            String v = str(key);
            if (v == null) return def;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String key, double def) {
            String v = str(key);
            return v == null ? def : Double.parseDouble(v);
        }

        String need(String... keys) throws ApiError {
            String v = any(keys);
            if (v == null) throw bad("缺少参数：" + keys[0]);
            return v;
        }

        long needNum(String... keys) throws ApiError {
            String v = need(keys);
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw bad("参数错误：" + keys[0]);
            }
        }

        /** A list sent as key[0], key[1]... or as one comma separated value. */
        java.util.List<String> list(String key) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (int i = 0; params.containsKey(key + "[" + i + "]"); i++) out.add(params.get(key + "[" + i + "]"));
            if (out.isEmpty() && str(key) != null) {
                for (String s : str(key).replace("[", "").replace("]", "").split(",")) {
                    if (!s.trim().isEmpty()) out.add(s.trim().replace("\"", ""));
                }
            }
            return out;
        }

        String token() {
            String t = str("access_token");
            if (t == null) t = headers.get("access_token");
            if (t == null) t = headers.get("access-token");
            String auth = headers.get("authorization");
            if (t == null && auth != null) t = auth.replaceFirst("(?i)^bearer\\s+", "");
            return t;
        }

        /** The signed-in user, from the access token; the error codes are the ones GsonUtil handles. */
        JsonObject user() throws ApiError {
            return server.store.userForToken(token());
        }

        long uid() throws ApiError {
            return user().get("id").getAsLong();
        }
    }
}
