/*
 * Part of the server stand-in (see StubServer): the locations the app sends, the tracks and
 * footprints computed from them, the one-key footprint (start, stop, targets), the server clock,
 * the location check and the weather.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.dbl;
import static stubserver.Store.json;
import static stubserver.Store.lng;
import static stubserver.Store.str;

class GpsApi {

    static void register(StubServer s) {
        s.route("/gps/send-locations", GpsApi::sendLocations);
        s.route("/gps/time", r -> json("result", Store.now()));
        s.route("/gps/diagnosis", GpsApi::diagnosis);
        s.route("/gps/loc-outline", GpsApi::taskTrack);
        s.route("/gps/latest-location", GpsApi::latest);
        s.route("/gps/footprint-status", r -> footprint(r, r.uid()));
        s.route("/gps/start-footprint", GpsApi::startFootprint);
        s.route("/gps/stop-footprint", GpsApi::stopFootprint);
        s.route("/gps/add-footprint-target", r -> targets(r, true));
        s.route("/gps/remove-footprint-target", r -> targets(r, false));
        s.route("/gps/footprint-detail", GpsApi::footprintDetail);
        s.route("/gps/quick-task", GpsApi::quickTask);
        s.route("/location/city-weather-forecast", GpsApi::weather);
    }

    /**
     * Stores the sent points: "accuracy|lng|lat|altitude|bearing|speed|time|provider" entries,
     * comma separated. Points too far from the server clock are refused, and unless
     * skip_pace_check is set, a point that would need an impossible speed from the one before.
     */
    static Object sendLocations(Req r) throws ApiError {
        long uid = r.uid();
        String all = r.need("locations");
        JsonObject gps = r.server.store.obj("config").getAsJsonObject("gps");
        long now = Store.now();
        boolean paceCheck = r.num("skip_pace_check", 0) != 1;
        int accepted = 0, refused = 0;
        for (String entry : all.split(",")) {
            if (entry.trim().isEmpty()) continue;
            String[] f = entry.trim().split("\\|");
            if (f.length < 7) throw StubServer.bad("位置格式错误：" + entry);
            long time;
            JsonObject p;
            try {
                time = (long) Double.parseDouble(f[6]);
                p = json("uid", uid, "accuracy", Double.parseDouble(f[0]), "longitude", Double.parseDouble(f[1]),
                        "latitude", Double.parseDouble(f[2]), "altitude", Double.parseDouble(f[3]),
                        "bearing", Double.parseDouble(f[4]), "speed", Double.parseDouble(f[5]), "time", time,
                        "provider", f.length > 7 ? Integer.parseInt(f[7].trim()) : 0);
            } catch (NumberFormatException e) {
                throw StubServer.bad("位置格式错误：" + entry);
            }
            if (time > now + lng(gps, "max_time_to_future") || time < now - lng(gps, "max_time_to_history")) {
                refused++;
                continue;
            }
            JsonObject last = last(r, uid);
            if (paceCheck && last != null && time > lng(last, "time")) {
                double kmh = metres(dbl(last, "latitude"), dbl(last, "longitude"), dbl(p, "latitude"), dbl(p, "longitude"))
                        / (time - lng(last, "time")) * 3.6;
                if (kmh > 200) {
                    refused++;
                    continue;
                }
            }
            r.server.store.arr("locations").add(p);
            accepted++;
        }
        return json("result", "ok", "accepted", accepted, "refused", refused);
    }

    static JsonObject last(Req r, long uid) {
        JsonObject best = null;
        for (JsonObject p : r.server.store.where("locations", p -> lng(p, "uid") == uid)) {
            if (best == null || lng(p, "time") >= lng(best, "time")) best = p;
        }
        return best;
    }

    /** The user's points in [from, to], oldest first. */
    static List<JsonObject> track(Req r, long uid, long from, long to) {
        List<JsonObject> points = r.server.store.where("locations", p -> lng(p, "uid") == uid
                && lng(p, "time") >= from && lng(p, "time") <= to);
        points.sort(Store.by("time"));
        return points;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(List<JsonObject> points) {
        double m = 0;
        for (int i = 1; i < points.size(); i++) {
            m += metres(dbl(points.get(i - 1), "latitude"), dbl(points.get(i - 1), "longitude"),
                    dbl(points.get(i), "latitude"), dbl(points.get(i), "longitude"));
        }
        return m / 1000;
    }

    /** Points as the track entities read them: [lng, lat, address, time, provider]. */
    static JsonArray locList(List<JsonObject> points) {
        JsonArray out = new JsonArray();
        for (JsonObject p : points) {
            JsonArray e = new JsonArray();
            e.add(String.valueOf(dbl(p, "longitude")));
            e.add(String.valueOf(dbl(p, "latitude")));
            e.add(str(p, "address") == null ? "" : str(p, "address"));
            e.add(String.valueOf(lng(p, "time")));
            e.add(String.valueOf(lng(p, "provider")));
            out.add(e);
        }
        return out;
    }

    /** The location check: the sent point's time and accuracy against the GPS config. */
    static Object diagnosis(Req r) throws ApiError {
        r.uid();
        String[] f = r.need("location").split("\\|");
        if (f.length < 7) throw StubServer.bad("位置格式错误");
        long now = Store.now();
        JsonObject gps = r.server.store.obj("config").getAsJsonObject("gps");
        long diff = Math.abs((long) Double.parseDouble(f[6]) - now);
        double radius = Double.parseDouble(f[0]);
        boolean located = Double.parseDouble(f[1]) != 0 || Double.parseDouble(f[2]) != 0;
        JsonArray detail = new JsonArray();
        detail.add(json("result", located ? 1 : -1, "desc", located ? "定位成功" : "未能获取位置"));
        detail.add(json("result", diff <= lng(gps, "time_diff_min") ? 1 : -1,
                "desc", diff <= lng(gps, "time_diff_min") ? "手机时间正常" : "手机时间与服务器相差" + diff + "秒"));
        detail.add(json("result", radius <= 500 ? 1 : -1, "desc", radius <= 500 ? "定位精度正常" : "定位精度较差（" + (int) radius + "米）"));
        // 1: every check passed (the app then clears its location warning); -1: one failed
        int status = 1;
        for (JsonElement e : detail) if (lng(e.getAsJsonObject(), "result") < 0) status = -1;
        return json("status", status, "detail", detail);
    }

    /**
     * A task's track (TaskTrack / the old LocationTracing): the driver's points between pickup
     * and delivery (or now), the places, the task's event log and the pickup/delivery markers.
     */
    static Object taskTrack(Req r) throws ApiError {
        JsonObject t = TaskApi.task(r, r.needNum("taskid"));
        long start = lng(t, "real_pickup_time") > 0 ? lng(t, "real_pickup_time") : lng(t, "pickup_time");
        long end = lng(t, "real_delivery_time") > 0 ? lng(t, "real_delivery_time") : Store.now();
        long from = Math.max(start, r.num("time_start", 0));
        List<JsonObject> points = track(r, lng(t, "driver_id"), from, end);
        JsonObject info = json("start_lat_baidu", dbl(t, "start_lat_baidu"), "start_lng_baidu", dbl(t, "start_lng_baidu"),
                "end_lat_baidu", dbl(t, "end_lat_baidu"), "end_lng_baidu", dbl(t, "end_lng_baidu"),
                "start_city_name", str(t, "start_city"), "terminal_city_name", str(t, "end_city"),
                "status", lng(t, "status"), "plate_number", str(t, "plate_number"), "transit_station", new JsonArray(),
                "pickup_time", lng(t, "pickup_time"), "delivery_time", lng(t, "delivery_time"),
                "real_pickup_time", lng(t, "real_pickup_time"), "real_delivery_time", lng(t, "real_delivery_time"));
        JsonObject driver = r.server.store.byId("users", lng(t, "driver_id"));
        if (driver != null) {
            info.addProperty("driver_name", str(driver, "real_name"));
            info.addProperty("driver_mobile", str(driver, "mobile"));
            info.addProperty("driver_photo", avatar(driver));
        }
        JsonArray segs = new JsonArray();
        if (!points.isEmpty()) {
            JsonArray seg = new JsonArray();
            seg.add(lng(points.get(0), "time"));
            seg.add(lng(points.get(points.size() - 1), "time"));
            segs.add(seg);
        }
        JsonArray strokes = new JsonArray();
        strokes.add(json("strokeColor", "#3F8EF7", "strokeOpacity", "0.8", "strokeWeight", 4));
        JsonObject marks = new JsonObject();
        marks.add("0", json("type", 0, "t", 0, "spe", 0));
        if (lng(t, "real_pickup_time") > 0) marks.add("1", marker(t, 0, "start", lng(t, "real_pickup_time"), str(t, "pickup_address")));
        if (lng(t, "real_delivery_time") > 0) marks.add("2", marker(t, 1, "end", lng(t, "real_delivery_time"), str(t, "delivery_address")));
        return json("firstLocTime", points.isEmpty() ? 0 : lng(points.get(0), "time"),
                "lastLocTime", points.isEmpty() ? 0 : lng(points.get(points.size() - 1), "time"),
                "locList", locList(points), "segSeperateList", segs, "polyJumpList", strokes, "transportInfo", info,
                "startAddress", str(t, "pickup_address"), "endAddress", str(t, "delivery_address"),
                "logs", logs(t), "markList", marks, "markListGPS", marks.deepCopy());
    }

    private static JsonObject marker(JsonObject t, int type, String end, long time, String address) {
        return json("type", type, "t", time, "addr", address, "spe", 0, "alt", 0, "acc", 0, "bea", 0,
                "lat_baidu", dbl(t, end + "_lat_baidu"), "lng_baidu", dbl(t, end + "_lng_baidu"),
                "lat_gps", dbl(t, end + "_lat_baidu"), "lng_gps", dbl(t, end + "_lng_baidu"));
    }

    /** The task's timeline: dispatch (10), pickup (20), delivery (30) and each done custom event (69). */
    private static JsonArray logs(JsonObject t) {
        JsonArray logs = new JsonArray();
        logs.add(json("type", 10, "time", lng(t, "created_at"), "title", "已调度", "content", str(t, "orderno")));
        if (lng(t, "real_pickup_time") > 0) logs.add(json("type", 20, "time", lng(t, "real_pickup_time"), "title", "已提货", "content", str(t, "pickup_address")));
        if (t.has("custom_events")) {
            for (JsonElement e : t.getAsJsonObject("custom_events").getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (lng(ev, "done_at") > 0) logs.add(json("type", 69, "time", lng(ev, "done_at"), "title", str(ev, "custom_event_name"), "content", str(ev, "address")));
            }
        }
        if (lng(t, "real_delivery_time") > 0) logs.add(json("type", 30, "time", lng(t, "real_delivery_time"), "title", "已送达", "content", str(t, "delivery_address")));
        return logs;
    }

    /** The driver's newest point (old service screen: LocationDetail address and time). */
    static Object latest(Req r) throws ApiError {
        JsonObject p = last(r, r.uid());
        if (p == null) return json("address", "", "time", 0);
        return json("address", str(p, "address") == null ? dbl(p, "latitude") + "," + dbl(p, "longitude") : str(p, "address"),
                "time", lng(p, "time"), "latitude", dbl(p, "latitude"), "longitude", dbl(p, "longitude"));
    }

    // --- one-key footprint -------------------------------------------------------------------------

    /** The user's footprint (OneKeyBase): status 1 running / 0 stopped, phase, stop_at, plate, targets. */
    static JsonObject footprint(Req r, long uid) {
        JsonObject all = r.server.store.obj("footprints");
        String key = String.valueOf(uid);
        if (!all.has(key)) all.add(key, json("id", r.server.store.nextId(), "status", 0, "phase", 0, "stop_at", 0,
                "started_at", 0, "share_title", "", "share_list", new JsonArray()));
        JsonObject f = all.getAsJsonObject(key);
        if (lng(f, "status") == 1 && lng(f, "stop_at") > 0 && lng(f, "stop_at") <= Store.now()) f.addProperty("status", 0);
        return f;
    }

    /** Starts sharing the location until stop_at (0 = never), under a plate number. */
    static Object startFootprint(Req r) throws ApiError {
        JsonObject f = footprint(r, r.uid());
        long stopAt = r.num("stop_at", 0);
        long now = Store.now();
        if (stopAt != 0 && stopAt <= now) throw StubServer.bad("结束时间必须晚于现在");
        f.addProperty("status", 1);
        f.addProperty("started_at", now);
        f.addProperty("stop_at", stopAt);
        f.addProperty("phase", stopAt == 0 ? 0 : stopAt - now);
        String plate = r.str("share_title");
        if (plate != null) f.addProperty("share_title", plate);
        return json("result", "ok");
    }

    static Object stopFootprint(Req r) throws ApiError {
        JsonObject f = footprint(r, r.uid());
        f.addProperty("status", 0);
        f.addProperty("stop_at", 0);
        f.addProperty("phase", 0);
        return json("result", "ok");
    }

    /** Adds or removes who sees the footprint: user ids, enterprise ids, mobiles (comma lists). */
    static Object targets(Req r, boolean add) throws ApiError {
        JsonObject f = footprint(r, r.uid());
        JsonArray list = f.getAsJsonArray("share_list");
        Store st = r.server.store;
        int changed = 0;
        for (String id : r.list("target_users")) {
            JsonObject u = st.need("users", Long.parseLong(id), "用户");
            changed += apply(list, add, json("id", lng(u, "id"), "type", 1, "mobile", str(u, "mobile"),
                    "show_name", str(u, "real_name"), "avatar_url", avatar(u)));
        }
        for (String m : r.list("target_mobiles")) {
            JsonObject u = AuthApi.byMobile(r, m);
            changed += apply(list, add, u == null ? json("id", 0, "type", 1, "mobile", m, "show_name", m, "avatar_url", "")
                    : json("id", lng(u, "id"), "type", 1, "mobile", m, "show_name", str(u, "real_name"), "avatar_url", avatar(u)));
        }
        for (String id : r.list("target_enterprises")) {
            JsonObject e = st.need("enterprises", Long.parseLong(id), "企业");
            changed += apply(list, add, json("id", lng(e, "id"), "type", 2, "mobile", "", "show_name", str(e, "name"),
                    "avatar_url", str(e, "logo"), "eno", str(e, "eno"), "eTypeName", str(e, "etype_name")));
        }
        if (changed == 0) throw StubServer.bad(add ? "请选择共享对象" : "共享对象不存在");
        return json("result", "ok", "share_list", list);
    }

    private static int apply(JsonArray list, boolean add, JsonObject target) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            boolean same = lng(o, "type") == lng(target, "type") && (lng(target, "id") > 0
                    ? lng(o, "id") == lng(target, "id") : String.valueOf(str(o, "mobile")).equals(str(target, "mobile")));
            if (same) {
                if (add) return 0;
                list.remove(i);
                return 1;
            }
        }
        if (!add) return 0;
        list.add(target);
        return 1;
    }

    static String avatar(JsonObject u) {
        return u.has("photo") ? str(u.getAsJsonObject("photo").getAsJsonObject("urls"), "thumb") : "";
    }

    /** The points of a footprint someone shares with the signed-in user, since it started, newest first. */
    static Object footprintDetail(Req r) throws ApiError {
        long me = r.uid();
        long owner = r.num("user_id", 0);
        long shareId = r.num("share_id", 0);
        JsonObject all = r.server.store.obj("footprints");
        JsonObject f = null;
        for (String k : all.keySet()) {
            JsonObject o = all.getAsJsonObject(k);
            if (owner > 0 ? Long.parseLong(k) == owner : lng(o, "id") == shareId) {
                f = o;
                owner = Long.parseLong(k);
            }
        }
        if (f == null || lng(f, "started_at") == 0) throw StubServer.notFound("足迹不存在");
        boolean visible = owner == me;
        for (JsonElement e : f.getAsJsonArray("share_list")) {
            JsonObject s = e.getAsJsonObject();
            if (lng(s, "type") == 1 && lng(s, "id") == me) visible = true;
        }
        if (!visible) throw StubServer.bad("对方未向你共享足迹");
        long end = lng(f, "status") == 1 ? Store.now() : Math.max(lng(f, "stop_at"), Store.now());
        List<JsonObject> points = track(r, owner, lng(f, "started_at"), end);
        List<JsonObject> newestFirst = new java.util.ArrayList<>(points);
        java.util.Collections.reverse(newestFirst);
        return json("firstLocTime", points.isEmpty() ? 0 : lng(points.get(0), "time"),
                "lastLocTime", points.isEmpty() ? 0 : lng(points.get(points.size() - 1), "time"),
                "locList", locList(newestFirst), "segSeperateList", new JsonArray(), "polyJumpList", new JsonArray(),
                "logs", new JsonArray());
    }

    /** Old one-key screen: a quick task for goods sent to a mobile, shared by footprint. */
    static Object quickTask(Req r) throws ApiError {
        long uid = r.uid();
        String goods = r.need("goods_name");
        String mobile = r.need("mobile");
        JsonObject f = footprint(r, uid);
        f.addProperty("status", 1);
        f.addProperty("started_at", Store.now());
        f.addProperty("share_title", goods);
        JsonObject u = AuthApi.byMobile(r, mobile);
        apply(f.getAsJsonArray("share_list"), true, json("id", u == null ? 0 : lng(u, "id"), "type", 1, "mobile", mobile,
                "show_name", u == null ? mobile : str(u, "real_name"), "avatar_url", u == null ? "" : avatar(u)));
        return json("result", "ok", "id", lng(f, "id"));
    }

    /** The forecast of a city (CityWeather); a city the seed lacks gets a 404. */
    static Object weather(Req r) throws ApiError {
        String city = r.need("city").replaceAll("[市县]$", "");
        JsonObject all = r.server.store.obj("weather");
        for (String k : all.keySet()) {
            if (k.replaceAll("[市县]$", "").equals(city)) {
                JsonObject w = all.getAsJsonObject(k).deepCopy();
                w.addProperty("forecast_time", Store.now() - Store.now() % 3600);
                w.addProperty("city", k);
                return w;
            }
        }
        throw StubServer.notFound("暂无该城市天气：" + city);
    }
}
