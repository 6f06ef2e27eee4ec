/*
 * Measures the great-circle distance between two coordinates and formats it for display. It also
 * checks whether a package is installed.
 */
package com.tortemex.art.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class MapUtils {

    /**
     * The Earth's equatorial radius in metres, so distances come out in metres.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 两点间的直线距离：不足 1 公里显示米，否则显示公里
     */
    public static String getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine formula: a and b are the latitude and longitude differences in radians.
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 850.4 metres shows as 850m, and 1234 metres as 1.2km.
        return distance < 1000 ? Math.round(distance) + "m" : String.format(Locale.CHINA, "%.1fkm", distance / 1000);
    }

    /**
     * 是否装了某个应用（如高德地图）
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
