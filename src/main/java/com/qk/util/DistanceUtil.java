/*
 * Computes great-circle distance in metres with the haversine formula, and formats numbers to two
 * decimals.
 */
package com.qk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 两个经纬度之间的距离（米）
 */
public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Longitude comes before latitude in both pairs. Example: two equator points one degree of
     * longitude apart give s of about 0.017453 rad, which is about 111319 m.
     */
    public static double latitudeLongitudeDist(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 保留两位小数
     */
    public static String getXiaosu2(double value) {
        // Example: 2.675 becomes "2.68" because valueOf works from the decimal string form;
        // toPlainString keeps exponent notation out of the output.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
