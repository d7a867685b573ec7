/*
 * Static error logger whose on/off flag is shared process-wide and starts enabled.
 */
package com.evlevia.sosjj.util;

import android.util.Log;

/**
 * 日志工具，isDebug(false) 后不再输出
 */
public class LogUtils {
    private static boolean debug = true;

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String tag, String msg) {
        if (debug) {
            // A null message is logged as the text null.
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
