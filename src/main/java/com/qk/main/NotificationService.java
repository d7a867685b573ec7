/*
 * Runs a foreground service that keeps the app's websocket connections open and turns their pushed
 * messages into app actions. Each start shows or refreshes one ongoing notification, then builds a
 * SocketUtil for each socket slot in SysPar that lacks one and asks SysPar to connect. Socket
 * messages that carry a NotifyMessage field are parsed in the socket callback and then passed to a
 * Handler on the main thread. There they are routed by socket type to SOS handling (forced logout,
 * calls, alarm refresh), system-message alerts or order services. A private receiver plays or
 * stops the new-order sound and handles logout, and onDestroy restarts the service unless logout
 * set wantClose.
 */
package com.qk.main;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SocketList;
import com.evlevia.sosjj.common.SysPar;
import com.qk.chat.CallStatus;
import com.qk.chat.http.P2PSocketMsg;
import com.qk.chat.http.TRTCMessage;
import com.qk.common.base.SocketCallBack;
import com.qk.common.base.ViewManager;
import com.qk.common.constant.Constant;
import com.qk.common.daemon.DaemonUtil;
import com.qk.common.http.NotificationRep;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.NotificationUtil;
import com.qk.common.utils.Utils;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.hotel.HotelOrderIntentService;
import com.qk.hotel.ManageOrderIntentService;
import com.qk.hotel.SaasOrderIntentService;
import com.qk.hotel.SosIntentService;
import com.qk.util.SocketUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NotificationService extends Service {

    /**
     * Broadcast action that makes the service unregister its receiver, stop the sound and stop
     * itself without restarting in onDestroy.
     */
    public static final String ACTION_USER_LOGOUT = "com.qk.ACTION_USER_LOGOUT";

    /**
     * Holds the service itself, so the anonymous socket callbacks can start services and build
     * intents with it.
     */
    private Context mContext;

    private static final String TAG = "NotificationService";

    private Gson gson;
    /**
     * Created in onCreate, which runs on the main thread, so posted Runnables run on the main
     * looper even when socket callbacks arrive on another thread.
     */
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        gson = new Gson();
        // Must exist before any socket is built, because onMessage posts to it.
        mHandler = new Handler();
        // Registers the receiver and creates the order sound once, so neither repeats on later
        // start commands.
        initPlayer();
        mNewSysMsgMp1 = MediaPlayer.create(getApplicationContext(), com.qk.common.R.raw.cm_new_sys_msg_tip);
        mNewSysMsgMp2 = MediaPlayer.create(getApplicationContext(), com.qk.common.R.raw.cm_new_sys_msg);
    }


    /**
     * The Android 8+ foreground notification uses this channel; re-creating a channel with an
     * existing ID on each start leaves its importance unchanged.
     */
    private static final String DEFAULT_CHANNEL_ID = "com.qk.main_CHANNEL_ID";
    private static final String DEFAULT_CHANNEL_NAME = "通知";
    /**
     * Both branches of showNotification use this one ID, so each start command replaces the same
     * ongoing notification instead of adding a new one.
     */
    private static final int SERVICE_NOTIFICATION_ID = 2184;

    //显示通知的方法
    private void showNotification(String data) {
        // Tapping the notification sends a broadcast limited to this package, with the route to
        // open carried in the data extra.
        Intent intent = new Intent("com.evlevia.sosjj.common.NotificationClickReceiver").setPackage(getPackageName());
        intent.putExtra("data", "/main/MainActivity");
        // From Android 8 a notification needs a channel, so that path goes through setForegroundO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundO(intent, data);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            Notification notification = builder.setSmallIcon(com.qk.common.R.drawable.cm_ic_launcher) //设置状态栏的通知图标
                    .setContentTitle(getString(com.qk.common.R.string.cm_app_name)) //设置通知内容的标题
                    .setContentText(data) //设置通知的内容
                    .setContentIntent(
                            PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            startForeground(SERVICE_NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Default text when the start intent is null, as on a sticky restart by the system, or has
        // no data extra; a non-empty data extra replaces it.
        String data = getString(com.qk.common.R.string.cm_app_name) + "正在运行";
        if (intent != null) {
            String data2 = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data2)) {
                data = data2;
            }
        }
        // Runs before the sockets are created, so the service is in the foreground before any
        // network work starts.
        showNotification(data);

        //开启socket连接
        createSocket();
        SysPar.socketConnect();

        // The return value of super decides whether the system restarts the service after killing
        // it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建socket连接，如果对象为null,则一直去创建，此方法只用于onstartCommand中使用
     */
    private void createSocket() {
        // Each map key doubles as the socketType of the sockets under it, which later picks the
        // service onOpen starts and the handler onMessage uses.
        for (String key : SysPar.socketUtilMap.keySet()) {
            SocketList socketList = SysPar.socketUtilMap.get(key);
            if (socketList != null && socketList.getSocketMaps() != null && socketList.getSocketMaps().size() > 0) {
                for (SocketList.SocketMap socketMap : socketList.getSocketMaps()) {
                    // Only null slots are filled, so repeated start commands do not create
                    // duplicate connections for slots that already have one.
                    if (socketMap.socketUtil == null) socketMap.socketUtil = initMgSocket(key, socketMap.organizeRep);
                }
            }
        }

        // The SOS and system sockets are stored as separate fields in SysPar with no organizeRep.
        // Their type names must match the strings onMessage compares against.
        if (SysPar.sosSocketUtil == null) SysPar.setSOSSocket(initMgSocket("台州SOS", null));

        if (SysPar.sysSocketUtil == null) SysPar.setSYSSocket(initMgSocket("全域惠乐游", null));
    }

    /**
     * Builds one socket whose callbacks close over socketType and organizeRep, so every message
     * from it is handled according to the slot it was created for.
     */
    private SocketUtil initMgSocket(final String socketType, final GetManagerOrganizeRep organizeRep) {
        // The server's socket address when it has sent one, else the default (a "qk.wsurl" setting may point it elsewhere).
        String wsurl = SysPar.hasServerWsurl() ? SysPar.wsurl : System.getProperty("qk.wsurl", SysPar.default_wsurl);
        return new SocketUtil(this, wsurl, socketType, new SocketCallBack() {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // Logs in on every open, reconnects included, before starting the service for this
                // socket type; types with no case only log in.
                SysPar.socketLogin();
                switch (socketType) {
                    case "酒店SASS":
                        // Each case starts the service that loads orders for that business type.
                        // The food SaaS service also gets the organisation data and the type.
                        startService(new Intent(mContext, HotelOrderIntentService.class));
                        break;
                    case "美食SAAS":
                        Intent intentM = new Intent(mContext, SaasOrderIntentService.class);
                        intentM.putExtra("data", organizeRep);
                        intentM.putExtra("type", socketType);
                        mContext.startService(intentM);
                        break;
                    case "旅行社SAAS":
                    case "景区SAAS":
                    case "车站SAAS":
                        Intent saas2 = new Intent(mContext, ManageOrderIntentService.class);
                        saas2.putExtra("data", socketType);
                        mContext.startService(saas2);
                        break;
                    case "台州SOS":
                        startService(new Intent(mContext, SosIntentService.class));
                        break;
                }
            }

            @Override
            public void onMessage(String message) {
                Log.e(TAG, message);
                // A cheap text check drops heartbeats and other frames before any Gson parsing;
                // only frames that contain the NotifyMessage key go on.
                if (TextUtils.isEmpty(message) || !message.contains("\"NotifyMessage\":")) return;
                try {
                    // Parse failures in this outer step are caught below and the frame is dropped.
                    NotificationRep notificationRep = gson.fromJson(message, NotificationRep.class);
                    if (notificationRep == null || TextUtils.isEmpty(notificationRep.getNotifyMessage()))
                        return;

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // NotifyMessage is itself a JSON string, parsed a second time. If
                                // it is not valid JSON the message is dropped for every socket
                                // type, even the management types that never read jsonObject.
                                JSONObject jsonObject = new JSONObject(notificationRep.getNotifyMessage());
                                if ("台州SOS".equals(socketType)) {
                                    handleSosMsg(jsonObject);
                                } else if ("全域惠乐游".equals(socketType)) {
                                    handleSysMsg(jsonObject);
                                } else {
                                    // Any socket that is neither SOS nor system is treated as a
                                    // management socket.
                                    handleManagementMsg(organizeRep, notificationRep, socketType);
                                }
                            } catch (JSONException e) {
                                Timber.tag(TAG).e(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {

            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }

    /**
     * 处理管理员消息
     *
     * @param organizeRep
     * @param notificationRep
     * @param socketType
     */
    private void handleManagementMsg(GetManagerOrganizeRep organizeRep, NotificationRep notificationRep, String socketType) {
        // Dispatches on the sender named in the message, not on the socket it arrived on. Only the
        // food SaaS case passes this socket's organizeRep and type along, and unknown senders are
        // ignored.
        switch (notificationRep.getSendUser()) {
            case "酒店SASS":
                startService(new Intent(mContext, HotelOrderIntentService.class));
                break;
            case "美食SAAS":
                Intent intentM = new Intent(mContext, SaasOrderIntentService.class);
                intentM.putExtra("data", organizeRep);
                intentM.putExtra("type", socketType);
                startService(intentM);
                break;
            case "旅行社SAAS":
            case "景区SAAS":
            case "车站SAAS":
                Intent saas2 = new Intent(mContext, ManageOrderIntentService.class);
                saas2.putExtra("data", notificationRep.getSendUser());
                startService(saas2);
                break;
        }
    }

    /**
     * 处理系统消息
     * @param jsonObject
     */
    private void handleSysMsg(JSONObject jsonObject){
        //更新系统消息角标
        LiveDataBus.get().getChannel(Constant.HAS_NEW_SYS_MSG, Boolean.class).setValue(true);

        Uri path = Uri.parse("android.resource://" + getPackageName() +"/" + com.qk.common.R.raw.cm_new_sys_msg);

        Intent intent = new Intent("com.evlevia.sosjj.common.NotificationClickReceiver").setPackage(getPackageName());
        intent.putExtra("data", "/main/MainActivity");
        try {
            // Plays the short tip sound first and chains the longer system sound on completion. If
            // the tip is already playing, both sounds are skipped, though the badge and the
            // notification below still fire.
            if (mNewSysMsgMp1 != null && !mNewSysMsgMp1.isPlaying()) {
                mNewSysMsgMp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            if (mNewSysMsgMp2 != null && !mNewSysMsgMp2.isPlaying()) {
                                mNewSysMsgMp2.start();
                            }
                        } catch (Exception e) {
                            Timber.tag(TAG).e(e);
                        }
                    }
                });
                mNewSysMsgMp1.start();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

        // The fixed ID 12349 means a newer system message replaces the previous notification
        // instead of adding one.
        NotificationUtil.showNotificationBroadcast(getApplicationContext(), "系统消息", "您有新的安全出行系统消息", intent, null, 12349);
    }
    /**
     * 处理sos消息
     *
     * @param jsonObject
     */
    private void handleSosMsg(JSONObject jsonObject) {
        // MessageType is read as a string; "4" checks for forced logout, "888888" is a call
        // signal, "2" refreshes alarm status and "6" also flags a new message. Any other type is
        // ignored.
        switch (jsonObject.optString("MessageType")) {
            case "4":
                forceLogout(jsonObject.optString("deviceId"), jsonObject.optString("mac"), jsonObject.optString("Content"));
                break;
            case "888888"://实时音视频消息
                TRTCMessage trtcMessage = gson.fromJson(jsonObject.toString(), TRTCMessage.class);
                // roomId must be positive, so a frame whose room ID is missing or zero after
                // parsing is not treated as a call.
                if (trtcMessage != null && trtcMessage.roomId > 0) {
                    handleTRTCMessage(trtcMessage);
                }
                break;
            case "2":
                LiveDataBus.get().getChannel(Constant.RELOAD_ALARM_STATUS, Boolean.class).setValue(true);
                break;
            case "6":
                LiveDataBus.get().getChannel("HAVE_NEW_MSG").setValue(true);
                LiveDataBus.get().getChannel(Constant.RELOAD_ALARM_STATUS, Boolean.class).setValue(true);
                break;
        }
    }

    /**
     * 处理实时视频消息
     *
     * @param trtcMessage
     */
    private void handleTRTCMessage(TRTCMessage trtcMessage) {
        // The reply is a copy of the incoming message with the sender set to the local user, so it
        // can be sent back to the caller without changing the original.
        TRTCMessage sendMessage = trtcMessage.clone();
        sendMessage.senderId = SysPar.sm_ui_ID;
        //如果挂断电话
        if (TRTCMessage.Action.LEAVE == trtcMessage.action) {
            EventBus.getDefault().post(trtcMessage);
            return;
        }

        // While in a call, a new request is rejected implicitly. The one exception is a repeat
        // request from the friend already in the call while CallActivity is on screen, which is
        // ignored.
        if (CallStatus.CHATTING == SysPar.callStatus) {  //正在通话中，拒绝通话在活动中不关闭状态
            if (TRTCMessage.Action.REQUEST_CHAT == trtcMessage.action) { //请求通话
                String activityName = ViewManager.getInstance().currentActivity().getComponentName().getShortClassName();
                if ("com.qk.chat.CallActivity".equals(activityName) && SysPar.chattingFriendId.equals(trtcMessage.senderId)) {
                    return;
                }
                sendMessage.action = TRTCMessage.Action.REJECT_IMPLICIT;
                // The reply is addressed to the original sender and goes out over the SOS socket.
                P2PSocketMsg<TRTCMessage> message = new P2PSocketMsg<>(sendMessage, trtcMessage.senderId);
                SysPar.sosSocketUtil.sendMsg(gson.toJson(message));
            } else if (TRTCMessage.Action.RECEIVED == trtcMessage.action) {
                EventBus.getDefault().post(trtcMessage);
            } else if (TRTCMessage.Action.REJECT_PROACTIVE == trtcMessage.action) {
                EventBus.getDefault().post(trtcMessage);
            } else if (TRTCMessage.Action.REJECT_IMPLICIT == trtcMessage.action) {
                EventBus.getDefault().post(trtcMessage);
            }
        } else {
            // When idle, a call request opens ReceiveActivity unless a receive or call screen is
            // already showing, so one incoming call does not open a second screen.
            if (TRTCMessage.Action.REQUEST_CHAT == trtcMessage.action) {    //请求通话
                String activityName = ViewManager.getInstance().currentActivity().getComponentName().getShortClassName();
                if ("com.qk.chat.ReceiveActivity".equals(activityName) || "com.qk.chat.CallActivity".equals(activityName)) {
                    return;
                }
                // NEW_TASK is needed because navigation starts from a service context; SINGLE_TOP
                // reuses an existing top instance.
                ARouter.getInstance().build("/chat/ReceiveActivity").withParcelable("data", trtcMessage).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
            } else if (TRTCMessage.Action.RECEIVED == trtcMessage.action) { //开始通话
            } else if (TRTCMessage.Action.REJECT_IMPLICIT == trtcMessage.action) {  //隐式拒绝
            } else if (TRTCMessage.Action.REJECT_PROACTIVE == trtcMessage.action) { //主体拒绝
            }
        }
    }

    /**
     * Logs out only when a pushed ID is present, a local one exists and they differ. For example,
     * deviceId "A" against local "B" logs out, while an empty pushed deviceId counts as the same
     * device.
     */
    public static void forceLogout(String deviceId, String mac, String content) {
        boolean isSameDevice = true;
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(SysPar.deviceId) && !deviceId.equals(SysPar.deviceId)) {
            isSameDevice = false;
        }

        boolean isSameMac = true;
        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(SysPar.MAC) && !mac.equals(SysPar.MAC)) {
            isSameMac = false;
        }

        if (!isSameDevice || !isSameMac) {
            // An empty server message is replaced with a default notice that the account logged in
            // elsewhere.
            forceLogout(TextUtils.isEmpty(content) ? "您的账号在其他地方登录,如有异常请联系管理员" : content);
        }
    }

    /**
     * 强制退出
     *
     * @param forcedLogoutMsg
     */
    private static void forceLogout(String forcedLogoutMsg) {
        // Accounts allowed to log in from several places are never forced out.
        if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null && SysPar.userInfo.getHlyuser().getAllow_multi_login()) {
            return;
        }
        // Clears stored and in-memory login state before closing every activity, so the login
        // screen opens with no session left behind.
        Preferences.signOut();
        SysPar.signOut(Utils.getContext());
        ViewManager.getInstance().finishAllActivity();
        ARouter.getInstance().build("/login/LoginActivity").withString("forcedLogoutMsg", forcedLogoutMsg).navigation();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setForegroundO(Intent intent, String data) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel =
                new NotificationChannel(
                        DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Channel importance is high, but its sound and the notification's sound are both off, so
        // the ongoing notice stays silent.
        notificationChannel.setSound(null, null); // 关闭通知声音
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(this, DEFAULT_CHANNEL_ID);
        Notification notification =
                builder.setContentTitle(getString(com.qk.common.R.string.cm_app_name))
                        .setContentText(data)
                        .setSmallIcon(com.qk.common.R.drawable.cm_ic_launcher)
                        .setSound(null) // 关闭通知声音
                        .setContentIntent(
                                PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();
        startForeground(SERVICE_NOTIFICATION_ID, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    /**
     * Registered in initPlayer, so its actions work only while the service is alive. The
     * synchronized onReceive serialises broadcasts on this receiver.
     */
    class NtfBroadcastReceiver extends BroadcastReceiver {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            if ("ACTION_START_NEW_ORDER".equals(intent.getAction())) {
                startPlayMusic();
            } else if ("ACTION_STOP_NEW_ORDER".equals(intent.getAction())) {
                stopPlayMusic();
            } else if (ACTION_USER_LOGOUT.equals(intent.getAction())) {
                // Set before stopSelf so onDestroy neither unregisters this receiver a second time
                // nor restarts the service.
                wantClose = true;
                try {
                    unregisterReceiver(broadcastReceiver);
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
                stopPlayMusic();
                stopForeground(true);
                stopSelf();
            }
        }
    }

    private NtfBroadcastReceiver broadcastReceiver;

    private void startRegisterReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new NtfBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_START_NEW_ORDER");
            intentFilter.addAction("ACTION_STOP_NEW_ORDER");
            intentFilter.addAction(ACTION_USER_LOGOUT);
            // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to the receiver.
            ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private MediaPlayer mMediaPlayer;
    private MediaPlayer mNewSysMsgMp1;
    private MediaPlayer mNewSysMsgMp2;

    private void initPlayer() {
        //开启广播接收
        startRegisterReceiver();
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), com.qk.common.R.raw.cm_new_order);
        // Non-looping, so a new-order broadcast plays the sound once until another start broadcast
        // arrives.
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setVolume(1.0f, 1.0f);
    }

    /**
     * Skips when already playing, so repeated order broadcasts do not restart the sound; start
     * itself runs on the shared thread pool.
     */
    private synchronized void startPlayMusic() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            Utils.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Timber.tag("phj").i("开启音乐播放");
                    try {
                        mMediaPlayer.start();
                    } catch (IllegalStateException e) {
                        Timber.tag("phj").e(e);
                    }
                }
            });

        }
    }

    // 关闭音乐播放
    private synchronized void stopPlayMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            Timber.tag("phj").i("关闭音乐播放");
            try {
                mMediaPlayer.stop();
                // A stopped MediaPlayer cannot start again until it is prepared, so preparing here
                // lets the next startPlayMusic call work.
                mMediaPlayer.prepare();
            } catch (IllegalStateException | IOException e) {
                Timber.tag("phj").e(e);
            }
        }
    }

    /**
     * Written by the receiver and read in onDestroy; false means the service was stopped some
     * other way and must be restarted.
     */
    boolean wantClose = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayMusic();
        // On logout the receiver was already unregistered, so it is skipped here.
        if (!wantClose && broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            }
        }
        broadcastReceiver = null;
        // All three players are released and nulled, so any late call sees null and skips
        // playback.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mNewSysMsgMp1 != null) {
            mNewSysMsgMp1.release();
            mNewSysMsgMp1 = null;
        }
        if (mNewSysMsgMp2 != null) {
            mNewSysMsgMp2.release();
            mNewSysMsgMp2 = null;
        }
        // Restarts the service after any stop that was not a logout, keeping the sockets and the
        // foreground notice alive.
        if (!wantClose) {
            //启动该service
            DaemonUtil.startServiceSafely(getApplicationContext(), NotificationService.class);
        }
    }

}
