/*
 * Process-wide Application that, in onCreate, stores itself for getInstance, acquires a wake lock,
 * creates the location helper, starts the map SDK, crash reporting and image loader, opens the
 * database session, and registers a receiver for system-dialog-close broadcasts. That receiver
 * plays a short sound when the home key is pressed during active tracking. The database master,
 * the session and the Analytics tracker are built lazily in synchronized getters, so one instance
 * of each serves the process.
 */
package com.ixtevel.kon.driver.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.db.DBHelper;
import com.ixtevel.kon.driver.model.entity.DaoMaster;
import com.ixtevel.kon.driver.model.entity.DaoSession;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.LocationUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.utils.Utils;

import java.util.List;

public class KonApplication extends MultiDexApplication {

    /**
     * Captured in onCreate and passed on by the tracker, screen-reporting and database getters, so
     * those must not run before onCreate.
     */
    private Context context;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private LocationUtil locationUtil;
    private MediaPlayer player;
    /**
     * True from the start of a home-key sound until its completion listener fires, so repeated
     * presses cannot start overlapping players.
     */
    private boolean isPlaying = false;
    private static KonApplication konApplication;
    private Tracker tracker;

    public static KonApplication getInstance() {
        return konApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before other setup so code later in onCreate can already use getInstance;
        // before onCreate runs, getInstance returns null.
        konApplication = this;
        context = getApplicationContext();
        Utils.acquireWakeLock(context);
        locationUtil = new LocationUtil(context);
        SDKInitializer.initialize(context);
        CrashReport.initCrashReport(context, ConfigUtil.buglyId(), false);
        // With a saved profile, crash reports carry its mobile number as user id; without one they
        // carry none.
        Profile profile = PrefJsonUtil.getProfile(context);
        if (profile != null) {
            CrashReport.setUserId(profile.getMobile());
        }
        // Called for its side effect, so the database and session open at startup rather than on
        // first use.
        getDaoSession();
        // 旧版页面(照片类型、看图、选择和提交照片)用 universal-image-loader 加载图片
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // The system sends this broadcast with a "reason" extra, which the receiver compares to
        // Constants.HOME_KEY; the receiver is never unregistered, so it lives as long as the
        // process.
        IntentFilter intentFilterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, intentFilterHome);
    }

    /**
     * 获取默认的Google Analytics Tracker实例
     */
    private synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker(R.xml.tracker);
        }
        return tracker;
    }

    /**
     * 发送数据到Google Analytics
     *
     * @param screenName
     */
    public void sendScreenName(String screenName) {
        // The user id fills both "&uid" and custom dimension Constants.GA_DIMENSION; the screen
        // name is set on the shared tracker, and Constants.NULL_STRING replaces a null or empty
        // name.
        long userId = UserUtil.getUserId(context);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        builder.set("&uid", String.valueOf(userId));
        builder.setCustomDimension(Constants.GA_DIMENSION, String.valueOf(userId));
        getDefaultTracker().setScreenName(TextUtils.isEmpty(screenName) ? Constants.NULL_STRING : screenName);
        getDefaultTracker().send(builder.build());
    }

    /**
     * Plays R.raw.background only if voice is enabled, the reason is the home key, a TaskCount is
     * saved, this is the main process, nothing is playing, the app is in the foreground, a token
     * exists, and either the track count is positive or the footprint status is 1.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PrefUtil.getVoice(context)) {
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    TaskCount bean = PrefJsonUtil.getTaskCount(context);
                    if (bean != null && reason.equals(Constants.HOME_KEY) && isMainApp(context) && !isPlaying && !isBackground
                            (context) && UserUtil.getToken(context).length() > 0 && (bean.getTrack() > 0 || (bean.getFootprint() != null && bean
                            .getFootprint().getStatus() == 1))) {
                        player = MediaPlayer.create(context, R.raw.background);
                        isPlaying = true;
                        player.start();
                        // Releasing the player and clearing isPlaying here is what lets the next
                        // home press play again.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                player.release();
                                player = null;
                                isPlaying = false;
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 方法描述：判断本应用是否在后台
     *
     * @param context       上下文
     * @return true 表示在后台，false 表示在前台
     */
    private boolean isBackground(Context context) {
        // Stays true unless some IMPORTANCE_FOREGROUND process lists this package, so an empty
        // process list also reads as background.
        boolean isBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                for (String activeProcess : appProcess.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isBackground = false;
                    }
                }
            }
        }
        return isBackground;
    }

    /**
     * 方法描述：判断当前进程是否是应用的主进程
     *
     * @param context       上下文
     * @return true 表示是主进程，false 表示不是
     */
    private boolean isMainApp(Context context) {
        // Compares the name of the entry with this pid to the package name; a secondary process
        // named as the package plus ":suffix" gets false.
        boolean isMainApp = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    isMainApp = true;
                }
            }
        }
        return isMainApp;
    }

    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DBHelper helper = new DBHelper(context, "56kon.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Both getters lock this instance, so the nested getDaoMaster call re-enters the lock, and all
     * callers share one session.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Kills this process outright on low memory, discarding the session, tracker and player;
     * onCreate rebuilds them on the next start.
     */
    @Override
    public void onLowMemory() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    /**
     * Installs MultiDex on the base context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public LocationUtil getLocationUtil() {
        return locationUtil;
    }
}
