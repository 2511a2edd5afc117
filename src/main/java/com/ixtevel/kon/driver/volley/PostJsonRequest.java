/*
 * Sends a JSON string as the body of a Volley POST request and returns the server's reply decoded
 * as a UTF-8 string. An optional dialog is shown as soon as the request object is built. It is
 * dismissed when either a response or an error is delivered, and cancelling it cancels the
 * request. When no header map is given, headers come from UserAgentUtil for the stored context.
 */
package com.ixtevel.kon.driver.volley;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixtevel.kon.driver.utils.UserAgentUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PostJsonRequest extends Request<String> implements DialogInterface.OnCancelListener {
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    private String requestBody;
    private Dialog dialog;
    private Map<String, String> headers;
    private Context context;

    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Returned by getBodyContentType so the declared Content-Type charset always matches the one
     * getBody uses to encode requestBody.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);


    public PostJsonRequest(String url, Map<String, String> headers, String requestBody, Dialog dialog, Response.Listener<String> listener,
                   Response.ErrorListener errorListener, Context context) {
        super(Method.POST, url, errorListener);   // do net 用post

        this.listener = listener;
        this.errorListener = errorListener;

        this.requestBody = requestBody;
        this.headers = headers;

        this.dialog = dialog;
        this.context = context;

        // The dialog appears when the object is constructed, not when it is queued; registering
        // this request as its cancel listener ties a user's cancel of the dialog to cancel().
        if (dialog != null) {
            dialog.show();
            dialog.setOnCancelListener(this);
        }
    }

    // without headers
    public PostJsonRequest(String url, String requestBody, Dialog dialog, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        this(url, null, requestBody, dialog, listener, errorListener, context);
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // Dismissal comes first so the dialog closes even if the listener throws; exceptions from
        // the listener are only printed, not passed on.
        if (dialog != null) {
            dialog.dismiss();
        }

        try {
            errorListener.onErrorResponse(volleyError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deliverResponse(String s) {
        if (dialog != null) {
            dialog.dismiss();
        }

        try {
            listener.onResponse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied header map replaces the user-agent headers entirely rather than being merged
        // with them.
        return headers != null ? headers : UserAgentUtil.getUserAgent(context);
    }

    @Override
    public byte[] getBody() {
        byte[] byteArrayRequestBody = null;

        try {
            // A null requestBody gives a null body, so the POST is sent without content.
            byteArrayRequestBody = requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, PROTOCOL_CHARSET);
        }

        return byteArrayRequestBody;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<String> response;

        try {
            // The response bytes are decoded as UTF-8 regardless of any charset the server
            // declares, and cache headers are parsed from the same response.
            String jsonString = new String(networkResponse.data, PROTOCOL_CHARSET);
            response = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException uee) {
            response = Response.error(new ParseError(uee));
        }

        return response;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Fired when the dialog is cancelled, after which Volley skips delivery to either
        // listener.
        cancel();
    }
}
