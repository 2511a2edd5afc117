/*
 * Holds a local-file URI prefix, directory paths for the app's local files, and server page paths,
 * some with a fragment or with placeholders in braces.
 */
package com.ixtevel.kon.driver.base;

/**
 * 基础路径
 *
 */
public class Path {

    // 本地路径头。
    public static final String PREFIX_LOCAL_FILE = "file://";

    // 本地路径。
    public static final String KON_FILE = "/56kon_driver/";
    /**
     * Each of these three extends KON_FILE by one folder and keeps the trailing slash, so
     * PICTURE_FILE + "a.jpg" gives "/56kon_driver/picture/a.jpg".
     */
    public static final String PICTURE_FILE = "/56kon_driver/picture/";
    public static final String APK_FILE = "/56kon_driver/download/";
    public static final String CACHE_FILE = "/56kon_driver/cache/";

    /**
     * HELP_MAP and HELP_LIST point to the same page and differ only in the fragment, id=2 against
     * id=1.
     */
    public static final String HELP_MAP = "/static/app/android/operation.html#id=2";
    public static final String HELP_LIST = "/static/app/android/operation.html#id=1";

    // 帮助
    public static final String HELP_SCAN = "/static/app/android/zjb/help_zjb_smjj.html";
    public static final String HELP_ONE_KEY = "/static/app/android/zjb/help_zjb_xzj.html";
    public static final String HELP_BIDDING = "/static/app/android/zjb/help_zjb_jj.html";
    public static final String HELP = "/static/app/android/help_zjb_catalog.html";

    public static final String ABOUT = "/static/app/android/about_zjb.html";//关于我们

    // 资源 相对地址
    public static final String WEALTH_CENTER = "/static/caifu/invite.html?hmsr={SOURCE}023&utm_source={SOURCE}023&token={TOKEN}&appverno={APPVERNO}&appname={APPNAME}&_=B20160729";

}
