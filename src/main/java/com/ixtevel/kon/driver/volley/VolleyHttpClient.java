/*
 * Holds one Volley RequestQueue built on the application context. getJson adds params to the URL
 * as a query string, decodes the body as UTF-8 and sends the User-Agent header. post hands
 * everything to PostRequest and queues it. When getJson gets a dialog, the dialog is shown before
 * queuing, dismissed on either response, and cancelling it cancels the request.
 */
package com.ixtevel.kon.driver.volley;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtevel.kon.driver.utils.UserAgentUtil;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley请求队列(单例): getJson 为GET请求(参数放在URL中), post 为表单POST请求(PostRequest).
 * 可选的dialog在请求期间显示, 取消dialog即取消请求
 */
public class VolleyHttpClient {

    /**
     * Created by the first getInstance call; contexts passed in later calls are ignored.
     */
    private static VolleyHttpClient instance;

    private Context context;
    private RequestQueue requestQueue;

    private VolleyHttpClient(Context context) {
        // Keeps the application context so the singleton does not hold a caller's activity.
        this.context = context.getApplicationContext();
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * synchronized keeps two threads from building two queues.
     */
    public static synchronized VolleyHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHttpClient(context);
        }
        return instance;
    }

    public void getJson(String url, Map<String, String> params, final Dialog dialog,
                        final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Uri.Builder percent-encodes keys and values; a null params map sends the bare
                // URL.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        final Request<String> request = new StringRequest(Request.Method.GET, builder.build().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (dialog != null) dialog.dismiss();
                        // listener is called without a null check, so it is required;
                        // errorListener may be null.
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) dialog.dismiss();
                if (errorListener != null) errorListener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // UTF-8 is used regardless of the response's charset header; cache headers still
                // come from the response.
                return Response.success(new String(response.data, Charset.forName("utf-8")),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Replaces Volley's default header map with one holding only the User-Agent entry.
                return UserAgentUtil.getUserAgent(context);
            }
        };
        if (dialog != null) {
            dialog.show();
            // Volley delivers no callbacks for a cancelled request, so in that case the dialog's
            // own cancel is its only dismissal. This replaces any cancel listener already set on
            // the dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    request.cancel();
                }
            });
        }
        requestQueue.add(request);
    }

    public void post(String url, Map<String, String> params, Dialog dialog,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Passes the stored application context, not the caller's.
        requestQueue.add(new PostRequest(url, params, dialog, listener, errorListener, context));
    }
}
