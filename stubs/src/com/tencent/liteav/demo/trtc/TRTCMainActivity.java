// Stand-in for the call screen of Tencent's TRTC demo as this app customised it (the demo activity is
// not in the SDK, and the SDK itself needs native libraries, a camera, a microphone and Tencent's
// servers). It enters the room named by the call message ("data" extra, a TRTCMessage) and tells the
// subclass as the customised screen does: onActivityCreate, onEnterRoom, onUserEnter / onUserExit of
// the other party, onActivityClose when the screen ends. Rooms are kept in this process only; no
// audio or video flows. The hang-up button ("挂断") ends the call.
package com.tencent.liteav.demo.trtc;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.chat.RoomListener;
import com.qk.chat.http.TRTCMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCMainActivity extends Activity implements RoomListener {
    private static final Map<Integer, List<TRTCMainActivity>> ROOMS = new HashMap<>();

    protected TRTCMessage trtcMessage;
    private TextView statusView;
    private boolean inRoom;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trtcMessage = getIntent().getParcelableExtra("data");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        statusView = new TextView(this);
        statusView.setText("正在等待对方接听");
        root.addView(statusView);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        setContentView(root);
        onActivityCreate();
        enterRoom();
    }

    private void enterRoom() {
        if (trtcMessage == null) return;
        List<TRTCMainActivity> others;
        synchronized (ROOMS) {
            List<TRTCMainActivity> room = ROOMS.get(trtcMessage.roomId);
            if (room == null) ROOMS.put(trtcMessage.roomId, room = new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
        }
        inRoom = true;
        onEnterRoom();
        for (TRTCMainActivity o : others) {
            o.remoteEntered();
            remoteEntered();
        }
    }

    private void exitRoom() {
        if (!inRoom) return;
        inRoom = false;
        List<TRTCMainActivity> others;
        synchronized (ROOMS) {
            List<TRTCMainActivity> room = ROOMS.get(trtcMessage.roomId);
            room.remove(this);
            others = new ArrayList<>(room);
            if (room.isEmpty()) ROOMS.remove(trtcMessage.roomId);
        }
        for (TRTCMainActivity o : others) o.remoteExited();
    }

    private void remoteEntered() {
        statusView.setText("通话中");
        onUserEnter();
    }

    private void remoteExited() {
        statusView.setText("对方已挂断");
        onUserExit();
    }

    @Override
    protected void onDestroy() {
        if (!closed) {
            closed = true;
            exitRoom();
            onActivityClose();
        }
        super.onDestroy();
    }

    public void onActivityCreate() {
    }

    public void onActivityClose() {
    }

    @Override
    public void onEnterRoom() {
    }

    @Override
    public void onUserEnter() {
    }

    @Override
    public void onUserExit() {
    }
}
