/*
 * Part of the server stand-in (see StubServer): contacts (adding, confirming, inviting, remark
 * names, deleting), contact groups, and the conversations: chats, business and system messages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.array;
import static stubserver.Store.json;
import static stubserver.Store.lng;
import static stubserver.Store.str;

/**
 * Serves the contact, group and conversation routes from the Store's JSON arrays. A contact is a
 * one-way link in "contacts" from user_id to contact_id, and two such links make a friendship.
 * Requests, confirmations, invitations and chats are all records in "messages", typed by
 * message_type; a request is pending while its process_status is 10 and becomes 20 once handled.
 * message() adds each record and clears any hide the recipient has set on the sender. The
 * conversation list groups messages by the other user and skips those hidden in "hidden", adding
 * business and system entries from their own arrays under sender ids -1 and -2.
 */
class ContactApi {

    /** The sender ids the conversation list gives the business and the system entries. */
    static final long BUSINESS = -1, SYSTEM = -2;

    /**
     * Values of message_type; pending() and summary select on them.
     */
    static final int TEXT = 100, ADD_REQUEST = 200, ADD_CONFIRMED = 202, ENTERPRISE_REQUEST = 210, EMPLOYEE_INVITE = 250;

    static void register(StubServer s) {
        s.route("/contact/statistics", ContactApi::statistics);
        s.route("/contact/increment-list", ContactApi::contacts);
        s.route("/contact/invite", ContactApi::invite);
        s.route("/contact/add", ContactApi::add);
        s.route("/contact/add-confirm", ContactApi::confirm);
        s.route("/contact/confirm-enterprise-contact", ContactApi::confirmEnterprise);
        s.route("/employee/accept-invitation", ContactApi::acceptEmployee);
        s.route("/contact/delete", ContactApi::delete);
        s.route("/contact/remark-name", ContactApi::remarkName);
        s.route("/contact/group-tag", ContactApi::groups);
        s.route("/contact/add-group-tag", ContactApi::addGroup);
        s.route("/contact/update-group-tag", ContactApi::renameGroup);
        s.route("/contact/delete-group-tag", ContactApi::deleteGroup);
        s.route("/contact/add-tag-to-contacts", ContactApi::addMembers);
        s.route("/contact/delete-contact-tag", ContactApi::removeMember);
        s.route("/contact/group-members", ContactApi::members);
        s.route("/contact/send-message", ContactApi::send);
        s.route("/conversation/list", ContactApi::conversations);
        s.route("/conversation/detail", ContactApi::detail);
        s.route("/conversation/system-detail", ContactApi::systemDetail);
        s.route("/conversation/mark-as-read", ContactApi::markRead);
        s.route("/conversation/hide", ContactApi::hide);
    }

    // --- contacts --------------------------------------------------------------------------------

    static JsonObject link(Req r, long owner, long other) {
        // Directional: the reverse link needs a second lookup with the ids swapped, as contactView
        // does.
        return r.server.store.first("contacts", c -> lng(c, "user_id") == owner && lng(c, "contact_id") == other);
    }

    /** A contact as the Contact entity reads it, names and photo from the user's own profile. */
    static JsonObject contactView(Req r, JsonObject c) {
        JsonObject u = r.server.store.byId("users", lng(c, "contact_id"));
        // is_two_way is 1 only when the contact has also added the owner.
        boolean twoWay = link(r, lng(c, "contact_id"), lng(c, "user_id")) != null;
        return json("contact_id", lng(c, "contact_id"), "real_name", str(u, "real_name"), "nickname", str(u, "nickname"),
                "remark_name", str(c, "remark_name") == null ? "" : str(c, "remark_name"), "mobile", str(u, "mobile"),
                "b_contact", lng(c, "b_contact"), "is_two_way", twoWay ? 1 : 0, "avatar_url", GpsApi.avatar(u),
                "updated", Math.max(lng(c, "updated"), lng(u, "updated")));
    }

    static Object statistics(Req r) throws ApiError {
        long uid = r.uid();
        Store st = r.server.store;
        List<JsonObject> mine = st.where("contacts", c -> lng(c, "user_id") == uid);
        // A friend is a contact who also has the user as a contact.
        long friends = mine.stream().filter(c -> link(r, lng(c, "contact_id"), uid) != null).count();
        return json("contacts", mine.size(), "friends", friends,
                "groups", st.where("groups", g -> lng(g, "user_id") == uid).size(),
                "invites", st.where("messages", m -> lng(m, "to_uid") == uid && lng(m, "message_type") == ADD_REQUEST
                        && lng(m, "process_status") == 10).size());
    }

