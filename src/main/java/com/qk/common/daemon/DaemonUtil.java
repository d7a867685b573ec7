/*
 * Starts services with the call that suits the API level, logging any failure instead of throwing.
 * It turns on the new-order sound by broadcast when the summed unread counts are above zero and
 * turns it off otherwise, using package-limited broadcasts.
 */
package com.qk.common.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evlevia.sosjj.common.SysPar;

import timber.log.Timber;

/**
 * 后台保活：安全地启动服务，控制新订单提示音
 */
public class DaemonUtil {
    /** 开始播放新订单提示音，由NotificationService接收 */
    public static final String ACTION_START_NEW_ORDER = "ACTION_START_NEW_ORDER";
    /** 停止播放新订单提示音 */
    public static final String ACTION_STOP_NEW_ORDER = "ACTION_STOP_NEW_ORDER";

    /**
     * 启动服务，Android 8.0以上以前台服务启动，异常只记录不抛出
     */
    public static void startServiceSafely(Context context, Class<? extends Service> clazz) {
        if (context == null || clazz == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, clazz);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground within the system's short
                // time limit, or the system stops it.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Failures such as the system refusing the start are logged only, so callers cannot
            // tell the service did not start.
            Timber.e(e);
        }
    }

    /**
     * 按商户未读订单数控制提示音：有未处理订单时播放，否则停止
     */
    public static void controlMusicPlay(Context context) {
        // For example, unread counts of 0, 2, 0 and 0 sum to 2, so the start action is sent; all
        // zeros sends stop.
        controlMusicPlay(context, getUnhandledOrderNum() > 0);
    }

    /**
     * 播放或停止新订单提示音
     */
    public static void controlMusicPlay(Context context, boolean play) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(play ? ACTION_START_NEW_ORDER : ACTION_STOP_NEW_ORDER);
        // 接收者是未导出的动态广播，只发给本应用
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // 各商户未处理订单总数
    private static int getUnhandledOrderNum() {
        // Adds the general unread total to three per-merchant counters kept in SysPar.
        return SysPar.getTotalUnread()
                + SysPar.scenic_area_merchant_unread_num
                + SysPar.bus_station_merchant_unread_num
                + SysPar.travel_agent_merchant_unread_num;
    }
}
