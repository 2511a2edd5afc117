/*
 * Part of the server stand-in (see StubServer): sign-in, registration, tokens, the user's own
 * profile, password and photo, and the version check with the app config.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.json;
import static stubserver.Store.lng;
import static stubserver.Store.str;

/**
 * Answers the account routes against the shared Store: each handler reads its parameters from a
 * Req and either throws an ApiError carrying an app error code or returns a JSON object. The
 * routes used before sign-in, other than version and the authorisation-code sign-in, first check
 * client_id and client_secret, while the profile routes and logout start from r.user().
 * Registration and password reset take two calls: regCode stores a six-digit code per mobile in
 * reg_codes, and reg or resetPassword then use it up through checkCode. Each sign-in ends in
 * Store.issueToken, and refresh swaps the old token record for a new one.
 */
class AuthApi {

    /**
     * Source of the codes regCode hands out.
     */
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.route("/version/check", r -> version(r));
        s.route("/auth/reg-code", AuthApi::regCode);
        s.route("/auth/reg", AuthApi::reg);
        s.route("/auth/reset-password", AuthApi::resetPassword);
        s.route("/auth/signin", AuthApi::signin);
        s.route("/auth/authcode-signin", AuthApi::authcodeSignin);
        s.route("/auth/umc10086", AuthApi::umcSignin);
        s.route("/auth/refresh-token", AuthApi::refresh);
        s.route("/auth/logout", AuthApi::logout);
        s.route("/user/profile", AuthApi::profile);
        s.route("/user/modify", AuthApi::modify);
        s.route("/user/update-password", AuthApi::updatePassword);
        s.route("/user/photo", AuthApi::photo);
    }

    /** The app's config and the newest version; the update package is served under /download. */
    static Object version(Req r) {
        // Both objects are copied, so adding configs to the answer leaves the stored version
        // object as it was; without the copy, every call would write configs into the store.
        JsonObject v = r.server.store.obj("version").deepCopy();
        v.add("configs", r.server.store.obj("config").deepCopy());
        return v;
    }

    /** A 6-digit code for the mobile; findpass=1 is for a password reset (the mobile must exist). */
    static Object regCode(Req r) throws ApiError {
        checkClient(r);
        String mobile = r.need("mobile");
        boolean reset = r.num("findpass", 0) == 1;
        JsonObject user = registered(r, mobile);
        if (!reset && user != null) throw new ApiError(400, 21341, "该手机号已注册");
        if (reset && user == null) throw new ApiError(400, 21341, "该手机号尚未注册");
        // nextInt(900000) gives 0 to 899999, so the code runs from 100000 to 999999 and always has
        // six digits; a draw of 42 gives "100042".
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        // A newer request for the same mobile overwrites the older code, so only the latest code
        // works.
        r.server.store.obj("reg_codes").addProperty(mobile, code);
        return json("result", code);
    }

    static Object reg(Req r) throws ApiError {
        checkClient(r);
        String mobile = r.need("mobile");
        String pass = checkCode(r, mobile);
        if (registered(r, mobile) != null) throw new ApiError(400, 21341, "该手机号已注册");
        Store st = r.server.store;
        // byMobile also finds status-0 accounts, which are reused here, so an invited mobile keeps
        // the id it already has.
        JsonObject user = byMobile(r, mobile);
        if (user == null) {
            // status 0 is an account not yet registered (made for an invited mobile)
            user = json("id", st.nextId(), "mobile", mobile, "nickname", mobile, "real_name", "", "created_at", Store.now());
            st.arr("users").add(user);
        }
        user.addProperty("password", pass);
        // Status 1 is what registered() treats as a registered account.
        user.addProperty("status", 1);
        return json("result", "ok", "uid", lng(user, "id"));
    }

    static Object resetPassword(Req r) throws ApiError {
        checkClient(r);
        String mobile = r.need("mobile");
        String pass = checkCode(r, mobile);
        JsonObject user = registered(r, mobile);
        if (user == null) throw new ApiError(400, 21341, "该手机号尚未注册");
        user.addProperty("password", pass);
        return json("result", "ok");
    }

    /** Code 21343 is the one GsonUtil puts on the code field. */
    private static String checkCode(Req r, String mobile) throws ApiError {
        String pass = r.need("pass");
        // The length is checked before the code, so a short password fails without using up the
        // code.
        if (pass.length() < 6) throw bad("密码不能少于6位");
        String code = r.str("activate_code");
        JsonObject codes = r.server.store.obj("reg_codes");
        // A missing activate_code, no stored code for the mobile, or a different code all give
        // 21343.
        if (code == null || !codes.has(mobile) || !code.equals(str(codes, mobile))) {
            throw new ApiError(400, 21343, "验证码错误");
        }
        // Removing the code makes each one good for a single successful call.
        codes.remove(mobile);
        return pass;
    }

    /** Mobile, nickname or user id with the password: 21341 for an unknown user, 21340 for a wrong password. */
    static Object signin(Req r) throws ApiError {
        checkClient(r);
        String name = r.need("username");
        String password = r.need("password");
        // The first user whose mobile, nickname or id text equals the name wins; the name "15"
        // matches the user with id 15.
        JsonObject user = r.server.store.first("users", u -> name.equals(str(u, "mobile"))
                || name.equals(str(u, "nickname")) || name.equals(String.valueOf(lng(u, "id"))));
        if (user == null) throw new ApiError(400, 21341, "用户不存在");
        if (!password.equals(str(user, "password"))) throw new ApiError(400, 21340, "密码错误");
        return r.server.store.issueToken(user);
    }

    /** Sign-in by the authorisation code an enterprise gives its driver; 21309 when unknown. */
    static Object authcodeSignin(Req r) throws ApiError {
        String code = r.need("authcode");
        JsonObject user = r.server.store.first("users", u -> code.equals(str(u, "authcode")));
        if (user == null) throw new ApiError(400, 21309, "授权码无效");
        return r.server.store.issueToken(user);
    }

    /** China Mobile one-tap sign-in: the UMC token names the mobile it was issued for. */
    static Object umcSignin(Req r) throws ApiError {
        checkClient(r);
        String umcToken = r.need("umc_token");
        r.need("umc_id");
        String mobile = str(r.server.store.obj("umc_tokens"), umcToken);
        if (mobile == null) throw new ApiError(400, 21309, "一键登录校验失败");
        // byMobile rather than registered(), so an account with status 0 is accepted here too.
        JsonObject user = byMobile(r, mobile);
        if (user == null) throw new ApiError(400, 21341, "该手机号尚未注册");
        return r.server.store.issueToken(user);
    }

    static Object refresh(Req r) throws ApiError {
        checkClient(r);
        String rt = r.need("refresh_token");
        Store st = r.server.store;
        JsonObject old = st.first("tokens", t -> rt.equals(str(t, "refresh_token")));
        if (old == null) throw new ApiError(401, 21399, "refresh_token无效，请重新登录");
        // The old record is removed by identity before the new token is issued, so each
        // refresh_token works once.
        st.remove("tokens", t -> t == old);
        return st.issueToken(st.byId("users", lng(old, "uid")));
    }

    static Object logout(Req r) throws ApiError {
        // Runs before the token is read, so if it throws, nothing is removed.
        r.user();
        String token = r.token();
        // Removes every token record that carries this access_token.
        r.server.store.remove("tokens", t -> token.equals(str(t, "access_token")));
        return json("result", "ok");
    }

    /** GET: the signed-in user; with an id: that user. */
    static Object profile(Req r) throws ApiError {
        JsonObject me = r.user();
        // With no id parameter, the id defaults to the caller's own.
        long id = r.num("id", lng(me, "id"));
        return publicProfile(r.server.store.need("users", id, "用户"));
    }

    static JsonObject publicProfile(JsonObject user) {
        // The copy keeps the stored user intact while password and authcode are dropped; name
        // repeats real_name.
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("authcode");
        p.add("name", p.get("real_name"));
        return p;
    }

    /**
     * The only keys modify writes; any other parameter is ignored.
     */
    private static final java.util.List<String> EDITABLE = java.util.Arrays.asList("nickname", "real_name", "gender", "email", "plate_number");

    /** Sets the profile fields sent (real_name, nickname). */
    static Object modify(Req r) throws ApiError {
        JsonObject me = r.user();
        int changed = 0;
        for (String k : EDITABLE) {
            // A key counts as long as it is present, so one sent with an empty value is stored as
            // "" and still counts as a change.
            if (!r.params.containsKey(k)) continue;
            if (k.equals("nickname") && r.str(k) == null) throw bad("昵称不能为空");
            me.addProperty(k, r.str(k, ""));
            changed++;
        }
        // A request with none of the editable keys fails.
        if (changed == 0) throw bad("没有可修改的项");
        me.addProperty("updated", Store.now());
        return json("result", "ok");
    }

    static Object updatePassword(Req r) throws ApiError {
        JsonObject me = r.user();
        String old = r.need("oldpwd");
        String neu = r.need("newpwd");
        // The old password must match before the new one's length is checked.
        if (!old.equals(str(me, "password"))) throw new ApiError(400, 10401, "原密码错误");
        if (neu.length() < 6) throw bad("密码不能少于6位");
        me.addProperty("password", neu);
        return json("result", "ok");
    }

    /** Multipart upload of the avatar; answers the Avatar entity (image_id and urls). */
    static Object photo(Req r) throws ApiError {
        JsonObject me = r.user();
        JsonObject photo = TaskApi.storeUpload(r);
        // The stored upload object becomes the user's photo and is also the answer.
        me.add("photo", photo);
        return photo;
    }

    /** client_id and client_secret must name a client of the seed; 21309 otherwise. */
    static void checkClient(Req r) throws ApiError {
        String id = r.str("client_id"), secret = r.str("client_secret");
        // String.valueOf turns a missing parameter into the text "null", so it is compared rather
        // than causing a NullPointerException.
        if (r.server.store.first("clients", c -> String.valueOf(id).equals(str(c, "client_id"))
                && String.valueOf(secret).equals(str(c, "client_secret"))) == null) {
            throw new ApiError(400, 21309, "客户端未授权");
        }
    }

    static JsonObject registered(Req r, String mobile) {
        JsonObject u = byMobile(r, mobile);
        // An account with status 0 counts as not registered.
        return u != null && lng(u, "status") != 0 ? u : null;
    }

    static JsonObject byMobile(Req r, String mobile) {
        return r.server.store.first("users", u -> mobile.equals(str(u, "mobile")));
    }

    static ApiError bad(String msg) {
        return StubServer.bad(msg);
    }
}
