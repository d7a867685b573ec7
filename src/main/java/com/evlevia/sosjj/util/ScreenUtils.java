/*
 * Reads width, height and density DPI from the activity's resource DisplayMetrics, fetching them
 * afresh on each call.
 */
package com.evlevia.sosjj.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int getScreenDPI(Activity activity) {
        return metrics(activity).densityDpi;
    }

    /**
     * Shared by the three getters; the activity must be non-null.
     */
    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
