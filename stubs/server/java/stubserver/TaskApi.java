/*
 * Part of the server stand-in (see StubServer): the driver's tasks (lists, search, detail, goods,
 * calendar, status, refusal), their custom events, pictures, handovers and shares.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.array;
import static stubserver.Store.json;
import static stubserver.Store.lng;
import static stubserver.Store.str;

class TaskApi {

    /** Keys kept apart from what a task list or detail shows. */
    private static final String[] INTERNAL = {"custom_events", "chcode", "travel"};

    static void register(StubServer s) {
        s.route("/schedule/my-task-count", TaskApi::taskCount);
        s.route("/schedule/task-statistics", TaskApi::statistics);
        s.route("/schedule/my-task-list", TaskApi::myTaskList);
        s.route("/schedule/pending-task-list", TaskApi::pendingTasks);
        s.route("/schedule/task-list", TaskApi::search);
        s.route("/schedule/task-list-with-custom-events", TaskApi::tasksWithEvents);
        s.route("/schedule/calendars", TaskApi::calendars);
        s.route("/schedule/task-refuse", TaskApi::refuse);
        s.route("/schedule/task-accept", TaskApi::accept);
        s.route("/schedule/task-finish", TaskApi::finish);
        s.route("/schedule/schedule-info", TaskApi::scheduleInfo);
        s.route("/task/detail", TaskApi::detail);
        s.route("/schedule/task-detail", TaskApi::detail);
        s.route("/task/driver-task", TaskApi::driverTask);
        s.route("/task/travel-info", TaskApi::travelInfo);
        s.route("/task/task-status", TaskApi::status);
        s.route("/task/custom-events", TaskApi::customEvents);
        s.route("/task/do-custom-event", TaskApi::doCustomEvent);
        s.route("/task/upload-task-pictures", TaskApi::uploadPictures);
        s.route("/task/task-pictures", TaskApi::pictures);
        s.route("/task/task-picture-left", TaskApi::picturesLeft);
        s.route("/task/delete-task-picture", TaskApi::deletePicture);
        s.route("/goods/goods-info", TaskApi::goodsInfo);
        s.route("/goods/goods-types", r -> r.server.store.obj("goods_types"));
        s.route("/goods/goods-package-types", r -> r.server.store.obj("goods_package_types"));
        s.route("/goods/goods-package-materials", r -> r.server.store.obj("goods_package_materials"));
        s.route("/goods/goods-protections", r -> r.server.store.obj("goods_protections"));
        s.route("/handover/add-handover", TaskApi::addHandover);
        s.route("/handover/add-handover-batch", TaskApi::handoverBatch);
        s.route("/handover/real-handover-task", TaskApi::realHandover);
        s.route("/handover/handover-qrcode", TaskApi::handoverQrcode);
        s.route("/business/add-batch-task-share", TaskApi::share);
        s.route("/business/task-share-list", TaskApi::shareList);
        s.route("/business/task-share-info", TaskApi::shareInfo);
        s.route("/business/delete-task-share", TaskApi::deleteShare);
        s.route("/business/delete-member-from-task-share", TaskApi::deleteShareMember);
    }

    // --- lookups ---------------------------------------------------------------------------------

    static List<JsonObject> myTasks(Req r) throws ApiError {
        long uid = r.uid();
        return r.server.store.where("tasks", t -> lng(t, "driver_id") == uid);
    }

    /** A task the user drives, or one shared with the user. */
    static JsonObject task(Req r, long id) throws ApiError {
        long uid = r.uid();
        JsonObject t = r.server.store.need("tasks", id, "任务");
        if (lng(t, "driver_id") != uid && !sharedWith(r, id, uid)) throw StubServer.notFound("任务不存在");
        return t;
    }

    static boolean sharedWith(Req r, long taskId, long uid) {
        return r.server.store.first("shares", s -> lng(s, "task_id") == taskId && lng(s, "receiver_id") == uid
                && lng(s, "receiver_type") == 1) != null;
    }

    /** What the lists and the detail show of a task. */
    static JsonObject view(JsonObject t) {
        JsonObject v = t.deepCopy();
        for (String k : INTERNAL) v.remove(k);
        v.addProperty("taskid", lng(t, "id"));
        v.addProperty("shipper_photo", "{base}/www/img/" + str(t, "shipper_photo_id") + ".png");
        v.addProperty("consignee_photo", "{base}/www/img/" + str(t, "consignee_photo_id") + ".png");
        return v;
    }

    static List<JsonElement> views(List<JsonObject> tasks) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : tasks) out.add(view(t));
        return out;
    }

    static boolean active(JsonObject t) {
        long s = lng(t, "status");
        return s == 10 || s == 20 || s == 30;
    }

    static String day(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    // --- counts and lists --------------------------------------------------------------------------

    /** Counts for the drawer (old MyTaskCount) and the home page (TaskCount: fence, track, footprint). */
    static Object taskCount(Req r) throws ApiError {
        List<JsonObject> mine = myTasks(r);
        int unaccepted = 0, accept = 0, finish = 0, fence = 0, track = 0;
        for (JsonObject t : mine) {
            long s = lng(t, "status");
            if (s == 10) unaccepted++;
            else if (s == 20 || s == 30) accept++;
            else if (s == 40) finish++;
            if (active(t) && (lng(t, "startfence") > 0 || lng(t, "endfence") > 0 || lng(t, "fence") > 0)) fence++;
            if (active(t) && lng(t, "track") > 0) track++;
        }
        JsonObject footprint = GpsApi.footprint(r, r.uid());
        return json("unaccepted", unaccepted, "accept", accept, "finish", finish, "fence", fence, "track", track,
                "footprint", json("status", lng(footprint, "status")));
    }

    /** The home page: pickups (load) and deliveries (unload) within the window, and open custom events. */
    static Object statistics(Req r) throws ApiError {
        long interval = r.num("interval", 5 * 24 * 3600);
        long now = Store.now();
        JsonObject load = json("un_handle", 0, "tasks", 0, "schedules", 0, "first_operate_time", 0);
        JsonObject unload = load.deepCopy();
        int events = 0;
        List<String> loadSchedules = new ArrayList<>(), unloadSchedules = new ArrayList<>();
        for (JsonObject t : myTasks(r)) {
            if (lng(t, "status") == 10 && Math.abs(lng(t, "pickup_time") - now) <= interval) {
                count(load, t, "pickup_time", loadSchedules);
            }
            if ((lng(t, "status") == 20 || lng(t, "status") == 30) && Math.abs(lng(t, "delivery_time") - now) <= interval) {
                count(unload, t, "delivery_time", unloadSchedules);
            }
            if (active(t) && t.has("custom_events")) {
                for (JsonElement e : t.getAsJsonObject("custom_events").getAsJsonArray("events")) {
                    if (lng(e.getAsJsonObject(), "status") == 10) events++;
                }
            }
        }
        return json("load", load, "unload", unload, "customevent", events);
    }

    private static void count(JsonObject c, JsonObject t, String timeKey, List<String> schedules) {
        c.addProperty("tasks", lng(c, "tasks") + 1);
        if (lng(t, timeKey) < Store.now()) c.addProperty("un_handle", lng(c, "un_handle") + 1);
        if (!schedules.contains(str(t, "scno"))) {
            schedules.add(str(t, "scno"));
            c.addProperty("schedules", schedules.size());
        }
        long first = lng(c, "first_operate_time");
        if (first == 0 || lng(t, timeKey) < first) c.addProperty("first_operate_time", lng(t, timeKey));
    }

    /**
     * The driver's tasks by status, one row per task: the row holds the task's own fields and,
     * for the older screens, its schedule number, the driver's mobile and the task under "tasks".
     */
    static Object myTaskList(Req r) throws ApiError {
        long status = r.num("status", 0);
        String mobile = str(r.user(), "mobile");
        List<JsonObject> tasks = myTasks(r);
        tasks.removeIf(t -> status != 0 && lng(t, "status") != status);
        tasks.sort(Store.by("pickup_time").reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : tasks) {
            JsonObject row = view(t);
            row.addProperty("mobile", mobile);
            JsonArray one = new JsonArray();
            one.add(view(t));
            row.add("tasks", one);
            rows.add(row);
        }
        return Store.page(rows, r.num("page", 1), r.num("pagesize", 10));
    }

    /** Tasks waiting for the driver to accept (status 10), newest first (old MyReceivedMsg: total, data). */
    static Object pendingTasks(Req r) throws ApiError {
        List<JsonObject> tasks = myTasks(r);
        tasks.removeIf(t -> lng(t, "status") != 10);
        tasks.sort(Store.by("pickup_time"));
        return Store.page(views(tasks), r.num("page", 1), r.num("pagesize", 20));
    }

    /**
     * The task search all of TaskModelImpl's overloads use: text, status (one or status[i]),
     * scanned schedule / order number (strict = exact), a time window around now, one calendar
     * day, sorting and paging.
     */
    static Object search(Req r) throws ApiError {
        List<JsonObject> tasks = filtered(r);
        return Store.page(views(tasks), r.num("page", 1), r.num("pagesize", 10));
    }

    static List<JsonObject> filtered(Req r) throws ApiError {
        String q = r.str("q");
        List<String> statuses = r.list("status");
        String scno = r.str("scno"), orderno = r.str("orderno");
        boolean strict = r.num("strict", 0) == 1;
        long interval = r.num("interval", 0) * (r.num("interval_unit", 1) == 2 ? 3600 : 1);
        String calendarDay = r.str("calendar_day");
        long now = Store.now();
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        if (q != null) filters.add(t -> matches(t, q, "name", "orderno", "scno", "seller", "buyer", "start_city", "end_city", "plate_number"));
        if (!statuses.isEmpty()) filters.add(t -> statuses.contains(String.valueOf(lng(t, "status"))));
        if (scno != null) filters.add(t -> strict ? scno.equals(str(t, "scno")) : matches(t, scno, "scno"));
        if (orderno != null) filters.add(t -> strict ? orderno.equals(str(t, "orderno")) : matches(t, orderno, "orderno"));
        if (interval > 0) filters.add(t -> lng(t, "pickup_time") <= now + interval && lng(t, "delivery_time") >= now - interval);
        if (calendarDay != null) filters.add(t -> calendarDay.equals(day(lng(t, "pickup_time"), "yyyyMMdd"))
                || calendarDay.equals(day(lng(t, "delivery_time"), "yyyyMMdd")));
        List<JsonObject> tasks = myTasks(r);
        tasks.removeIf(t -> !filters.stream().allMatch(f -> f.test(t)));
        String sortBy = r.str("sort_by", "pickup_time");
        tasks.sort("asc".equalsIgnoreCase(r.str("sort_desc", "desc")) ? Store.by(sortBy) : Store.by(sortBy).reversed());
        return tasks;
    }

    static boolean matches(JsonObject t, String text, String... keys) {
        for (String k : keys) {
            String v = str(t, k);
            if (v != null && v.contains(text)) return true;
        }
        return false;
    }

    /** The driver's tasks that have custom events, each with them; by status, sorted, paged. */
    static Object tasksWithEvents(Req r) throws ApiError {
        List<String> statuses = r.list("status");
        List<JsonObject> tasks = myTasks(r);
        tasks.removeIf(t -> !t.has("custom_events") || !statuses.isEmpty() && !statuses.contains(String.valueOf(lng(t, "status"))));
        String sortBy = r.str("sort_by", "pickup_time");
        tasks.sort("desc".equalsIgnoreCase(r.str("sort_desc", "asc")) ? Store.by(sortBy).reversed() : Store.by(sortBy));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : tasks) {
            JsonObject v = view(t);
            v.add("custom_events", events(r, t));
            rows.add(v);
        }
        return Store.page(rows, r.num("page", 1), r.num("pagesize", 10));
    }

    private static String digits(String s) {
        return s == null ? null : s.replaceAll("[^0-9]", "");
    }

    /** Per day of a month (yyyyMM): the pickups (load_tasks) and deliveries (unload_tasks). */
    static Object calendars(Req r) throws ApiError {
        String month = digits(r.need("month"));
        if (month.length() < 6) throw StubServer.bad("参数错误：month");
        String ym = month.substring(0, 6);
        JsonArray out = new JsonArray();
        for (int d = 1; d <= 31; d++) {
            String dayKey = ym + (d < 10 ? "0" : "") + d;
            int load = 0, unload = 0;
            for (JsonObject t : myTasks(r)) {
                if (dayKey.equals(day(lng(t, "pickup_time"), "yyyyMMdd"))) load++;
                if (dayKey.equals(day(lng(t, "delivery_time"), "yyyyMMdd"))) unload++;
            }
            if (load + unload > 0) out.add(json("d", d, "load_tasks", load, "unload_tasks", unload));
        }
        return out;
    }

    /** The driver refuses a task not yet picked up: it leaves the driver's list. */
    static Object refuse(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("taskid"));
        if (lng(t, "status") != 10) throw StubServer.bad("任务已开始，不能拒绝");
        t.addProperty("refused_by", lng(t, "driver_id"));
        t.addProperty("driver_id", 0);
        return json("result", "ok");
    }

    /** The driver accepts the task a business message (message_id) offers: the pickup is confirmed. */
    static Object accept(Req r) throws ApiError {
        long id = r.needNum("message_id");
        long uid = r.uid();
        JsonObject m = r.server.store.first("business_messages", x -> lng(x, "id") == id && lng(x, "user_id") == uid);
        if (m == null) throw StubServer.notFound("消息不存在");
        if (lng(m, "process_status") != 10) throw StubServer.bad("该任务已处理");
        handover(r, lng(m.getAsJsonObject("message_meta"), "driver_task_id"), 1, null);
        m.addProperty("process_status", 20);
        return json("result", "ok");
    }

    /** The driver finishes the transport of a task: the delivery is confirmed. */
    static Object finish(Req r) throws ApiError {
        handover(r, r.needNum("taskid"), 2, null);
        return json("result", "ok");
    }

    // --- one task ------------------------------------------------------------------------------

    /**
     * The task with its goods, shipper and consignee (TaskDetail; the old screen sends taskid), its
     * times as the detail screens read them: yyyy-MM-dd HH:mm:ss, "" for not yet.
     */
    static Object detail(Req r) throws ApiError {
        JsonObject v = view(task(r, r.needNum("id", "taskid")));
        for (String k : new String[]{"pickup_time", "started_at", "delivery_time", "finished_at", "created_at"}) {
            v.addProperty(k, lng(v, k) == 0 ? "" : day(lng(v, k), "yyyy-MM-dd HH:mm:ss"));
        }
        return v;
    }

    /** The schedule a task runs in; a scanned handover code (chcode) must be the task's. */
    static Object scheduleInfo(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("taskid"));
        String chcode = r.str("chcode");
        if (chcode != null && !chcode.equals(str(t, "chcode"))) throw StubServer.bad("交接码错误");
        return json("scid", lng(t, "scid"), "scno", str(t, "scno"), "schmemo", str(t, "schmemo"), "plate_number", str(t, "plate_number"));
    }

    /** The task with its driver and dispatcher (DriverDetail). */
    static Object driverTask(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("id"));
        JsonObject v = view(t);
        JsonObject driver = r.server.store.byId("users", lng(t, "driver_id"));
        v.addProperty("driver", str(driver, "real_name"));
        v.addProperty("driver_mobile", str(driver, "mobile"));
        return v;
    }

    /** On delivery: the real distance and time of the trip, from the driver's points, for the statistics. */
    static void recordTravel(Req r, JsonObject t) {
        if (!t.has("travel")) t.add("travel", new JsonObject());
        JsonObject travel = t.getAsJsonObject("travel");
        long start = lng(t, "real_pickup_time"), end = lng(t, "real_delivery_time");
        travel.addProperty("real_km", Math.round(GpsApi.km(GpsApi.track(r, lng(t, "driver_id"), start, end)) * 10) / 10.0);
        travel.addProperty("real_minutes", start == 0 ? 0 : (end - start) / 60);
        travel.addProperty("status", 40);
    }

    /** Expected and real distance and time, keyed by the task id. */
    static Object travelInfo(Req r) throws ApiError {
        long id = r.needNum("id");
        JsonObject t = task(r, id);
        JsonObject travel = t.has("travel") ? t.getAsJsonObject("travel").deepCopy() : new JsonObject();
        long start = lng(t, "real_pickup_time"), end = lng(t, "real_delivery_time");
        if (start > 0) {
            List<JsonObject> points = GpsApi.track(r, lng(t, "driver_id"), start, end == 0 ? Store.now() : end);
            travel.addProperty("real_km", Math.round(GpsApi.km(points) * 10) / 10.0);
            travel.addProperty("real_minutes", ((end == 0 ? Store.now() : end) - start) / 60);
        }
        travel.addProperty("status", lng(t, "status"));
        return json(String.valueOf(id), travel);
    }

    static Object status(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("id"));
        return json("id", lng(t, "id"), "status", lng(t, "status"));
    }

    static Object goodsInfo(Req r) throws ApiError {
        long id = r.needNum("id");
        JsonObject t = r.server.store.first("tasks", x -> lng(x, "goods_id") == id);
        if (t == null) throw StubServer.notFound("货物不存在");
        return view(task(r, lng(t, "id")));
    }

    // --- custom events ---------------------------------------------------------------------------

    /** The task's event group, each event with its picture count and first thumb; include_sys_event=0 leaves out the system's. */
    static Object customEvents(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("id"));
        if (!t.has("custom_events")) return json("custom_event_group_id", 0, "custom_event_group_name", "", "strict", 0, "events", new JsonArray());
        JsonObject group = events(r, t);
        if (r.num("include_sys_event", 1) == 0) {
            // without the events the system binds to the pickup and the delivery
            JsonArray events = group.getAsJsonArray("events");
            for (int i = events.size() - 1; i >= 0; i--) {
                if (lng(events.get(i).getAsJsonObject(), "sys_reference") != 0) events.remove(i);
            }
        }
        return group;
    }

    static JsonObject events(Req r, JsonObject t) {
        JsonObject group = t.getAsJsonObject("custom_events").deepCopy();
        for (JsonElement e : group.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            List<JsonObject> pics = r.server.store.where("pictures", p -> lng(p, "task_id") == lng(t, "id")
                    && lng(p, "type") == 9 && lng(p, "custom_event_id") == lng(ev, "custom_event_id"));
            if (!pics.isEmpty()) {
                JsonObject urls = pics.get(0).getAsJsonObject("urls");
                ev.addProperty("thumb", str(urls, "thumb"));
                ev.add("picture", json("thumb", str(urls, "thumb"), "large", str(urls, "large"), "count", pics.size()));
            }
        }
        return group;
    }

    /**
     * Marks an event done (or skipped: skip=1, with a memo). In a strict group the events go in
     * order. Done, an event bound to the pickup (sys_reference 1) or the delivery (2) moves the
     * task on.
     */
    static Object doCustomEvent(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("id"));
        if (!t.has("custom_events")) throw StubServer.bad("该任务没有自定义事件");
        long eventId = r.needNum("custom_event_id");
        long order = r.num("order", 0);
        JsonObject group = t.getAsJsonObject("custom_events");
        JsonObject ev = null;
        for (JsonElement e : group.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            if (lng(o, "custom_event_id") != eventId || order > 0 && lng(o, "order") != order) continue;
            if (ev == null || lng(o, "status") == 10) ev = o;
        }
        if (ev == null) throw StubServer.notFound("事件不存在");
        if (lng(ev, "status") != 10) throw StubServer.bad("该事件已执行");
        if (lng(group, "strict") == 1) {
            for (JsonElement e : group.getAsJsonArray("events")) {
                JsonObject o = e.getAsJsonObject();
                if (lng(o, "order") < lng(ev, "order") && lng(o, "status") == 10) throw StubServer.bad("请按顺序执行事件");
            }
        }
        if (r.num("skip", 0) != 1 && ev.has("restrict_type") && lng(ev.getAsJsonObject("restrict_type"), "restrict_picture") == 1) {
            long eid = lng(ev, "custom_event_id");
            if (r.server.store.first("pictures", p -> lng(p, "task_id") == lng(t, "id") && lng(p, "custom_event_id") == eid) == null) {
                throw StubServer.bad("该事件需要先上传照片");
            }
        }
        long now = Store.now();
        ev.addProperty("status", r.num("skip", 0) == 1 ? 30 : 20);
        ev.addProperty("done_at", now);
        if (r.str("memo") != null) ev.addProperty("memo", r.str("memo"));
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        if (lat != 0 || lng != 0) {
            ev.addProperty("lat_baidu", lat);
            ev.addProperty("lng_baidu", lng);
        }
        if (lng(ev, "status") != 20) return json("result", "ok", "status", lng(t, "status"));
        if (lng(ev, "sys_reference") == 1 && lng(t, "status") == 10) {
            t.addProperty("status", 20);
            t.addProperty("real_pickup_time", now);
        } else if (lng(ev, "sys_reference") == 2 && lng(t, "status") < 40) {
            t.addProperty("status", 40);
            t.addProperty("real_delivery_time", now);
            recordTravel(r, t);
        }
        return json("result", "ok", "status", lng(t, "status"));
    }

    // --- pictures --------------------------------------------------------------------------------

    /** Keeps an uploaded file (multipart part) and answers its image id and urls. */
    static JsonObject storeUpload(Req r) throws ApiError {
        if (r.files.isEmpty()) throw StubServer.bad("没有上传文件");
        Store st = r.server.store;
        String id = "img" + st.nextId();
        st.uploads.put(id, r.files.values().iterator().next());
        String base = "{base}/upload/" + id;
        return json("image_id", id, "urls", json("thumb", base + "?size=thumb", "middle", base + "?size=middle", "large", base));
    }

    /** The app sends the capture time as yyyy-MM-dd HH:mm:ss; kept in seconds like the seed's. */
    static long tookAt(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime() / 1000;
        } catch (Exception e) {
            return Store.now();
        }
    }

    /** One upload for one or more tasks (id[i]); type 9 is a custom event's picture. Answers List<PicInfo>. */
    static Object uploadPictures(Req r) throws ApiError {
        List<String> ids = r.list("id");
        if (ids.isEmpty()) throw StubServer.bad("缺少参数：id");
        JsonObject image = storeUpload(r);
        JsonObject me = r.user();
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject t = task(r, Long.parseLong(id));
            long type = r.num("type", 1);
            JsonObject p = json("id", r.server.store.nextId(), "picture_id", str(image, "image_id"), "task_id", lng(t, "id"),
                    "user_id", lng(me, "id"), "mobile", str(me, "mobile"), "type", type,
                    "custom_event_id", r.num("custom_event_id", 0), "order", r.num("order", 0),
                    "picture_url", str(image.getAsJsonObject("urls"), "large"), "urls", image.get("urls").deepCopy(),
                    "took_at", tookAt(r.str("took_at")), "latitude", r.dbl("latitude", 0),
                    "longitude", r.dbl("longitude", 0), "lat_baidu", r.dbl("latitude", 0), "lng_baidu", r.dbl("longitude", 0),
                    "address", str(t, type == 2 ? "delivery_address" : "pickup_address"),
                    "city", str(t, type == 2 ? "end_city" : "start_city"), "created_at", Store.now());
            r.server.store.arr("pictures").add(p);
            out.add(json("picture_id", str(p, "picture_id"), "url", str(p, "picture_url"), "urls", p.get("urls"), "lat", r.dbl("latitude", 0),
                    "lng", r.dbl("longitude", 0), "time", str(p, "took_at"), "status", 1, "id", lng(p, "id"), "taskid", lng(t, "id")));
        }
        return out;
    }

    /** A task's pictures (List<PictureDetail>, took_at as the app sent it), filtered by type, custom event and order. */
    static Object pictures(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("id", "taskid"));
        long type = r.num("type", 0), eventId = r.num("custom_event_id", 0), order = r.num("order", 0);
        boolean all = r.num("show_all", 1) == 1;
        long uid = r.uid();
        List<JsonObject> pics = r.server.store.where("pictures", p -> lng(p, "task_id") == lng(t, "id")
                && (type == 0 || lng(p, "type") == type) && (eventId == 0 || lng(p, "custom_event_id") == eventId)
                && (order == 0 || lng(p, "order") == order) && (all || lng(p, "user_id") == uid));
        pics.sort(Store.by("took_at"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : pics) {
            JsonObject v = p.deepCopy();
            v.add("picture_url", p.get("urls").deepCopy());
            v.add("user_id_detail", json("id", lng(p, "user_id"), "photo_id", "avatar" + lng(p, "user_id")));
            v.addProperty("took_at", day(lng(p, "took_at"), "yyyy-MM-dd HH:mm:ss"));
            out.add(v);
        }
        return array(out);
    }

    /** How many more pictures each type takes, keyed by type (old PicTypeActivity). */
    static Object picturesLeft(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("taskid"));
        JsonObject limits = r.server.store.obj("picture_limits");
        JsonObject out = new JsonObject();
        for (String type : limits.keySet()) {
            long used = r.server.store.where("pictures", p -> lng(p, "task_id") == lng(t, "id")
                    && String.valueOf(lng(p, "type")).equals(type)).size();
            out.addProperty(type, Math.max(0, lng(limits, type) - used));
        }
        return out;
    }

    static Object deletePicture(Req r) throws ApiError {
        String id = r.need("picture_id");
        long uid = r.uid();
        JsonObject p = r.server.store.first("pictures", x -> id.equals(str(x, "picture_id")) || id.equals(String.valueOf(lng(x, "id"))));
        if (p == null) throw StubServer.notFound("图片不存在");
        if (lng(p, "user_id") != uid) throw StubServer.bad("只能删除自己上传的图片");
        r.server.store.remove("pictures", x -> x == p);
        return json("result", "ok");
    }

    // --- handovers: the driver confirms the pickup (type 1) or the delivery (2) of a task ---------

    /**
     * Confirms a pickup (status 10 to 20) or a delivery (20/30 to 40) of one of the driver's
     * tasks. A handover code (chcode, from the other party's QR code) must be the task's; the
     * task's pickup / delivery event is done with it.
     */
    static JsonObject handover(Req r, long taskId, long type, String chcode) throws ApiError {
        JsonObject t = r.server.store.need("tasks", taskId, "任务");
        long uid = r.uid();
        if (lng(t, "driver_id") != uid) throw StubServer.notFound("任务不存在");
        if (chcode != null && !chcode.isEmpty() && !chcode.equals(str(t, "chcode"))) throw StubServer.bad("交接码错误");
        long now = Store.now();
        long status = lng(t, "status");
        if (type == 1) {
            if (status != 10) throw StubServer.bad("任务已提货");
            t.addProperty("status", 20);
            t.addProperty("real_pickup_time", now);
            t.addProperty("started_at", now);
        } else {
            if (status != 20 && status != 30) throw StubServer.bad(status == 10 ? "任务尚未提货" : "任务已送达");
            t.addProperty("status", 40);
            t.addProperty("real_delivery_time", now);
            t.addProperty("finished_at", now);
            recordTravel(r, t);
        }
        if (t.has("custom_events")) {
            for (JsonElement e : t.getAsJsonObject("custom_events").getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (lng(ev, "sys_reference") == type && lng(ev, "status") == 10) {
                    ev.addProperty("status", 20);
                    ev.addProperty("done_at", now);
                }
            }
        }
        JsonObject h = json("id", r.server.store.nextId(), "task_id", taskId, "root_id", r.num("root_id", taskId), "user_id", uid,
                "type", type, "source", r.num("source", 0), "chcode", chcode == null ? "" : chcode,
                "latitude", r.dbl("latitude", 0), "longitude", r.dbl("longitude", 0), "created_at", now);
        r.server.store.arr("handovers").add(h);
        return h;
    }

    static Object addHandover(Req r) throws ApiError {
        if (r.num("isok", 1) != 1) throw StubServer.bad("交接已取消");
        JsonObject h = handover(r, r.needNum("taskid"), r.num("type", 1), r.str("chcode"));
        return json("result", "ok", "id", lng(h, "id"));
    }

    /** The same for several tasks (taskids[i]); all or none. */
    static Object handoverBatch(Req r) throws ApiError {
        List<String> ids = r.list("taskids");
        if (ids.isEmpty()) throw StubServer.bad("缺少参数：taskids");
        long type = r.num("type", 1);
        for (String id : ids) {
            JsonObject t = r.server.store.need("tasks", Long.parseLong(id), "任务");
            if (type == 1 ? lng(t, "status") != 10 : lng(t, "status") != 20 && lng(t, "status") != 30) {
                throw StubServer.bad("任务" + str(t, "orderno") + "不能" + (type == 1 ? "提货" : "送达"));
            }
        }
        for (String id : ids) handover(r, Long.parseLong(id), type, null);
        return json("result", "ok", "count", ids.size());
    }

    /**
     * What a scanned handover code (the task's chcode, with the task id when the scan is for one task) points at (RealHandoverTask): the task to
     * hand over, and whether it is the pickup (1) or the delivery (2) that is due.
     */
    static Object realHandover(Req r) throws ApiError {
        long taskId = r.needNum("taskid");
        String chcode = r.need("chcode");
        // a quick scan (no task of its own, taskid -1) finds the task by its code
        JsonObject byCode = taskId > 0 ? null : r.server.store.first("tasks", x -> chcode.equals(str(x, "chcode")));
        JsonObject t = byCode != null ? byCode : r.server.store.need("tasks", taskId, "任务");
        taskId = lng(t, "id");
        if (!chcode.equals(str(t, "chcode"))) throw StubServer.bad("交接码错误");
        if (lng(t, "driver_id") != r.uid()) throw StubServer.bad("该任务不是你承运的");
        if (lng(t, "status") >= 40) throw StubServer.bad("任务已完成");
        long type = lng(t, "status") == 10 ? 1 : 2;
        return json("id", taskId, "sid", taskId, "type", type, "limit", lng(t, type == 1 ? "pickup_time" : "delivery_time"));
    }

    /** The QR code image of a handover: the task's code (chcode), which the scanner sends as it reads it. */
    static Object handoverQrcode(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("taskid"));
        return Www.qrcode(str(t, "chcode"));
    }

    // --- shares ----------------------------------------------------------------------------------

    /** Shares tasks with contacts' mobiles and/or groups (tag ids). */
    static Object share(Req r) throws ApiError {
        List<String> taskIds = r.list("taskids");
        if (taskIds.isEmpty()) throw StubServer.bad("缺少参数：taskids");
        List<String> mobiles = r.list("mobile"), tags = r.list("tag_id");
        if (mobiles.isEmpty() && tags.isEmpty()) throw StubServer.bad("请选择共享对象");
        Store st = r.server.store;
        long uid = r.uid();
        List<JsonObject> receivers = new ArrayList<>();
        for (String m : mobiles) {
            JsonObject u = AuthApi.byMobile(r, m);
            receivers.add(u == null ? json("receiver_type", 3, "receiver_id", 0, "receiver_name", m, "receiver_mobile", m)
                    : receiver(u));
        }
        for (String tag : tags) {
            JsonObject g = st.first("groups", x -> lng(x, "id") == Long.parseLong(tag) && lng(x, "user_id") == uid);
            if (g == null) throw StubServer.notFound("分组不存在");
            for (JsonElement member : g.getAsJsonArray("members")) {
                JsonObject u = st.byId("users", member.getAsLong());
                if (u != null) receivers.add(receiver(u));
            }
        }
        int added = 0;
        for (String id : taskIds) {
            JsonObject t = task(r, Long.parseLong(id));
            for (JsonObject rc : receivers) {
                if (st.first("shares", s -> lng(s, "task_id") == lng(t, "id") && str(s, "receiver_mobile").equals(str(rc, "receiver_mobile"))) != null) continue;
                JsonObject s = rc.deepCopy();
                s.addProperty("id", st.nextId());
                s.addProperty("task_id", lng(t, "id"));
                s.addProperty("user_id", uid);
                s.addProperty("create_at", Store.now());
                s.addProperty("updated_at", day(Store.now(), "yyyy-MM-dd HH:mm:ss"));
                st.arr("shares").add(s);
                added++;
            }
        }
        return json("result", "ok", "count", added);
    }

    static JsonObject receiver(JsonObject u) {
        JsonObject photo = u.has("photo") ? u.getAsJsonObject("photo").getAsJsonObject("urls") : null;
        return json("receiver_type", 1, "receiver_id", lng(u, "id"), "receiver_name", str(u, "real_name"),
                "receiver_mobile", str(u, "mobile"), "receiver_photo", photo == null ? "" : str(photo, "thumb"));
    }

    /**
     * Tasks the user shared or was shared, with their members, paged; filtered by status, by a
     * member's name or mobile and by pickup time (time_start / time_end: epoch seconds or a date).
     */
    static Object shareList(Req r) throws ApiError {
        long uid = r.uid();
        Store st = r.server.store;
        String name = r.str("real_name"), mobile = r.str("mobile");
        long status = r.num("status", 0);
        long start = time(r.str("time_start"), false), end = time(r.str("time_end"), true);
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement e : st.arr("tasks")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> members = st.where("shares", s -> lng(s, "task_id") == lng(t, "id")
                    && (lng(s, "user_id") == uid || lng(s, "receiver_id") == uid));
            if (members.isEmpty()) continue;
            if (name != null && members.stream().noneMatch(m -> String.valueOf(str(m, "receiver_name")).contains(name))) continue;
            if (mobile != null && members.stream().noneMatch(m -> String.valueOf(str(m, "receiver_mobile")).contains(mobile))) continue;
            if (status != 0 && lng(t, "status") != status) continue;
            if (start > 0 && lng(t, "pickup_time") < start || end > 0 && lng(t, "pickup_time") > end) continue;
            JsonObject v = view(t);
            JsonArray list = new JsonArray();
            for (JsonObject m : members) {
                list.add(json("id", lng(m, "receiver_id"), "sid", lng(m, "id"), "member_type", lng(m, "receiver_type"),
                        "name", str(m, "receiver_name"), "mobile", str(m, "receiver_mobile"), "photo", str(m, "receiver_photo")));
            }
            v.add("members", list);
            v.addProperty("total_members", members.size());
            tasks.add(v);
        }
        String sortBy = r.str("sort_by", "pickup_time");
        tasks.sort("asc".equalsIgnoreCase(r.str("sort_desc", "desc")) ? Store.by(sortBy) : Store.by(sortBy).reversed());
        return Store.page(tasks, r.num("page", 1), r.num("pagesize", 10));
    }

    /** Epoch seconds, or a day (yyyy-MM-dd / yyyyMMdd) taken from its start or, for an end, its last second. */
    static long time(String s, boolean end) throws ApiError {
        if (s == null) return 0;
        String d = digits(s);
        if (d.length() == 8) {
            try {
                long t = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(d).getTime() / 1000;
                return end ? t + 24 * 3600 - 1 : t;
            } catch (java.text.ParseException e) {
                throw StubServer.bad("时间格式错误：" + s);
            }
        }
        if (d.isEmpty()) throw StubServer.bad("时间格式错误：" + s);
        return Long.parseLong(d.length() > 10 ? d.substring(0, 10) : d);
    }

    /** Who a task is shared with (TaskShareInfo with members). */
    static Object shareInfo(Req r) throws ApiError {
        JsonObject t = task(r, r.needNum("taskid"));
        List<JsonElement> members = new ArrayList<>();
        long owner = 0, created = 0;
        for (JsonObject s : r.server.store.where("shares", s -> lng(s, "task_id") == lng(t, "id"))) {
            JsonObject m = s.deepCopy();
            m.addProperty("sid", lng(s, "id"));
            members.add(m);
            owner = lng(s, "user_id");
            created = Math.max(created, lng(s, "create_at"));
        }
        return json("id", lng(t, "id"), "user_id", owner, "enterprise_id", lng(t, "enterprise_id"), "create_at", created,
                "members", array(members));
    }

    /** Stops sharing a task: every share the user made of it goes. */
    static Object deleteShare(Req r) throws ApiError {
        long taskId = r.needNum("taskid");
        long uid = r.uid();
        int before = r.server.store.arr("shares").size();
        r.server.store.remove("shares", s -> lng(s, "task_id") == taskId && lng(s, "user_id") == uid);
        if (before == r.server.store.arr("shares").size()) throw StubServer.notFound("共享不存在");
        return json("result", "ok");
    }

    static Object deleteShareMember(Req r) throws ApiError {
        long taskId = r.needNum("share_id");
        long sid = r.needNum("sid");
        long uid = r.uid();
        JsonObject s = r.server.store.first("shares", x -> lng(x, "id") == sid && lng(x, "task_id") == taskId);
        if (s == null) throw StubServer.notFound("共享成员不存在");
        if (lng(s, "user_id") != uid) throw StubServer.bad("只能移除自己共享的成员");
        r.server.store.remove("shares", x -> x == s);
        return json("result", "ok");
    }
}
