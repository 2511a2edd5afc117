/*
 * Builds a Volley POST request whose parameters come from a string map and returns the server's
 * reply decoded as UTF-8. An optional dialog is shown when the request object is constructed. It
 * is dismissed when either a response or an error is delivered, and cancelling it cancels the
 * request. Headers default to those from UserAgentUtil for the stored context when no map is
 * passed.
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
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixtevel.kon.driver.utils.UserAgentUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PostRequest extends Request<String> implements DialogInterface.OnCancelListener {
    private Dialog dialog;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;

    private Context context;

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers, Dialog dialog, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(Method.POST, url, errorListener);

        this.params = params;
        this.headers = headers;
        this.dialog = dialog;
        this.listener = listener;
        this.errorListener = errorListener;

        this.context = context;

        // Showing the dialog here means it is visible before the request is even added to a queue,
        // and the cancel listener links the dialog's cancel to this request.
        if (dialog != null) {
            dialog.show();
            dialog.setOnCancelListener(this);
        }
    }

    /**
     * Passes null headers, so getHeaders falls back to the user-agent headers.
     */
    public PostRequest(String url, Map<String, String> params, Dialog dialog, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        this(url, params, null, dialog, listener, errorListener, context);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<String> response;

        try {
            // Decoding is UTF-8 whatever charset the response headers name.
            String jsonString = new String(networkResponse.data, "utf-8");
            response = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException uee) {
            response = Response.error(new ParseError(uee));
        }

        return response;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : UserAgentUtil.getUserAgent(context);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With a null map the base implementation is used, which supplies no parameters.
        return params != null ? params : super.getParams();
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // Dismissing before calling the listener keeps the dialog from staying open if the
        // listener throws; such exceptions are only printed.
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

    /**
     * Dialog listener method
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Runs when the user cancels the dialog shown in the constructor, stopping the request.
        cancel();
    }
}
