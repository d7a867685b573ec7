/*
 * Receives log lines and throwables: messages go to the Android log under the tag "App" when none
 * is given, and both warnings and errors go to Bugly as caught exceptions.
 */
package com.qk.common.base;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Timber 的 CrashReportingTree 把重要日志交到这里，异常转给 Bugly
 */
public final class FakeCrashLibrary {

    private FakeCrashLibrary() {
        // Throwing here blocks instances even through reflection.
        throw new AssertionError("No instances.");
    }

    public static void log(int priority, String tag, String message) {
        android.util.Log.println(priority, tag == null ? "App" : tag, message);
    }

    public static void logWarning(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    public static void logError(Throwable t) {
        CrashReport.postCatchedException(t);
    }
}
