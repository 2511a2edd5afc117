/*
 * Part of the server stand-in (see StubServer): biddings (list, detail, taking part, count), the
 * enterprises a driver works for, and the driver's rating and statistics.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.array;
import static stubserver.Store.dbl;
import static stubserver.Store.json;
import static stubserver.Store.lng;
import static stubserver.Store.str;

class MiscApi {

    static void register(StubServer s) {
        s.route("/servlet/rfq/order/v-list", MiscApi::biddings);
        s.route("/servlet/rfq/order/v-detail", MiscApi::bidding);
        s.route("/servlet/rfq/order/v-participate", MiscApi::participate);
        s.route("/servlet/rfq/order/v-driver-participant-stat", MiscApi::biddingCount);
        s.route("/enterprise/info", MiscApi::enterprise);
        s.route("/user/as-driver-company-list", MiscApi::myEnterprises);
        s.route("/user/my-rate", MiscApi::rate);
        s.route("/user/stats", MiscApi::stats);
    }

    // --- biddings --------------------------------------------------------------------------------

    /** A bidding as the lists and the detail read it, with the user's own part and its enterprise. */
    static JsonObject biddingView(Req r, JsonObject b, long uid) {
        JsonObject v = b.deepCopy();
        v.remove("participants");
        JsonObject mine = participant(b, uid);
        v.addProperty("is_participant", mine == null ? 0 : 1);
        v.addProperty("participant_bid", mine == null ? 0 : dbl(mine, "price"));
        v.addProperty("participant_status", mine == null ? 0 : lng(mine, "status"));
        v.addProperty("total_members", b.getAsJsonArray("participants").size());
        v.addProperty("taskid", lng(b, "id"));
        if (v.has("conditions")) v.getAsJsonObject("conditions").addProperty("participate_count", b.getAsJsonArray("participants").size());
        JsonObject e = r.server.store.byId("enterprises", lng(b, "enterprise_id"));
        if (e != null) v.add("enterprise", json("id", lng(e, "id"), "name", str(e, "name"), "logo", str(e, "logo")));
        return v;
    }

    static JsonObject participant(JsonObject b, long uid) {
        for (JsonElement p : b.getAsJsonArray("participants")) if (lng(p.getAsJsonObject(), "user_id") == uid) return p.getAsJsonObject();
        return null;
    }

    /** Status of a bidding: 10 open until its deadline, 20 closed after it. */
    static long status(JsonObject b) {
        return lng(b, "deadline") > Store.now() ? 10 : 20;
    }

    /** process_type as the app's lists send it: 1 open, 2 closed and not won, 3 won (part status 30). */
    static Object biddings(Req r) throws ApiError {
        long uid = r.uid();
        String q = r.str("q");
        long type = r.num("type", 0), process = r.num("process_type", 0), enterprise = r.num("enterprise_id", 0);
        long releasedStart = r.num("released_start", 0), releasedEnd = r.num("released_end", 0);
        String startCity = r.str("start_city"), endCity = r.str("end_city");
        long receiveStart = r.num("plan_receive_start", 0), receiveEnd = r.num("plan_receive_end", 0);
        long arrivalStart = r.num("plan_arrival_start", 0), arrivalEnd = r.num("plan_arrival_end", 0);
        List<JsonObject> list = r.server.store.where("biddings", b -> {
            b.addProperty("status", status(b));
            return (q == null || TaskApi.matches(b, q, "no", "goods_name", "start_city", "end_city"))
                    && (type == 0 || lng(b, "type") == type)
                    && (process == 0 || process == 1 && lng(b, "status") == 10 || process > 1 && lng(b, "status") != 10
                        && participant(b, uid) != null && (lng(participant(b, uid), "status") == 30) == (process == 3))
                    && (enterprise == 0 || lng(b, "enterprise_id") == enterprise)
                    && (releasedStart == 0 || lng(b, "released_at") >= releasedStart)
                    && (releasedEnd == 0 || lng(b, "released_at") <= releasedEnd)
                    && (startCity == null || String.valueOf(str(b, "start_city")).contains(startCity))
                    && (endCity == null || String.valueOf(str(b, "end_city")).contains(endCity))
                    && (receiveStart == 0 || lng(b, "pickup_time") >= receiveStart)
                    && (receiveEnd == 0 || lng(b, "pickup_time") <= receiveEnd)
                    && (arrivalStart == 0 || lng(b, "delivery_time") >= arrivalStart)
                    && (arrivalEnd == 0 || lng(b, "delivery_time") <= arrivalEnd);
        });
        list.sort("asc".equalsIgnoreCase(r.str("sort_desc", "desc")) ? Store.by("released_at") : Store.by("released_at").reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject b : list) {
            JsonObject v = biddingView(r, b, uid);
            if (r.num("with_tasks", 1) == 0) v.remove("tasks");
            if (r.num("with_condition", 1) == 0) v.remove("conditions");
            rows.add(v);
        }
        return Store.page(rows, r.num("page", 1), r.num("pagesize", 10));
    }

    static Object bidding(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject b = r.server.store.need("biddings", r.needNum("id"), "竞单");
        b.addProperty("status", status(b));
        return biddingView(r, b, uid);
    }

    /**
     * Takes part with a price (and plate): only while open, once per driver, within the total
     * price, and, when the bidding sets a radius, from within it.
     */
    static Object participate(Req r) throws ApiError {
        JsonObject me = r.user();
        long uid = lng(me, "id");
        JsonObject b = r.server.store.need("biddings", r.needNum("id"), "竞单");
        if (status(b) != 10) throw StubServer.bad("竞单已截止");
        if (participant(b, uid) != null) throw StubServer.bad("你已参与该竞单");
        double price = r.dbl("price", 0);
        if (price <= 0) throw StubServer.bad("请输入报价");
        if (lng(b, "type") == 10 && dbl(b, "total_price") > 0 && price > dbl(b, "total_price")) throw StubServer.bad("报价不能高于限价");
        JsonObject cond = b.getAsJsonObject("conditions");
        if (cond != null && lng(cond, "radius") > 0) {
            double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
            if (GpsApi.metres(dbl(cond, "lat_gps"), dbl(cond, "lng_gps"), lat, lng) > lng(cond, "radius")) {
                throw StubServer.bad("不在竞单要求的范围内");
            }
        }
        b.getAsJsonArray("participants").add(json("user_id", uid, "price", price, "status", 10,
                "plate_number", r.str("plate_number", str(me, "plate_number")), "time", Store.now()));
        return json("result", "ok");
    }

    /** How many open biddings the driver has not taken part in yet. */
    static Object biddingCount(Req r) throws ApiError {
        long uid = r.uid();
        int n = r.server.store.where("biddings", b -> status(b) == 10 && participant(b, uid) == null).size();
        return json("count", n);
    }

    // --- enterprises -----------------------------------------------------------------------------

    static JsonObject enterpriseView(JsonObject e) {
        JsonObject v = e.deepCopy();
        v.remove("drivers");
        v.remove("contacts");
        return v;
    }

    static Object enterprise(Req r) throws ApiError {
        r.uid();
        return enterpriseView(r.server.store.need("enterprises", r.needNum("id"), "企业"));
    }

    /** The enterprises the driver drives for; a plate number narrows to those that know the plate. */
    static Object myEnterprises(Req r) throws ApiError {
        long uid = r.uid();
        String plate = r.str("plate_number");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : r.server.store.where("enterprises", x -> x.has("drivers"))) {
            boolean mine = false;
            for (JsonElement d : e.getAsJsonArray("drivers")) mine |= d.getAsLong() == uid;
            if (!mine) continue;
            if (plate != null && e.has("plates") && !e.getAsJsonArray("plates").toString().contains("\"" + plate + "\"")) continue;
            out.add(enterpriseView(e));
        }
        return array(out);
    }

    // --- the driver's rating and statistics ------------------------------------------------------

    static final String[] SCORES = {"timely_delivery_score", "goods_status_score", "goods_quantity_score",
            "service_quality_score", "transporation_requirement_score"};

    /** The averages of the ratings given on the driver's tasks (5 when none yet). */
    static Object rate(Req r) throws ApiError {
        long uid = r.uid();
        List<JsonObject> ratings = r.server.store.where("ratings", x -> lng(x, "driver_id") == uid);
        JsonObject out = new JsonObject();
        for (String k : SCORES) {
            double sum = 0;
            for (JsonObject x : ratings) sum += dbl(x, k);
            out.addProperty(k, ratings.isEmpty() ? 5.0 : Math.round(sum / ratings.size() * 10) / 10.0);
        }
        out.addProperty("count", ratings.size());
        return out;
    }

    /**
     * The driver's delivered tasks of today (phase 0) or yesterday (1): count, kilometres and
     * minutes, each with sum, avg, max, min and a level (kilometres against 500 a day, in percent).
     */
    static Object stats(Req r) throws ApiError {
        long uid = r.uid();
        long phase = r.num("phase", 0);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        long dayStart = c.getTimeInMillis() / 1000 - (phase == 0 ? 0 : 24 * 3600);
        long dayEnd = dayStart + 24 * 3600;
        List<JsonObject> done = r.server.store.where("tasks", t -> lng(t, "driver_id") == uid && lng(t, "status") == 40
                && lng(t, "real_delivery_time") >= dayStart && lng(t, "real_delivery_time") < dayEnd);
        List<Double> km = new ArrayList<>(), minutes = new ArrayList<>(), tasks = new ArrayList<>();
        for (JsonObject t : done) {
            JsonObject travel = t.has("travel") ? t.getAsJsonObject("travel") : new JsonObject();
            km.add(dbl(travel, "real_km"));
            minutes.add((double) (lng(t, "real_delivery_time") - lng(t, "real_pickup_time")) / 60);
            tasks.add(1.0);
        }
        JsonObject kmStats = count(km);
        kmStats.addProperty("level", Math.min(100f, (float) (dbl(kmStats, "sum") / 5)));
        JsonObject zero = count(new ArrayList<>());
        return json("carried_tasks", count(tasks), "carried_kiloes", kmStats, "carried_minutes", count(minutes),
                "tasks", count(tasks), "invites", zero, "created_tasks", zero, "sent_tasks", zero,
                "accepted_tasks", count(tasks), "dispatched_tasks", zero, "task_photos",
                count(repeat(r.server.store.where("pictures", p -> lng(p, "user_id") == uid).size())));
    }

    private static List<Double> repeat(int n) {
        List<Double> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(1.0);
        return l;
    }

    private static JsonObject count(List<Double> values) {
        double sum = 0, max = 0, min = values.isEmpty() ? 0 : Double.MAX_VALUE;
        for (double v : values) {
            sum += v;
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        return json("rank", 0, "sum", Math.round(sum), "avg", values.isEmpty() ? 0 : (float) (sum / values.size()),
                "max", Math.round(max), "min", Math.round(min), "level", 0);
    }
}