    /** The contacts changed after "updated" (all of them for 0). */
    static Object contacts(Req r) throws ApiError {
        long uid = r.uid();
        long since = r.num("updated", 0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : r.server.store.where("contacts", c -> lng(c, "user_id") == uid)) {
            JsonObject v = contactView(r, c);
            // Strictly greater, so a contact updated exactly at since is left out.
            if (lng(v, "updated") > since) out.add(v);
        }
        return array(out);
    }

    /**
     * Invites a mobile, or each of a list ("m1|,m2|," for the phone contacts picked): a user of the
     * app gets a contact request, anyone else an SMS invitation.
     */
    static Object invite(Req r) throws ApiError {
        long uid = r.uid();
        r.need("mobile");
        Object answer = null;
        // Each item keeps the text before its first "|": "13800000000|" becomes "13800000000".
        // Only the answer for the last mobile is returned, and a throw from request() for any
        // mobile ends the loop.
        for (String mobile : r.list("mobile")) answer = invite(r, uid, mobile.split("\\|")[0]);
        return answer;
    }

    static Object invite(Req r, long uid, String mobile) throws ApiError {
        JsonObject u = AuthApi.byMobile(r, mobile);
        // App users get a contact request instead of an invitation record.
        if (u != null) return request(r, uid, lng(u, "id"));
        // One invitation record per inviter and mobile; a repeat adds nothing but gets the same
        // answer.
        if (r.server.store.first("invites", i -> lng(i, "user_id") == uid && mobile.equals(str(i, "mobile"))) == null) {
            r.server.store.arr("invites").add(json("user_id", uid, "mobile", mobile, "attach_comment", r.str("attach_comment", ""),
                    "created_at", Store.now()));
        }
        return json("result", "已发送邀请短信");
    }

    static Object add(Req r) throws ApiError {
        return request(r, r.uid(), r.needNum("contact_id"));
    }

    /** Adds the other user to the sender's contacts and asks them (message 200) to add back. */
    static JsonObject request(Req r, long uid, long other) throws ApiError {
        Store st = r.server.store;
        // Runs before the self check, so an unknown id fails with need's error first.
        st.need("users", other, "用户");
        if (other == uid) throw StubServer.bad("不能添加自己");
        // Only a two-way link is refused; with just the sender's link in place, the request is
        // sent again.
        if (link(r, uid, other) != null && link(r, other, uid) != null) throw StubServer.bad("已经是联系人");
        // The sender's side of the link exists from the request on, before the other user
        // confirms.
        if (link(r, uid, other) == null) st.arr("contacts").add(json("user_id", uid, "contact_id", other, "remark_name", "",
                "b_contact", 0, "updated", Store.now()));
        // Status 10 marks the request as pending for pending() and statistics.
        message(r, uid, other, ADD_REQUEST, 10, json("attach_comment", r.str("attach_comment", "")));
        return json("result", "已发送添加请求");
    }

    static JsonObject message(Req r, long from, long to, int type, int processStatus, JsonObject meta) {
        Store st = r.server.store;
        JsonObject m = json("id", st.nextId(), "from_uid", from, "to_uid", to, "message_type", type, "business_id", 0,
                "process_status", processStatus, "status", 0, "timestamp", Store.now(), "message_meta", meta);
        st.arr("messages").add(m);
        // The recipient's whole hide entry for the sender is dropped, so their older messages show
        // again; the sender's own hide lets through only messages above its stored id.
        unhide(r, to, from);
        return m;
    }

    /** A request message (by message_id) sent to the user and not yet handled. */
    private static JsonObject pending(Req r, long uid, int type) throws ApiError {
        long id = r.needNum("message_id");
        JsonObject m = r.server.store.first("messages", x -> lng(x, "id") == id && lng(x, "to_uid") == uid
                && lng(x, "message_type") == type);
        if (m == null) throw StubServer.notFound("请求不存在");
        // A request is handled once; a second call fails.
        if (lng(m, "process_status") != 10) throw StubServer.bad("该请求已处理");
        return m;
    }

