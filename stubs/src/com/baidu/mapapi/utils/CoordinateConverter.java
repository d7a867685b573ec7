/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.utils, not served here): converts a point from
 * another datum into the one the SDK works in (SDKInitializer.setCoordType). COMMON points are
 * GCJ-02 ("Mars" coordinates of other map vendors): unchanged for a GCJ02 SDK, shifted to BD-09
 * for a BD09LL one.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private CoordType from = CoordType.COMMON;
    private LatLng point;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        if (point == null) {
            return null;
        }
        LatLng gcj = point;
        if (SDKInitializer.getCoordType() == com.baidu.mapapi.CoordType.GCJ02) {
            return gcj;
        }
        double x = gcj.longitude, y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
}
