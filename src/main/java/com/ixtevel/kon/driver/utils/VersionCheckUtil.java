/*
 * Asks the server whether a newer build of the app exists. On the way, it stores the server-sent
 * GPS settings and web prefix, then offers an update dialog, toasts the result or toggles a badge
 * view. Static fields carry state from the instance side to the static download code: the
 * constructor sets the context and the download folder, check swaps the folder path for the full
 * apk path and records the url, and the dialog's update button creates the ToastHandler and starts
 * DownloadService. downloadUpdate reads all four fields, so it depends on that sequence having run
 * first. It reports the download's progress and outcome as numeric codes sent to the ToastHandler.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.ConfigGPS;
import com.ixtevel.kon.driver.entity.VersionCheck;
import com.ixtevel.kon.driver.handler.ToastHandler;
import com.ixtevel.kon.driver.service.DownloadService;
import com.ixtevel.kon.driver.utils.sp.ClientIdUtil;
import com.ixtevel.kon.driver.utils.sp.ConfigGPSUtil;
import com.ixtevel.kon.driver.view.AlertDialog;
import com.ixtevel.kon.driver.view.CustomNoEditDialog;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class VersionCheckUtil {

    /**
     * Used to build the dialogs and to report server error codes. The static fields below are
     * shared by every instance and by the static methods.
     */
    private Activity activity;
    /**
     * Holds the download folder after construction and the full apk path once check finds a newer
     * version. downloadUpdate writes to whatever this holds at that moment.
     */
    private static String fullFileNamePath;
    /**
     * Application context, set by each constructor, so the static methods need an instance to have
     * been created first.
     */
    private static Context context;
    private static ToastHandler toastHandler;
    private static String downloadUrl;

    /**
     * Every new instance resets the path to the bare folder, so a file path chosen by an earlier
     * check is replaced. The folder and the .apk suffix are handed to FileUtil's mkDir and
     * deleteFile.
     */
    public VersionCheckUtil(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        fullFileNamePath = Environment.getExternalStorageDirectory() + "/56kon/";
        FileUtil.mkDir(fullFileNamePath);
        FileUtil.deleteFile(fullFileNamePath, ".apk");
    }

    /**
     * With isHome true the check is silent: there is no loading dialog and no toast unless an
     * update exists. Otherwise a loading dialog is passed to the request and every outcome is
     * toasted.
     */
    public void check(final boolean isHome) {
        Dialog dialog = null;
        if (!isHome) {
            dialog = AlertDialogUtil.loading(activity, "正在检测版本...");
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", ConfigUtil.configID());
        // The push client id is sent only when one has been saved. readClientId is called once to
        // test and again to read.
        if (ClientIdUtil.readClientId(context) != null) {
            params.put("getui_cid", ClientIdUtil.readClientId(context).getClientId());
        }
        params.put("device_brand", android.os.Build.BRAND);

        VolleyHttpClient.getInstance(context).getJson(ApiUrl.VERSION_CHECK, params, dialog, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            Log.d("VersionCheckUtil", response);
            if (CheckErrorCode.isErrorCode(response)) {
                GsonUtil.formatJsonVolleyError(activity, response);
            } else {
                try {
                    Gson gson = new Gson();
                    VersionCheck versionCheck = gson.fromJson(response, VersionCheck.class);
                    Log.d("VersionCheckUtil", versionCheck.getVer_code() + "________" + getVersionCode(context));
                    // The GPS settings and web prefix are stored before the version comparison, so
                    // they are refreshed even when no update is offered. A missing configs object
                    // throws here, skips the comparison and lands in the catch.
                    ConfigGPS configGPS = versionCheck.getConfigs().getGps();
                    StaticParams.URL = versionCheck.getConfigs().getGlobal().getWwwPrefix();
                    ConfigGPSUtil.writeConfigGPS(context, configGPS);
                    // Compares integer version codes: server 12 against installed 11 opens the
                    // prompt, while 11 against 11 does not.
                    if (versionCheck.getVer_code() > getVersionCode(context)) {
                        // The dialog opens before downloadUrl and the path are set. This works
                        // because both are read only when the user taps update.
                        updateingVersion("有新版本可升级（" + versionCheck.getVersion() + "）", versionCheck.getVer_desc());
                        downloadUrl = versionCheck.getUrl();
                        // Keeps the last url segment as the file name, so a url ending in
                        // /files/driver.apk gives the folder followed by driver.apk.
                        fullFileNamePath = Environment.getExternalStorageDirectory() + "/56kon/" + downloadUrl.split("/")[downloadUrl.split("/").length - 1];
                    } else {
                        if (!isHome) {
                            ToastUtil.showShortToast(context, "当前已是最新版本！");
                        }
                    }
                } catch (Exception e) {
                    Log.d("VersionCheckUtil", "VersionCheckUtil error", e);
                    if (!isHome) {
                        ToastUtil.showShortToast(context, "版本检测失败！");
                    }
                }
            }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (!isHome) {
                    ToastUtil.showShortToast(context, "版本检测失败！");
                }
            }
        });
    }

    /**
     * Sends the same request as the other check, without a dialog or toasts. The view is shown
     * only when the server version code is higher and is hidden on every error path.
     */
    public void check(final TextView isNew) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", ConfigUtil.configID());
        if (ClientIdUtil.readClientId(context) != null) {
            params.put("getui_cid", ClientIdUtil.readClientId(context).getClientId());
        }
        params.put("device_brand", android.os.Build.BRAND);

        VolleyHttpClient.getInstance(context).getJson(ApiUrl.VERSION_CHECK, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            Log.d("VersionCheckUtil", response);
            if (CheckErrorCode.isErrorCode(response)) {
                GsonUtil.formatJsonVolleyError(activity, response);
                isNew.setVisibility(View.GONE);
                return;
            }
            try {
                Gson gson = new Gson();
                VersionCheck versionCheck = gson.fromJson(response, VersionCheck.class);
                Log.d("VersionCheckUtil", versionCheck.getVer_code() + "________" + getVersionCode(context));
                ConfigGPS configGPS = versionCheck.getConfigs().getGps();
                StaticParams.URL = versionCheck.getConfigs().getGlobal().getWwwPrefix();
                ConfigGPSUtil.writeConfigGPS(context, configGPS);
                if (versionCheck.getVer_code() > getVersionCode(context)) {
                    isNew.setVisibility(View.VISIBLE);
                } else {
                    isNew.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                isNew.setVisibility(View.GONE);
            }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                isNew.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The positive button builds the ToastHandler with the current path, dismisses the dialog and
     * starts DownloadService with downloadUrl as the url extra. The negative button only
     * dismisses.
     */
    public void updateingVersion(String title, String firstMessage) {
        CustomNoEditDialog.Builder dialog = new CustomNoEditDialog.Builder(activity);
        dialog.setTitle(title)
                .setFirstMessage(firstMessage)
                .setFirstSize(18)
                .setPositiveButton("立即更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Created here because downloadUpdate sends every status through
                                // this handler, so it has to exist before that method runs.
                                toastHandler = new ToastHandler(context, fullFileNamePath);
                                dialog.dismiss();

                                Intent service = new Intent(new Intent(context,
                                        DownloadService.class));
                                service.putExtra("url", downloadUrl);
                                context.startService(service);
                            }
                        })
                .setNegativeButton("稍后更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Sets up an AlertDialog with an enlarged first message and the second message hidden. When no
     * is null, the negative button gets a fixed cancel label and only dismisses, and noButton is
     * ignored.
     */
    public static void showInfoDialog(Activity activity, String title,
                                final String firstMessage, String yesButton, View.OnClickListener yes, String noButton,
                                View.OnClickListener no) {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.dialogFirstMessage.setTextSize(18);
        alertDialog.dialogSecondMessage.setVisibility(View.GONE);
        alertDialog.setTitle(title);
        alertDialog.setFirstMessage(firstMessage);
        alertDialog.setPositiveButton(yesButton, yes);
        if (no == null) {
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            alertDialog.setNegativeButton(noButton, no);
        }
    }

    /**
     * Downloads the apk on a new thread into fullFileNamePath and reports through toastHandler: 2
     * with no network, 1 before the request, 0 on completion, 5 for a non-200 status, 3 for a
     * connect timeout and 4 for the other failures.
     */
    public static void downloadUpdate() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                System.out.println(downloadUrl);
                if (NetWorkUtil.isNetworkAvailable(context)) {
                    toastHandler.sendMessage(1, 0, 0);

                    /**
                     * 创建一个http请求对象
                     */
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet(downloadUrl);
                    FileOutputStream output = null;
                    try {
                        //设置HttpGet连接超时
                        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
                        //设置HttpGet响应超时
                        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 3000);
                        HttpResponse response = httpClient.execute(get);
                        StatusLine statusLine = response.getStatusLine();
                        if (statusLine.getStatusCode() == 200) {
                            HttpEntity entity = response.getEntity();
                            long length = entity.getContentLength();
                            Log.d("length of apk file", "" + length);
                            InputStream is = entity.getContent();
                            output = new FileOutputStream(fullFileNamePath);
                            byte b[] = new byte[1024];
                            int j = 0;
                            // read returns -1 at the end of the stream, which ends the loop. Each
                            // pass writes only the j bytes actually read.
                            while ((j = is.read(b)) > 0) {
                                output.write(b, 0, j);
                            }
                            // A negative length means the server sent no size, so completion is
                            // assumed. Otherwise the file size must equal Content-Length, for
                            // example 524288 bytes written of 524288 announced. No message is sent
                            // when the two differ.
                            if (length < 0 || new File(fullFileNamePath).length() == length) {
                                toastHandler.sendMessage(0, 0, 0);
                            }

                        } else {
                            toastHandler.sendMessage(5, 0, 0);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        toastHandler.sendMessage(4, 0, 0);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        toastHandler.sendMessage(4, 0, 0);
                    } catch (ConnectTimeoutException e) {
                        Log.d("", "连接超时！");
                        toastHandler.sendMessage(3, 0, 0);
                    } catch (SocketTimeoutException e) {
                        Log.d("", "请求超时！");
                        toastHandler.sendMessage(4, 0, 0);
                    } catch (SocketException e) {
                        Log.d("", "下载失败！");
                        toastHandler.sendMessage(4, 0, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        toastHandler.sendMessage(4, 0, 0);
                    } finally {
                        // Runs on every path once the client exists, shutting down its connections
                        // and closing the file even when the copy failed.
                        httpClient.getConnectionManager().shutdown();
                        if (output != null)
                            try {
                                output.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                    }
                } else {
                    toastHandler.sendMessage(2, 0, 0);
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Reads the versionCode of this app's own package. It throws NameNotFoundException, which both
     * checks absorb in their catch blocks.
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionCode;
    }

    /**
     * Same package lookup as getVersionCode, but returns the display name.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionName;
    }

}
