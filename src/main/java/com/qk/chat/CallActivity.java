/*
 * Runs a one-to-one call screen on top of the TRTC room activity and keeps the shared SysPar call
 * state and the peer informed. When this side places the call, a 30-second timer starts on room
 * entry, resends the call request over the socket until the friend acknowledges it, and closes the
 * screen if the friend never joins. Peer joins cancel the timer, while peer exits, rejections and
 * closing the activity end the call, with a LEAVE message sent on close.
 */
package com.qk.chat;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;
import com.qk.chat.http.P2PSocketMsg;
import com.qk.chat.http.TRTCMessage;
import com.tencent.liteav.demo.trtc.TRTCMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/chat/CallActivity")
public class CallActivity extends TRTCMainActivity {
    /**
     * Set by a RECEIVED event; once true, sendCallReq stops resending.
     */
    private boolean isFriendReceived = false;

    /**
     * Set when the peer joins; stops the timer's timeout and implicit rejections from closing the
     * screen.
     */
    private boolean friendEnteredRoom;

    private Gson gson;

    private String friendId;
    private CountDownTimer countDownTimer;
    private boolean isCaller;

    /**
     * Sends nothing without a friend ID or after the friend acknowledged; relies on gson created
     * in onActivityCreate.
     */
    private void sendCallReq() {
        if (!TextUtils.isEmpty(friendId) && !isFriendReceived) {
            P2PSocketMsg p2PSocketMsg = new P2PSocketMsg(trtcMessage, friendId);
            SysPar.sosSocketUtil.sendMsg(gson.toJson(p2PSocketMsg));

        }
    }

    @Override
    public void onActivityCreate() {
        gson = new Gson();
        SysPar.callStatus = CallStatus.CHATTING;
        Intent intent = getIntent();
        isCaller = intent.getBooleanExtra("isCaller", false);
        friendId = intent.getStringExtra("friendId");
        SysPar.chattingFriendId = friendId;
        // Only the caller gets a timer; for the callee countDownTimer stays null, so the null
        // checks below skip it.
        if (isCaller) {
            /*
            主动通话，监听好友不接听、忙线自动结束通话
             */
            countDownTimer = new CountDownTimer(30000, 10000) {

                int tickCount = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks counted 0, 1, 2… send on tick 0 and from tick 2 on, so tick 1 is
                    // skipped between the first request and the resend.
                    if ((0 == tickCount) || (2 <= tickCount)) {
                        sendCallReq();
                    }
                    tickCount++;
                }

                @Override
                public void onFinish() {
                    // Timeout only ends the call if the friend never entered the room.
                    if (!friendEnteredRoom) {
                        finish();
                    }
                }
            };
        }
    }

    @Override
    public void onActivityClose() {
        SysPar.callStatus = CallStatus.IDLE;
        // Reuses the inherited trtcMessage, switching its action to LEAVE before sending it to the
        // friend.
        trtcMessage.action = TRTCMessage.Action.LEAVE;
        P2PSocketMsg p2PSocketMsg = new P2PSocketMsg(trtcMessage, friendId);
        SysPar.sosSocketUtil.sendMsg(gson.toJson(p2PSocketMsg));
    }


    @Override
    public void onEnterRoom() {
        if (countDownTimer != null) {
            // Timer starts only after this side is in the room, so the 30 seconds count from room
            // entry.
            countDownTimer.start();
        }
    }

    @Override
    public void onUserEnter() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        friendEnteredRoom = true;
    }

    @Override
    public void onUserExit() {
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TRTCMessage msg) {
        // A proactive rejection ends the call from anyone, but an implicit one only counts if it
        // comes from this friend before they joined.
        if (TRTCMessage.Action.REJECT_PROACTIVE == msg.action) {
            finish();
        } else if (TRTCMessage.Action.RECEIVED == msg.action) {
            isFriendReceived = true;
        } else if (TRTCMessage.Action.REJECT_IMPLICIT == msg.action
                && msg.senderId.equals(friendId) && !friendEnteredRoom) {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        /*
        注册event bus，接收后台的信息
         */
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so events arrive only between onStart and
        // onStop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops a pending onFinish from calling finish after the activity is gone.
            countDownTimer.cancel();
        }
    }
}