    /** Confirms a contact request: both become contacts of each other (message 202 goes back). */
    static Object confirm(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject req = pending(r, uid, ADD_REQUEST);
        long other = lng(req, "from_uid");
        req.addProperty("process_status", 20);
        // Adds the confirmer's link to the requester; the requester's link from request() makes
        // the pair two-way.
        if (link(r, uid, other) == null) r.server.store.arr("contacts").add(json("user_id", uid, "contact_id", other,
                "remark_name", "", "b_contact", 0, "updated", Store.now()));
        JsonObject back = link(r, other, uid);
        // Touching the requester's link brings it into their next increment list with is_two_way
        // now 1.
        if (back != null) back.addProperty("updated", Store.now());
        message(r, uid, other, ADD_CONFIRMED, 20, json("content", "我已同意你的好友请求"));
        return json("result", "ok");
    }

    /** Accepts an enterprise's contact request (message 210 whose meta names the econtact_id). */
    static Object confirmEnterprise(Req r) throws ApiError {
        long uid = r.uid();
        long econtact = r.needNum("econtact_id");
        // Found by the econtact_id in the message meta rather than by message_id.
        JsonObject m = r.server.store.first("messages", x -> lng(x, "to_uid") == uid && lng(x, "message_type") == ENTERPRISE_REQUEST
                && lng(x.getAsJsonObject("message_meta"), "econtact_id") == econtact);
        if (m == null) throw StubServer.notFound("请求不存在");
        if (lng(m, "process_status") != 10) throw StubServer.bad("该请求已处理");
        m.addProperty("process_status", 20);
        // The enterprise is named by meta.sender_enterprise.id.
        JsonObject e = r.server.store.need("enterprises", lng(m.getAsJsonObject("message_meta").getAsJsonObject("sender_enterprise"), "id"), "企业");
        addTo(e, "contacts", uid);
        return json("result", "ok");
    }

    /** Accepts an enterprise's invitation to drive for it (message 250): the user becomes one of its drivers. */
    static Object acceptEmployee(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject m = pending(r, uid, EMPLOYEE_INVITE);
        m.addProperty("process_status", 20);
        JsonObject e = r.server.store.need("enterprises", lng(m.getAsJsonObject("message_meta"), "enterprise_id"), "企业");
        addTo(e, "drivers", uid);
        return json("result", "ok");
    }

