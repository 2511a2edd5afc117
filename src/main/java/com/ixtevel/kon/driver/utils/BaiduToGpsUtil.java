/*
 * Converts in two stages. bdToGps undoes the BD-09 shift in closed form, then inverts the GCJ-02
 * offset by repeated correction, because offset only maps WGS-84 to GCJ-02. Points outside the
 * rectangle tested by outOfChina skip the second stage and come back in GCJ-02. Every method is
 * static and holds no state.
 */
package com.ixtevel.kon.driver.utils;

/**
 * 百度坐标（BD-09）转 GPS 坐标（WGS-84）：BD-09 → GCJ-02 → WGS-84。接口上报位置用 GPS 坐标。
 */
public class BaiduToGpsUtil {

    /**
     * X_PI scales the small sine and cosine corrections of the BD-09 step. A and EE are used only
     * in offset, to turn the transform values into degree shifts.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * @return {纬度, 经度}
     */
    public static double[] bdToGps(double latitude, double longitude) {
        // BD-09 → GCJ-02
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        // The shifted point is taken in polar form; its radius and angle each get a small
        // correction before returning to longitude and latitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        if (outOfChina(gcjLat, gcjLng)) {
            return new double[]{gcjLat, gcjLng};
        }
        // GCJ-02 → WGS-84：反复用当前估计值的偏移修正，几次后误差在厘米以内
        double lat = gcjLat;
        double lng = gcjLng;
        // Each pass sets the estimate to the GCJ-02 point minus the offset at the current
        // estimate. The offset changes little between nearby points, so the estimate settles. The
        // pass count is fixed at five, with no error check.
        for (int i = 0; i < 5; i++) {
            double[] offset = offset(lat, lng);
            lat = gcjLat - offset[0];
            lng = gcjLng - offset[1];
        }
        return new double[]{lat, lng};
    }

    private static boolean outOfChina(double lat, double lng) {
        // A plain bounding box on longitude and latitude, not a border test.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * WGS-84 点加上的 GCJ-02 偏移 {纬度, 经度}
     */
    private static double[] offset(double lat, double lng) {
        // Both transforms take the point relative to longitude 105 and latitude 35.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 minus EE times sin² of the latitude; it and its square root scale the two
        // radius terms that convert dLat and dLng to degrees.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
