/*
 * Posts system notifications and, for merchant messages, may also bring up a lock-screen activity.
 * Each notifying entry point builds or receives a PendingIntent and passes it to the six-argument
 * showMerchantNtf. That method registers the channel on Android O and later, builds the
 * notification, picks an id and records it in notificationIds. The NotificationParam variant
 * targets a broadcast action carrying routing extras. When the app is not in front or the device
 * is locked, it also wakes the screen and starts LockScreenActivity with the same data. Ids come
 * either from the fixed category constants or, when -1 is passed, from an incrementing counter.
 */
package com.qk.common.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.qk.common.R;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.main.LockScreenActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class NotificationUtil {
    /**
     * These ids are fixed per category. Posting again with the same id replaces the earlier
     * notification of that category instead of adding a second one.
     */
    public static final int FOOD_NOTIFICATION_ID = 12345; //美食
    public static final int HOTEL_NOTIFICATION_ID = 12344; //酒店
    public static final int SCENIC_AREA_NOTIFICATION_ID = 12347; //景区
    public static final int TRAVEL_AGENT_NOTIFICATION_ID = 12346; //旅行社
    public static final int BUS_STATION_NOTIFICATION_ID = 12348; //汽车站
    public static final int SYSTEM_NOTIFICATION_ID = 12349; //系统

    /**
     * showMerchantNtf adds each id it posts here; being a set, repeated ids are kept once.
     */
    public static HashSet<Integer> notificationIds = new HashSet<>();

    public static void showNotificationBroadcast(Context context, String title, String content,
                                                 Intent intent, Uri tipSound, int notificationId) {
        // The request code is a random number from 0 to 99, and the flags are 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(100), intent, 0);
        showMerchantNtf(context, title, content, pendingIntent, tipSound, notificationId);
    }

    /**
     * All notifications share this one channel id. On O and later, an app cannot change a
     * channel's sound or vibration after the channel is created.
     */
    private final static String DEFAULT_CHANNEL_ID = "new_socket_msg_channel";
    private final static CharSequence DEFAULT_CHANNEL_NAME = "Socket消息";

    private static int merchantRequestCode = 0;

    public static void showMerchantNtf(Context context, NotificationParam param, int notificationId) {
        // The action plus setPackage limits the broadcast to this app. The extras carry a fixed
        // web-view route, the param's route bundle and the merchant object.
        Intent intent = new Intent("com.evlevia.sosjj.common.NotificationClickReceiver").setPackage(context.getPackageName());
        intent.putExtra("data", "/simple/CommonWebViewActivity");
        intent.putExtra("other", param.routeParam);
        intent.putExtra("merchant", param.merchant);
        // Each call takes the next request code, so successive notifications get separate
        // PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, merchantRequestCode++, intent, 0);
        showMerchantNtf(context, param.title, param.content, pendingIntent, param.tipSound, notificationId);

        // 锁屏通知
        boolean isDeviceLocked = true;

        // Below API 22, isDeviceLocked stays true, so on those versions the lock-screen activity
        // is always started.
        if (Build.VERSION.SDK_INT >= 22) {
            KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            isDeviceLocked = kgMgr.isDeviceLocked();
        }


        if (!isAppForeground(context) || isDeviceLocked) { // app在后台或设备已锁定时展示锁屏
            // The screen is woken before the activity starts. NEW_TASK is required because the
            // context passed in need not be an Activity.
            Utils.wakeUpAndUnlock(context);

            Intent keyIntent = new Intent(context, LockScreenActivity.class);
            keyIntent.putExtra("title", param.title);
            keyIntent.putExtra("data", param.content);
            keyIntent.putExtra("headUrl", param.headImgUrl);
            keyIntent.putExtra("path", "/simple/CommonWebViewActivity");
            keyIntent.putExtra("other", param.routeParam);
            keyIntent.putExtra("merchant", param.merchant);
            keyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(keyIntent);
        }
    }

    // App是否在前台
    private static boolean isAppForeground(Context applicationContext) {
        // Compares the package of the top activity in the most recent task with this app's
        // package. A null context, an empty task list or a different package all give false.
        if (applicationContext != null) {
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks.isEmpty()) {
                return false;
            }
            ActivityManager.RunningTaskInfo info = tasks.get(0);
            String topActivityName = info.topActivity.getPackageName();

            if (!TextUtils.isEmpty(topActivityName)
                    && topActivityName.equals(applicationContext.getPackageName())) { //前台
                return true;
            } else { //后台

                return false;
            }
        }
        return false;
    }

    public static void showNotificationActivity(Context context, String title, String content,
                                                Intent intent) {
        // A fixed request code of 10 with FLAG_UPDATE_CURRENT makes each call refresh the extras
        // of the same PendingIntent rather than create a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showMerchantNtf(context, title, content, pendingIntent, null, -1);
    }

    public static void showNotification(Context context, String title, String content, PendingIntent pendingIntent) {
        showMerchantNtf(context, title, content, pendingIntent, null, -1);
    }

    private static long vibratePattern[] = {1000};

    public static void showMerchantNtf(Context ctx, String title, String content, PendingIntent pendingIntent, Uri tipSound,
                                       int notificationId) {
        Notification ntf;
        NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later the channel is registered on every call. Sound and vibration are applied
        // to it only when tipSound is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                    DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (tipSound != null) {
                channel.setSound(tipSound, null);
                channel.setVibrationPattern(vibratePattern);
            }
            mNM.createNotificationChannel(channel);
            ntf = new Notification.Builder(ctx, DEFAULT_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.cm_ic_launcher)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Before O, vibration is always set on the notification, and sound only when tipSound
            // is non-null.
            NotificationCompat.Builder ntfBuilder = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.cm_ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setVibrate(vibratePattern);
            if (tipSound != null) {
                ntfBuilder.setSound(tipSound);
            }
            ntf = ntfBuilder.build();
        }
        // Passing -1 asks for an automatic id. The first such call posts id 12, the next 13, and
        // so on, and each is added to notificationIds like a fixed id.
        if (-1 == notificationId) {
            notificationId = nId;
            nId++;
        }
        mNM.notify(notificationId, ntf);
        notificationIds.add(notificationId);
    }

    private static int nId = 12;

    /**
     * headImgUrl and tipSound are not set by the constructor, so callers assign them afterwards. A
     * null tipSound means no custom sound is applied.
     */
    public static class NotificationParam {
        public NotificationParam(String title, String content, String routePath, Bundle routeParam, GetManagerOrganizeRep merchant) {
            this.title = title;
            this.content = content;
            this.routePath = routePath;
            this.routeParam = routeParam;
            this.merchant = merchant;
        }

        public String title;
        public String headImgUrl;
        public String content;
        public String routePath;
        public Bundle routeParam;
        public GetManagerOrganizeRep merchant;
        public Uri tipSound;
    }

    /**
     * Cancels every notification this app has posted, whichever id it used.
     */
    public static void clear(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

}