    /**
     * Creates the array on first use and skips ids already there: adding 7 to [3, 7] leaves it
     * unchanged.
     */
    static void addTo(JsonObject o, String key, long id) {
        if (!o.has(key)) o.add(key, new JsonArray());
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsLong() == id) return;
        o.getAsJsonArray(key).add(id);
    }

    static Object delete(Req r) throws ApiError {
        long uid = r.uid();
        long other = r.needNum("contact_id");
        if (link(r, uid, other) == null) throw StubServer.notFound("联系人不存在");
        // Only the caller's link goes; the other user's link back stays, leaving a one-way
        // contact.
        r.server.store.remove("contacts", c -> lng(c, "user_id") == uid && lng(c, "contact_id") == other);
        // Also takes the contact out of every group the caller owns.
        for (JsonObject g : r.server.store.where("groups", g -> lng(g, "user_id") == uid)) removeId(g.getAsJsonArray("members"), other);
        return json("result", true);
    }

    static Object remarkName(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject c = link(r, uid, r.needNum("contact_id"));
        if (c == null) throw StubServer.notFound("联系人不存在");
        c.addProperty("remark_name", r.str("remark_name", ""));
        // Updating the time brings the contact back into the increment list.
        c.addProperty("updated", Store.now());
        return json("result", "ok");
    }

    // --- groups ----------------------------------------------------------------------------------

    static JsonObject group(Req r, long uid) throws ApiError {
        long id = r.needNum("tag_id");
        // The group must belong to the caller, so another user's tag_id gives not found.
        JsonObject g = r.server.store.first("groups", x -> lng(x, "id") == id && lng(x, "user_id") == uid);
        if (g == null) throw StubServer.notFound("分组不存在");
        return g;
    }

    /** The user's groups (Group: id, name, members count and avatars). */
    static Object groups(Req r) throws ApiError {
        long uid = r.uid();
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : r.server.store.where("groups", x -> lng(x, "user_id") == uid)) {
            int n = g.getAsJsonArray("members").size();
            // one picture of the group (the app asks for its "thumb" size in place of "icon")
            out.add(json("id", lng(g, "id"), "name", str(g, "name"), "members_count", n,
                    "members_avatar", "{base}/www/img/group" + lng(g, "id") + "_icon.png"));
        }
        return array(out);
    }

    static Object addGroup(Req r) throws ApiError {
        long uid = r.uid();
        String name = r.need("name");
        // Names need to be unique only among the caller's own groups.
        if (r.server.store.first("groups", g -> lng(g, "user_id") == uid && name.equals(str(g, "name"))) != null) {
            throw StubServer.bad("分组名已存在");
        }
        long id = r.server.store.nextId();
        r.server.store.arr("groups").add(json("id", id, "user_id", uid, "name", name, "members", new JsonArray()));
        // The new id is returned under both keys.
        return json("id", id, "tag_id", id);
    }

    static Object renameGroup(Req r) throws ApiError {
        JsonObject g = group(r, r.uid());
        g.addProperty("name", r.need("name"));
        return json("result", "ok");
    }

    static Object deleteGroup(Req r) throws ApiError {
        JsonObject g = group(r, r.uid());
        r.server.store.remove("groups", x -> x == g);
        return json("result", "ok");
    }

    /** Puts contacts (user_ids[i]) into a group; they must be the user's contacts. */
    static Object addMembers(Req r) throws ApiError {
        long uid = r.uid();
        JsonObject g = group(r, uid);
        List<String> ids = r.list("user_ids");
        // An empty list is refused before anything changes.
        if (ids.isEmpty()) throw StubServer.bad("请选择联系人");
        for (String id : ids) {
            long other = Long.parseLong(id);
            // A non-contact ends the call partway, and ids earlier in the list stay added.
            if (link(r, uid, other) == null) throw StubServer.bad("不是你的联系人：" + id);
            addTo(g, "members", other);
        }
        return json("result", "ok");
    }

    static Object removeMember(Req r) throws ApiError {
        JsonObject g = group(r, r.uid());
        long other = r.needNum("user_id");
        // addTo keeps members unique, so removing the first match removes the member.
        if (!removeId(g.getAsJsonArray("members"), other)) throw StubServer.notFound("该联系人不在分组中");
        return json("result", "ok");
    }

    /**
     * Removes the first element equal to id and reports whether one was found.
     */
    static boolean removeId(JsonArray a, long id) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsLong() == id) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A group's members (GroupMember: user_id, nickname, mobile, photo). */
    static Object members(Req r) throws ApiError {
        JsonObject g = group(r, r.uid());
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("members")) {
            JsonObject u = r.server.store.byId("users", m.getAsLong());
            out.add(json("user_id", lng(u, "id"), "nickname", str(u, "nickname"), "real_name", str(u, "real_name"),
                    "mobile", str(u, "mobile"), "photo", GpsApi.avatar(u)));
        }
        return array(out);
    }

    // --- conversations ---------------------------------------------------------------------------

    /** A text message to a contact; answers its message_id. */
    static Object send(Req r) throws ApiError {
        long uid = r.uid();
        long other = r.needNum("contact_id");
        String content = r.need("content");
        r.server.store.need("users", other, "联系人");
        // Only the caller's link is needed; the other user need not have the caller as a contact.
        if (link(r, uid, other) == null) throw new ApiError(404, 21404, "对方不是你的联系人");
        // Chats are stored with status 0, which counts as unread until markRead sets it to 1.
        JsonObject m = message(r, uid, other, TEXT, 0, json("content", content));
        return json("message_id", lng(m, "id"), "timestamp", lng(m, "timestamp"));
    }

    /**
     * The user's conversations (Message): one per other user, newest first, with unread counts,
     * and the business and system entries. Without force, only what changed after last_tp.
     */
    static Object conversations(Req r) throws ApiError {
        long uid = r.uid();
        Store st = r.server.store;
        // force defaults to 1, which makes since 0 and returns everything; with force=0 and
        // last_tp=500, only conversations whose newest message has a timestamp above 500 remain.
        long since = r.num("force", 1) == 1 ? 0 : r.num("last_tp", 0);
        JsonObject hidden = hidden(r, uid);
        Map<Long, JsonObject> byOther = new LinkedHashMap<>();
        List<JsonObject> mine = st.where("messages", m -> lng(m, "from_uid") == uid || lng(m, "to_uid") == uid);
        // Ascending ids mean the last write into each entry is the newest message, and the map
        // keeps the order in which each other user first appears.
        mine.sort(Store.by("id"));
        for (JsonObject m : mine) {
            long other = lng(m, "from_uid") == uid ? lng(m, "to_uid") : lng(m, "from_uid");
            // Skips messages up to the id stored for that user: with hidden {"5": 40}, message 40
            // with user 5 is skipped and 41 shows.
            if (hidden.has(String.valueOf(other)) && lng(hidden, String.valueOf(other)) >= lng(m, "id")) continue;
            JsonObject u = st.byId("users", other);
            JsonObject link = link(r, uid, other);
            String remark = link == null ? null : str(link, "remark_name");
            // Created on the pair's first message; the name is the remark when one is set, else
            // the user's real_name.
            JsonObject c = byOther.computeIfAbsent(other, k -> json("sender_id", k, "unread_count", 0, "status", 0,
                    "avatar", GpsApi.avatar(u), "name", remark != null && !remark.isEmpty() ? remark : str(u, "real_name")));
            c.addProperty("last_message_id", lng(m, "id"));
            c.addProperty("last_content", summary(m));
            c.addProperty("timestamp", lng(m, "timestamp"));
            // the time the list shows and sorts by, and the app compares with its newest stored message
            c.addProperty("unread_at", lng(m, "timestamp"));
            // Only messages to the caller with status 0 add to the unread count.
            if (lng(m, "to_uid") == uid && lng(m, "status") == 0) {
                c.addProperty("unread_count", lng(c, "unread_count") + 1);
            }
        }
        List<JsonObject> list = new ArrayList<>(byOther.values());
        // Filtering by the newest message, after counting, so an entry that survives still counts
        // all of its older unread messages.
        list.removeIf(c -> lng(c, "timestamp") <= since);
        list.sort(Store.by("timestamp").reversed());
        List<JsonObject> business = st.where("business_messages", m -> lng(m, "user_id") == uid);
        // System messages go to every user, but only those published by now.
        List<JsonObject> system = st.where("system_messages", m -> lng(m, "published_time") <= Store.now());
        JsonObject systemRead = st.obj("system_read");
        return json("timestamp", Store.now(), "conversation", array(list),
                "business", entry(business, BUSINESS, since, m -> lng(m, "status") == 0, ContactApi::goods),
                "system", entry(system, SYSTEM, since, m -> lng(m, "id") > lng(systemRead, String.valueOf(uid)), m -> str(m, "title")));
    }

    private static JsonElement entry(List<JsonObject> msgs, long senderId, long since,
                                     java.util.function.Predicate<JsonObject> unread,
                                     java.util.function.Function<JsonObject, String> text) {
        // A kind with no messages gives null in place of an entry.
        if (msgs.isEmpty()) return com.google.gson.JsonNull.INSTANCE;
        msgs.sort(Store.by("id"));
        JsonObject last = msgs.get(msgs.size() - 1);
        // The entry's time is the larger of the newest message's timestamp and published_time.
        long time = Math.max(lng(last, "timestamp"), lng(last, "published_time"));
        // The whole entry is null when its newest message is not after since.
        if (time <= since) return com.google.gson.JsonNull.INSTANCE;
        return json("sender_id", senderId, "unread_count", msgs.stream().filter(unread).count(), "status", 0,
                "last_message_id", lng(last, "id"), "last_content", text.apply(last), "avatar", "", "name", "", "unread_at", time);
    }

    /** The goods of a business message: its task's, or a bidding's names joined as the app joins them. */
    static String goods(JsonObject m) {
        JsonObject meta = m.getAsJsonObject("message_meta");
        // A task message has one goods_name; a bidding has an array of names joined with a
        // full-width comma: ["煤", "钢"] gives "煤，钢".
        if (!meta.has("rfq_order_info")) return str(meta, "goods_name");
        List<String> names = new ArrayList<>();
        for (JsonElement e : meta.getAsJsonObject("rfq_order_info").getAsJsonArray("goods_name")) names.add(e.getAsString());
        return String.join("，", names);
    }

    static String summary(JsonObject m) {
        JsonObject meta = m.getAsJsonObject("message_meta");
        switch ((int) lng(m, "message_type")) {
            case ADD_REQUEST: return "请求添加你为联系人";
            case ENTERPRISE_REQUEST: return "企业请求添加你为联系人";
            case EMPLOYEE_INVITE: return "邀请你加入" + str(meta, "enterprise");
            // Other types show the meta's content, or an empty string.
            default: return meta != null && meta.has("content") ? str(meta, "content") : "";
        }
    }

    /**
     * type 0: the chat with sender_id (MsgChat, direction 1 = sent by the user); type 1: the
     * business messages (MsgBusiness, with the opponent). Newest first, older than message_id
     * when paging back.
     */
    static Object detail(Req r) throws ApiError {
        long uid = r.uid();
        // 0 means the first page, with no lower limit on ids.
        long before = r.num("message_id", 0);
        long size = r.num("pagesize", 20);
        boolean chat = r.num("type", 0) == 0;
        long other = chat ? r.needNum("sender_id") : 0;
        Store st = r.server.store;
        List<JsonObject> msgs = chat
                ? st.where("messages", m -> lng(m, "from_uid") == uid && lng(m, "to_uid") == other
                        || lng(m, "from_uid") == other && lng(m, "to_uid") == uid)
                : st.where("business_messages", m -> lng(m, "user_id") == uid);
        // When paging back, only ids below message_id are kept.
        msgs.removeIf(m -> before > 0 && lng(m, "id") >= before);
        msgs.sort(Store.by("id").reversed());
        List<JsonElement> out = new ArrayList<>();
        // At most pagesize messages, newest first.
        for (JsonObject m : msgs.subList(0, (int) Math.min(size, msgs.size()))) {
            JsonObject v = m.deepCopy();
            if (chat) {
                v.addProperty("direction", lng(m, "from_uid") == uid ? 1 : 0);
            } else {
                JsonObject u = st.byId("users", lng(m, "opponent_id"));
                v.add("opponent", json("id", lng(m, "opponent_id"), "real_name", str(u, "real_name"), "nickname", str(u, "nickname"),
                        "mobile", str(u, "mobile"), "avatar_url", GpsApi.avatar(u)));
            }
            out.add(v);
        }
        // The oldest id on the page is what the app passes as message_id for the next page; an
        // empty page echoes the id it was given.
        long min = out.isEmpty() ? before : lng(out.get(out.size() - 1).getAsJsonObject(), "id");
        return json("min_message_id", min, "data", array(out));
    }

    /** The system messages published so far (MsgSystem), newest first, paged. */
    static Object systemDetail(Req r) throws ApiError {
        r.uid();
        List<JsonObject> msgs = r.server.store.where("system_messages", m -> lng(m, "published_time") <= Store.now());
        msgs.sort(Store.by("published_time").reversed());
        return Store.page(msgs, r.num("page", 1), r.num("pagesize", 10));
    }

    static Object markRead(Req r) throws ApiError {
        long uid = r.uid();
        long sender = r.needNum("sender_id");
        Store st = r.server.store;
        if (sender == BUSINESS) {
            // All of the user's business messages are marked read at once.
            for (JsonObject m : st.where("business_messages", m -> lng(m, "user_id") == uid)) m.addProperty("status", 1);
        } else if (sender == SYSTEM) {
            long max = 0;
            // The read mark becomes the highest id among all stored system messages, and later
            // unread counts compare ids against it.
            for (JsonObject m : st.where("system_messages", m -> true)) max = Math.max(max, lng(m, "id"));
            st.obj("system_read").addProperty(String.valueOf(uid), max);
        } else {
            // Only messages from that sender to the caller are marked; the caller's own sent
            // messages are left as they are.
            for (JsonObject m : st.where("messages", m -> lng(m, "from_uid") == sender && lng(m, "to_uid") == uid)) {
                m.addProperty("status", 1);
            }
        }
        return json("result", "ok");
    }

    /** Hides a conversation until a newer message arrives. */
    static Object hide(Req r) throws ApiError {
        long uid = r.uid();
        long sender = r.needNum("sender_id");
        long last = 0;
        // Takes the highest id over all of the caller's messages, not only those with this sender;
        // this still hides that conversation because the skip compares each message id against it.
        for (JsonObject m : r.server.store.where("messages", m -> lng(m, "from_uid") == uid || lng(m, "to_uid") == uid)) {
            last = Math.max(last, lng(m, "id"));
        }
        hidden(r, uid).addProperty(String.valueOf(sender), last);
        return json("result", "ok");
    }

    static JsonObject hidden(Req r, long uid) {
        JsonObject all = r.server.store.obj("hidden");
        // Creates the user's map on first use, so even listing conversations adds an empty one.
        if (!all.has(String.valueOf(uid))) all.add(String.valueOf(uid), new JsonObject());
        return all.getAsJsonObject(String.valueOf(uid));
    }

    static void unhide(Req r, long uid, long other) {
        // Clears only this user's hide on that one other user.
        hidden(r, uid).remove(String.valueOf(other));
    }
}
