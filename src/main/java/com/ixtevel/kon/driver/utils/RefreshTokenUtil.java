/*
 * Exchanges the stored refresh token for a new access token, then either resumes the session or
 * sends the user back to login. refreshToken posts the client credentials and refresh token. On
 * success it saves the returned token, starts the location, upload and notification services and
 * opens MainActivity. On any Volley error it shows reloginDialog and stops the location, upload
 * and monitor services. The request map is a static field that whichever callback runs clears and
 * nulls.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.MonitorTaskService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.view.AlertDialog;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权码过期，重新获取授权码
 */
public class RefreshTokenUtil {

    /**
     * Static request map, rebuilt on every refreshToken call and cleared and set to null in both
     * callbacks.
     */
    private static Map<String, String> params;

    public static void refreshToken(final Activity context) {

        final Gson gson = new Gson();
        AccessToken accessToken = AccessTokenUtil.readAccessToken(context);

        // With no stored token, or one whose access token is null, nothing is sent and neither
        // callback nor the dialog runs; the check is on the access token, but the request carries
        // the refresh token.
        if (accessToken != null && accessToken.getAccess_token() != null) {

            params = new HashMap<String, String>();
            params.put("client_id", ConfigUtil.configID());
            params.put("client_secret", ConfigUtil.configSecret());
            params.put("refresh_token", accessToken.getRefresh_token());

            // Read before the request because the parsed response token gets these two values
            // copied onto it from the stored one.
            final int uid = accessToken.getUid();
            final long loginTime = accessToken.getLogin_time();

            VolleyHttpClient.getInstance(context).post(ApiUrl.REFRESH_TOKEN, params,
                    null, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str1) {
                            Log.d("refresh", str1);
                            try {
                                // Any exception in this block only shows the connection-error
                                // toast: bad JSON, an empty body (fromJson returns null, so setUid
                                // throws), or a failure starting services. The saved token changes
                                // only if the write was reached.
                                AccessToken accessToken = gson.fromJson(str1, AccessToken.class);
                                accessToken.setUid(uid);
                                accessToken.setLogin_time(loginTime);
                                AccessTokenUtil.writeAccessToken(context, accessToken);
                                context.startService(new Intent(context, LocationService.class));
                                context.startService(new Intent(context, UploadService.class));
                                context.startService(new Intent(context, NotificationService.class));
                                StartActivityUtil.start(context, MainActivity.class);
                            } catch (Exception e) {
                                ToastUtil.showShortToast(context, "服务器连接异常!");
                            }

                            if (params != null) {
                                params.clear();
                                params = null;
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Volley routes timeouts and HTTP error statuses here, so any failed
                            // refresh is treated as an expired authorization.
                            reloginDialog(context);
                            // 停止相关服务
                            context.stopService(new Intent(context, LocationService.class));
                            context.stopService(new Intent(context, UploadService.class));
                            context.stopService(new Intent(context, MonitorTaskService.class));

                            if (params != null) {
                                params.clear();
                                params = null;
                            }
                        }
                    });
        }
    }

    /**
     * 授权码无效或已过期警告，重新登录
     */
    public static void reloginDialog(final Activity context) {

        final AlertDialog alertDialog = new AlertDialog(context);

        // Switches the dialog to its single-button layout.
        alertDialog.cancelOkLinearLayout.setVisibility(View.GONE);
        alertDialog.onlyOkLinearLayout.setVisibility(View.VISIBLE);
        alertDialog.dialogFirstMessage.setGravity(Gravity.CENTER_HORIZONTAL);

        Log.d("dialog", "dialog");
        alertDialog.setTitle("系统提示");
        alertDialog.setFirstLogoutMessage("授权过期，请重新登录！");
        alertDialog.setSecondMessage("导致授权过期的原因有如下几种：\n" +
                "1. 授权码已过期\n" +
                "2. 服务出现异常\n" +
                "3. 您的账号已在其它设备登录\n" +
                "4. 您驾驶的车辆已被重新授权");

        alertDialog.setOnlyPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout flow runs while the activity is still alive. The activity is then
                // finished and its exit transition applied before LoginActivity is started from
                // it.
                alertDialog.dismiss();
                LogoutFlowUtil.logoutFlow(context);
                context.finish();
                ActivityTransitionUtil.finishActivityTransition(context);
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

}
