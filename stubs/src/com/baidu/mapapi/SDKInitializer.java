/*
 * Stand-in for the Baidu map SDK base (com.baidu.mapapi): SDK start-up. The real one loads the
 * native map libraries and checks the API key with Baidu's servers; here it checks its
 * arguments and records (log) the start-up and the coordinate type the app works in.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    private static final String TAG = "SDKInitializer";

    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        Log.i(TAG, "map SDK stand-in initialised for " + context.getPackageName()
                + ", coordinates " + coordType);
    }

    /** Coordinate type of the LatLng values the app passes to and gets from the map. */
    public static void setCoordType(CoordType type) {
        if (type == null) {
            throw new IllegalArgumentException("coord type can not be null");
        }
        coordType = type;
        Log.i(TAG, "coordinate type " + type);
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
