/*
 * Gathers process-wide helpers. It keeps the application context set once by init and a shared
 * cached thread pool, converts dates as yyyy-MM-dd HH:mm:ss text, builds multipart bodies, and
 * queries or drives system services. init must run before getContext, or anything that calls it,
 * is used.
 */
package com.qk.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 全局工具：应用 Context、线程池、时间、上传参数、系统状态
 */
public class Utils {

    /**
     * Set by init. getContext throws until then.
     */
    private static Context context;
    /**
     * An unbounded pool that reuses idle threads and creates new ones when all are busy.
     * UploadUtil runs its requests here.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Utils.init has not been called");
        }
        return context;
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }

    public static String getCurrentTimeStr() {
        // Uses a new formatter per call, because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 把定位时间（yyyy-MM-dd HH:mm:ss）转成毫秒数，解析不了时用当前时间
     */
    public static long getTimeLong(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                // Parses in the device's default time zone: in UTC+8, 2020-01-01 08:00:00 gives
                // 1577836800000. The formatter is lenient by default, so out-of-range fields roll
                // over, and month 13 becomes January of the next year.
                return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        // Null, empty or unparseable input falls back to the current time.
        return System.currentTimeMillis();
    }

    /**
     * multipart 上传参数：文件用 "key\"; filename=\"name" 形式的键
     */
    public static void addParameter(Map<String, RequestBody> map, String key, File file) {
        if (file == null) {
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The filename is folded into the map key: key avatar and file a.jpg give avatar";
        // filename="a.jpg. A null file adds nothing.
        map.put(key + "\"; filename=\"" + file.getName(), body);
    }

    public static void addParameter(Map<String, RequestBody> map, String key, String value) {
        // Only null is skipped. An empty string is still added as an empty text part.
        if (value == null) {
            return;
        }
        map.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
    }

    /**
     * 某个无障碍服务是否已在系统设置里打开
     */
    public static boolean isAccessibilitySettingsOn(Context context, String serviceName) {
        // The global accessibility switch must be 1 before the per-service list is read, and a
        // missing setting counts as 0.
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        // The enabled-services setting holds flattened component names separated by colons.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            // unflattenFromString expands a leading dot in the class part (p/.S becomes class
            // p.S), so serviceName must be the full class name. The package must also be this
            // app's own.
            ComponentName name = ComponentName.unflattenFromString(splitter.next());
            if (name != null && name.getPackageName().equals(context.getPackageName())
                    && name.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 某个 Activity 是否在最上层
     */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is inspected. Since Android 5.0 the system returns only the
        // caller's own tasks here.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * 点亮屏幕并解除锁屏
     */
    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock is taken only when the screen is not interactive.
        if (!pm.isInteractive()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and the 10000 ms
            // timeout limits how long it can be held.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "a110:wakeup");
            wl.acquire(10000);
            wl.release();
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("a110:unlock");
        // Hides the keyguard through the deprecated KeyguardLock API, which the method-level
        // suppression covers.
        kl.disableKeyguard();
    }
}
