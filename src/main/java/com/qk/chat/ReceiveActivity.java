/*
 * Incoming-call screen: it shows the caller's avatar and nickname from a TRTCMessage intent extra.
 * It answers by sending a copy of that message back over the socket to the original sender, with
 * the action set to reject or received. Accepting also opens CallActivity as the callee. The
 * screen closes after either button, on a LEAVE event received through EventBus while started, or
 * after 30 seconds by clicking refuse itself.
 */
package com.qk.chat;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;
import com.qk.chat.http.P2PSocketMsg;
import com.qk.chat.http.TRTCMessage;
import com.qk.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/chat/ReceiveActivity")
public class ReceiveActivity extends BaseActivity {

    @BindView(R2.id.friend_avatar)
    ImageView friendAvatar;
    @BindView(R2.id.received_call_tip)
    TextView receivedCallTip;
    @BindView(R2.id.receive)
    TextView receive;
    @BindView(R2.id.refuse)
    TextView refuse;

    Gson gson;

    /**
     * The invitation from the "data" extra; replies are built from clones, so this object reaches
     * CallActivity with its original sender and action.
     */
    private TRTCMessage srcMessage;

    /**
     * Cancelled in onDestroy, so it cannot click refuse after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_receive_layout);
        ButterKnife.bind(this);
        gson = new Gson();
        srcMessage = getIntent().getParcelableExtra("data");
        //头像
        RequestOptions myOptions = new RequestOptions()
                .error(R.drawable.cm_ic_launcher)
                .placeholder(R.drawable.cm_ic_launcher);

        Glide.with(this)
                .load(srcMessage.senderAvatarUrl)
                .apply(myOptions)
                .into(friendAvatar);
        //电话信息提示
        receivedCallTip.setText(srcMessage.senderNick);
        // This runs 30 s with 3 s ticks that do nothing; at the end it taps the refuse view.
        countDownTimer = new CountDownTimer(30000L, 3000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                refuse.performClick();
            }
        }.start();
    }

    @OnClick({R2.id.refuse, R2.id.receive})
    public void onViewClicked(View view) {
        // The clone keeps the call fields; only senderId changes, to the local user's id.
        TRTCMessage reply = srcMessage.clone();
        reply.senderId = SysPar.sm_ui_ID;
        int viewId = view.getId();
        if (viewId == R.id.refuse) {
            reply.action = TRTCMessage.Action.REJECT_PROACTIVE;
            // Wraps the reply addressed to the caller and sends it as JSON through the shared
            // socket.
            P2PSocketMsg p2PSocketMsg = new P2PSocketMsg(reply, srcMessage.senderId);
            SysPar.sosSocketUtil.sendMsg(gson.toJson(p2PSocketMsg));
        } else if (viewId == R.id.receive) {
            reply.action = TRTCMessage.Action.RECEIVED;
            P2PSocketMsg p2PSocketMsg = new P2PSocketMsg(reply, srcMessage.senderId);
            SysPar.sosSocketUtil.sendMsg(gson.toJson(p2PSocketMsg));
            ARouter.getInstance()
                    .build("/chat/CallActivity")
                    .withBoolean("isCaller", false)
                    .withString("friendId", srcMessage.senderId)
                    .withParcelable("data", srcMessage)
                    .navigation();
        }
        // Every click path closes the screen.
        finish();
    }

    /**
     * 对方离开时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TRTCMessage event) {
        // Other actions are ignored.
        if (TRTCMessage.Action.LEAVE == event.action) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a LEAVE that arrives while stopped is not
        // seen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

}
