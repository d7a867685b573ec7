/*
 * Opens the call screen to start an outgoing audio or video call, attaching a chat-request message
 * built from the signed-in user's ID. initAVChatKit must run first and keeps only the application
 * context, so call can still navigate when it is passed no activity.
 */
package com.qk.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.chat.http.TRTCMessage;

/**
 * 音视频通话：由 MsgApplication、CallAction 按类名调用。通话信令走 SOS 的 socket，画面是 CallActivity
 */
public class NimUtil {
    private static Context appContext;

    public NimUtil() {
    }

    public void initAVChatKit(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 呼叫 callee；callType 1 视频，其他为语音
     */
    public void call(Activity activity, String callee, Integer callType) {
        // A callType of 1 sets the video flag; null or any other value gives a voice call.
        TRTCMessage trtcMessage = new TRTCMessage(callType != null && callType == 1, Integer.valueOf(SysPar.sm_ui_ID), SysPar.sm_ui_ID, TRTCMessage.Action.REQUEST_CHAT);
        // NEW_TASK lets navigation start from the application context when activity is null;
        // SINGLE_TOP reuses a call screen already on top instead of stacking a second one.
        ARouter.getInstance().build("/chat/CallActivity").withBoolean("isCaller", true).withString("friendId", callee)
                .withParcelable("data", trtcMessage).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity != null ? activity : appContext);
    }
}
