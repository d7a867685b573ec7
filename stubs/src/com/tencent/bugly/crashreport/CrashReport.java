/*
 * Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport). The real SDK
 * uploads crashes to Tencent's servers; this one only records them locally: it logs the
 * start-up, the caught exceptions the app posts, and, once initialised, every uncaught exception
 * (android.util.Log, tag "CrashReport") before handing it on to the previous handler.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static boolean installed;

    private CrashReport() {
    }

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "crash reporting (local log only) for app id " + appId + ", debug " + isDebug);
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /** Records an exception the app caught itself. */
    public static void postCatchedException(Throwable t) {
        Log.w(TAG, "caught exception", t);
    }
}
