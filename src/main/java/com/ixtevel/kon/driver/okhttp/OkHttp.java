/*
 * Sends the app's HTTP requests through one lazily built OkHttpClient and returns each result to
 * an OkCallback on the main thread. Each request method builds a Request.Builder whose URL comes
 * from url(), which adds the stored access token. It then hands the builder to send, which sets
 * the user-agent headers, enqueues the call, counts the bytes toward data usage and routes the
 * reply through deliver. A 2xx reply goes to onResponse; any other reply, or a network failure,
 * goes to onFailure.
 */
package com.ixtevel.kon.driver.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixtevel.kon.driver.base.MapKey;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.utils.UserAgentUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: GET参数放在URL中, POST参数为表单, 上传为multipart表单;
 * 已登录时 access_token 附加在URL中. 结果在主线程回调
 */
public class OkHttp {

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static OkHttpClient client;
    /**
     * The main-looper Handler used by deliver. It is set in client(), which every request path
     * calls before send, so it exists before any reply arrives.
     */
    private static Handler handler;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            handler = new Handler(Looper.getMainLooper());
        }
        return client;
    }

    public static void get(Context context, String url, Map<String, Object> params, OkCallback callback) {
        HttpUrl.Builder builder = url(context, url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Appended after the access token. String.valueOf turns a null value into the text
                // null, and addQueryParameter percent-encodes both key and value.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(client(), context, new Request.Builder().url(builder.build()).get(), callback);
    }

    public static void post(Context context, String url, Map<String, Object> params, OkCallback callback) {
        send(client(), context, new Request.Builder().url(url(context, url).build()).post(form(params)), callback);
    }

    /**
     * timeout: 读写超时(秒), 0 为不限
     */
    public static void post(Context context, int timeout, String url, Map<String, Object> params, OkCallback callback) {
        // newBuilder shares the base client's connection pool and dispatcher while overriding only
        // the read and write timeouts. The 15-second connect timeout is kept, and OkHttp reads 0
        // as no timeout.
        OkHttpClient timed = client().newBuilder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        send(timed, context, new Request.Builder().url(url(context, url).build()).post(form(params)), callback);
    }

    /**
     * 上传文件: key为文件的表单字段名, path为本地文件路径
     */
    public static void upload(Context context, String url, Map<String, Object> params, String key, String path, UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The file is read from disk when the body is written, so the path must still exist when
        // the queued request runs, which is after this method returns.
        File file = new File(path);
        body.addFormDataPart(key, file.getName(), RequestBody.create(FILE_TYPE, file));
        send(client(), context, new Request.Builder().url(url(context, url).build()).post(body.build()), callback);
    }

    private static HttpUrl.Builder url(Context context, String url) {
        // url must be an absolute http or https address that HttpUrl.parse accepts.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        String token = UserUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            builder.addQueryParameter(MapKey.ACCESS_TOKEN, token);
        }
        return builder;
    }

    private static RequestBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static void send(OkHttpClient okHttpClient, Context context, Request.Builder request, final OkCallback callback) {
        // header() replaces any earlier value for the same name, so each entry of the user-agent
        // map appears once.
        for (Map.Entry<String, String> header : UserAgentUtil.getUserAgent(context).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are turned into the same JSON shape as server errors, with code
                // -1, so callers handle both the same way.
                JsonObject error = new JsonObject();
                error.addProperty(MapKey.ERROR_CODE, -1);
                error.addProperty("error", "无法连接服务！");
                deliver(callback, false, error.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // string() reads and closes the body, so it is read only once, here; a missing
                    // body counts as empty text.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A read error partway through the body is reported like a connection failure,
                    // with the code -1 message.
                    onFailure(call, e);
                    return;
                }
                // Counted before delivery, and for non-2xx replies as well as successful ones.
                addDataUsage(call.request(), body);
                deliver(callback, response.isSuccessful(), body);
            }
        });
    }

    /**
     * 本月流量: 加上请求(地址与表单或文件)和应答的字节数
     */
    private static synchronized void addDataUsage(Request request, String answer) throws IOException {
        // The URL length counts characters, not encoded bytes, and the reply is counted as UTF-8;
        // e.g. a 100-character URL, a 200-byte reply and a 50-byte form add 350.
        long bytes = request.url().toString().length() + answer.getBytes("UTF-8").length;
        if (request.body() != null) {
            bytes += request.body().contentLength();
        }
        // The read and the write of the stored total both happen under this method's lock, so
        // concurrent replies cannot lose each other's counts.
        DBManager.setDataUsage(0, 0, DBManager.getDataUsage(0, 0) + bytes);
    }

    private static void deliver(final OkCallback callback, final boolean success, final String text) {
        // With a null callback the request still runs and its bytes are still counted; only
        // delivery is skipped.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onResponse(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
