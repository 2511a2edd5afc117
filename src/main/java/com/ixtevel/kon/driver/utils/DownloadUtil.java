/*
 * Queues an APK download with the system DownloadManager and saves its id through PrefUtil. When
 * installing is asked for, it registers a one-shot receiver on the application context. The
 * receiver waits for that id's completion broadcast and opens the package installer on the
 * downloaded file.
 */
package com.ixtevel.kon.driver.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统下载管理器下载新版安装包，下载号记在 PrefUtil 的 download_id
 */
public class DownloadUtil {

    /**
     * 下载 url 的安装包；isInstall 为 true 时下载完成后打开安装界面，false 时只下载
     */
    public static void downloadApk(Context context, String url, final boolean isInstall) {
        // The application context is used for the service, the destination folder and the
        // receiver, so the receiver stays valid after the calling activity is gone.
        final Context app = context.getApplicationContext();
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the app's external Downloads folder and named after the URL's last
        // path segment, so a URL ending in /driver.apk saves driver.apk.
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        final long id = manager.enqueue(request);
        // The id is stored before the isInstall check, so it is saved in both modes.
        PrefUtil.setDownloadId(app, id);
        if (!isInstall) {
            return;
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completions of other downloads are ignored, leaving the receiver registered
                // until this id arrives.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering on the first matching broadcast makes the receiver fire only once.
                app.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(id);
                // getUriForDownloadedFile gives null when the download did not succeed, and then
                // no installer opens.
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    app.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
