/*
 * Part of the server stand-in (see StubServer): the in-memory data, read from
 * stubs/server/seed.json at start (or on /stub/reset), with the lookups the handlers share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.ApiError;

class Store {

    final JsonObject db;
    /** Uploaded files (pictures, avatars) by their image id, served under /upload/. */
    final java.util.Map<String, byte[]> uploads = new java.util.HashMap<>();

    private Store(JsonObject db) {
        this.db = db;
    }

    /** stubs/server, found from -Dstub.root or from the working directory up. */
    static File root() {
        String prop = System.getProperty("stub.root");
        if (prop != null) return new File(prop);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) return f.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + System.getProperty("user.dir"));
    }

    static Store load() throws IOException {
        byte[] bytes = Files.readAllBytes(new File(root(), "seed.json").toPath());
        JsonObject db = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        shiftTimes(db, now());
        return new Store(db);
    }

    /**
     * The seed gives its times (keys ending in time, _at, deadline, expires, updated) as seconds
     * from the start, e.g. -7200 for two hours ago, so the data stays current; 0 stays 0 (not yet).
     */
    static void shiftTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) shiftTimes(x, now);
        } else if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                String k = x.getKey();
                JsonElement v = x.getValue();
                boolean time = k.endsWith("time") || k.endsWith("_at") || k.equals("timestamp") || k.equals("deadline")
                        || k.equals("expires") || k.equals("updated");
                if (time && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    long t = v.getAsLong();
                    if (t != 0 && Math.abs(t) < 100_000_000L) x.setValue(new com.google.gson.JsonPrimitive(now + t));
                } else {
                    shiftTimes(v, now);
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    long nextId() {
        long id = lng(db, "next_id") + 1;
        db.addProperty("next_id", id);
        return id;
    }

    List<JsonObject> where(String arr, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(arr)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject first(String arr, Predicate<JsonObject> p) {
        List<JsonObject> l = where(arr, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(String arr, long id) {
        return first(arr, o -> lng(o, "id") == id);
    }

    JsonObject need(String arr, long id, String what) throws ApiError {
        JsonObject o = byId(arr, id);
        if (o == null) throw StubServer.notFound(what + "不存在");
        return o;
    }

    void remove(String arr, Predicate<JsonObject> p) {
        JsonArray a = arr(arr);
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) a.remove(i);
    }

    // --- sign-in -----------------------------------------------------------------------------

    /**
     * The user of an access token. Codes as GsonUtil reads them: 21398 (expired) makes the app
     * refresh its token, the rest of 21300-21399 sends it back to sign-in.
     */
    JsonObject userForToken(String token) throws ApiError {
        if (token == null) throw new ApiError(401, 21301, "缺少access_token，请登录");
        JsonObject t = first("tokens", o -> token.equals(str(o, "access_token")));
        if (t == null) throw new ApiError(401, 21301, "登录已失效，请重新登录");
        if (lng(t, "expires") < now()) throw new ApiError(401, 21398, "access_token已过期");
        JsonObject user = byId("users", lng(t, "uid"));
        if (user == null) throw new ApiError(401, 21301, "用户不存在，请重新登录");
        return user;
    }

    /** A new token for the user, as the Token / AccessToken entities read it. */
    JsonObject issueToken(JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("access_token", "at-" + java.util.UUID.randomUUID());
        t.addProperty("refresh_token", "rt-" + java.util.UUID.randomUUID());
        t.addProperty("expires_in", 30 * 24 * 3600);
        t.addProperty("expires", now() + 30 * 24 * 3600);
        t.addProperty("uid", lng(user, "id"));
        t.addProperty("token_type", "Bearer");
        arr("tokens").add(t);
        return t;
    }

    // --- JSON helpers --------------------------------------------------------------------------

    static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static Comparator<JsonObject> by(String k) {
        return Comparator.comparingDouble(o -> dbl(o, k));
    }

    /** One page as the paged entities read it: total, per_page, current_page, last_page, data. */
    static JsonObject page(List<? extends JsonElement> items, long page, long pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 10;
        int from = (int) Math.min(items.size(), (page - 1) * pageSize);
        int to = (int) Math.min(items.size(), from + pageSize);
        long last = Math.max(1, (items.size() + pageSize - 1) / pageSize);
        return json("total", items.size(), "per_page", pageSize, "current_page", page, "last_page", last,
                "from", from + 1, "to", to, "data", array(items.subList(from, to)));
    }
}
