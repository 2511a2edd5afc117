/*
 * Fetches the signed-in user's basic profile, stores a copy in preferences and fills the drawer
 * header with nickname, mobile number, avatar and a label for the registration button.
 * getUserProfile sends a GET carrying the access token. On success it writes a UserProfileNick to
 * storage, packs nickname, mobile, status and thumbnail URL into a Bundle and posts it to this
 * handler. handleMessage then updates the views, and getUserPic draws the avatar through a Volley
 * ImageLoader backed by a process-wide request queue. The phone, image and button views must be
 * non-null; only the nickname view is null-checked.
 */
package com.ixtevel.kon.driver.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.UserProfile;
import com.ixtevel.kon.driver.entity.UserProfileNick;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.LruImageCache;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.LoginTypeUtil;
import com.ixtevel.kon.driver.utils.sp.UserProfileUtil;
import com.ixtevel.kon.driver.view.CircleImageView;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class DrawerHeaderHandler extends Handler {
    private Context context;
    private Activity activity;
    private Map<String, String> params;
    private ImageLoader imageLoader;
    private TextView drawerHeaderNickname, drawerHeaderPhone;
    private CircleImageView imageView;
    private Button drawerHeaderReg;
    /**
     * Created lazily once per process and reused by every instance, so each handler does not build
     * its own Volley queue.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized so that constructors racing on different threads still create only one queue.
     * Building it from the application context keeps the static queue from holding on to an
     * activity.
     */
    private static synchronized RequestQueue getSharedRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public DrawerHeaderHandler(Context context, Activity activity, TextView drawerHeaderNickname, TextView drawerHeaderPhone, CircleImageView imageView, Button drawerHeaderReg) {
        this.context = context;
        this.activity = activity;
        this.drawerHeaderNickname = drawerHeaderNickname;
        this.drawerHeaderPhone = drawerHeaderPhone;
        this.imageView = imageView;
        this.drawerHeaderReg = drawerHeaderReg;
        // The ImageLoader uses a request queue shared by all header handlers and the shared
        // LruImageCache instance, so avatars loaded here go through that cache.
        RequestQueue requestQueue = getSharedRequestQueue(context);
        LruImageCache lruImageCache = LruImageCache.instance();
        imageLoader = new ImageLoader(requestQueue, lruImageCache);
    }

    @Override
    public void handleMessage(Message msg) {
        // Expects the keys nickname, mobile, url and status, as packed by getUserProfile. Because
        // getUserPic calls url.length(), any sender must put a non-null url; getUserProfile puts
        // "" when there is no photo.
        Bundle bundle = msg.getData();
        if (drawerHeaderNickname != null) {
            // A null nickname shows the fixed prompt text instead of an empty view.
            if (bundle.getString("nickname") != null) {
                drawerHeaderNickname.setText(bundle.getString("nickname"));
            } else {
                drawerHeaderNickname.setText("请输入您的昵称");
            }
        }
        drawerHeaderPhone.setText(bundle.getString("mobile"));
        getUserPic(bundle.getString("url"));
        // status  int  用户状态 0：未注册   1：正常
        if (LoginTypeUtil.readLoginType(context).getLoginType() == 2) {
            if (bundle.getInt("status") == 0) {
                drawerHeaderReg.setText("立即注册");
            } else {
                drawerHeaderReg.setText("账号登录");
            }
        }
        super.handleMessage(msg);
    }


    /**
     * Needs a usable network; otherwise it only shows a toast and sends nothing. The header
     * changes only later, when the posted message is handled.
     */
    public void getUserProfile() {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(activity, "网络不可用,请检测网络连接情况！");
        } else {
            // params is a field and is replaced on every call. It is cleared only after a
            // successful, non-error response.
            params = new HashMap<>();
            // The in-memory token is preferred, and the stored token is read only when it is null.
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
            }
            final Gson gson = new Gson();
            VolleyHttpClient.getInstance(context).getJson(ApiUrl.USER_BASE_INFO, params, null, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonObject) {
                    com.ixtevel.kon.driver.utils.Log.d("", jsonObject);
                    // An error body is reported and nothing is posted, so the header keeps its
                    // previous values.
                    if (CheckErrorCode.isErrorCode(jsonObject)) {
                        GsonUtil.formatJsonVolleyError(activity, jsonObject);
                    } else {
                        Bundle bundle = new Bundle();
                        UserProfile userProfile = gson.fromJson(jsonObject, UserProfile.class);
                        //写入nick
                        UserProfileNick userProfileNick = new UserProfileNick();
                        userProfileNick.setNickname(userProfile.getNickname());
                        userProfileNick.setMobile(userProfile.getMobile());
                        userProfileNick.setStatus(userProfile.getStatus());
                        // With no photo, empty URLs are stored and sent, and getUserPic treats the
                        // empty string as "no avatar".
                        if (userProfile.getPhoto() == null) {
                            userProfileNick.setThumb("");
                            userProfileNick.setMiddle("");
                            userProfileNick.setLarge("");
                        } else {
                            userProfileNick.setThumb(userProfile.getPhoto().getUrls().getThumb());
                            userProfileNick.setMiddle(userProfile.getPhoto().getUrls().getMiddle());
                            userProfileNick.setLarge(userProfile.getPhoto().getUrls().getLarge());
                        }
                        UserProfileUtil.writeUserProfile(context, userProfileNick);
                        bundle.putString("nickname", userProfile.getNickname());
                        bundle.putString("mobile", userProfile.getMobile());
                        bundle.putInt("status", userProfile.getStatus());
                        if (userProfile.getPhoto() == null) {
                            bundle.putString("url", "");
                        } else {
                            bundle.putString("url", userProfile.getPhoto().getUrls().getThumb());
                        }
                        // obtainMessage binds the message to this handler, so the view updates run
                        // in handleMessage and not inside the listener.
                        Message message = obtainMessage();
                        message.setData(bundle);
                        message.sendToTarget();
                        if (params != null) {
                            params.clear();
                            params = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network failures are ignored: no message is posted and params stays set until
                // the next call replaces it.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    /**
     * Sets a white border of width 2 on every call. An empty url shows the local default icon at
     * once. Otherwise the same icon is used while loading and on failure, and the image comes
     * through imageLoader and its cache.
     */
    public void getUserPic(String url) {
        imageView.setBorderColor(Color.WHITE);
        imageView.setBorderWidth(2);
        if (url.length() == 0) {
            imageView.setImageResource(R.drawable.icon_user_default);
        } else {
            imageView.setDefaultImageResId(R.drawable.icon_user_default);
            imageView.setErrorImageResId(R.drawable.icon_user_default);
            imageView.setImageUrl(url, imageLoader);
        }
    }
}
