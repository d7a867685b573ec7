/*
 * Drives video calls end to end: setUp clears the shared backend and static call state, registers
 * one user, fixes the device location and signs in through the splash and main screens. It then
 * starts NotificationService by hand so the SOS socket connects. Outgoing calls start from the
 * alarm chat's call button; incoming ones are pushed onto the socket as a JSON TRTCMessage. Each
 * test checks what the app wrote back by picking the RadioNotify messages out of the socket's
 * record and grouping them by recipient. Every screen opened through open() is kept in screens so
 * tearDown can destroy it.
 */
package com.qk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.chat.http.TRTCMessage;
import com.qk.common.constant.Constant;
import com.qk.main.MainActivity;
import com.qk.main.NotificationService;
import com.qk.server.BackendStandIn;
import com.qk.server.Chat;
import com.qk.server.Sos;
import com.qk.splash.SplashMainActivity;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Video calls: out from the alarm chat's call action to the officer on duty, and in through the
 * SOS socket (NotificationService opens the incoming-call screen). The other party is the stand-in's
 * socket: the test reads what the app sends it and pushes the other side's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Kept numeric because theOfficerRefusingEndsTheCall parses it with Integer.parseInt for the
     * TRTCMessage constructor.
     */
    private static final String USER = "31";
    /**
     * The friendId the call action is expected to target; withNoOfficerOnDutyNoCallStarts sets
     * this id off duty through Chat to make the action fail.
     */
    private static final String OFFICER = "9001";

    private BackendStandIn server;
    private Sos sos;
    private Application app;
    /**
     * Holds every activity opened through open(), in start order. screens.get(0) is the main
     * screen, which alarmChat relies on. A test that destroys a screen itself removes it from here
     * first, so tearDown does not destroy it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        // Cleared before use because signals() counts every socket message on record, so messages
        // left from an earlier test would change the counts.
        server.reset();
        sos = Sos.of(server);
        server.addUser(USER, "13800000031", "pw", "王五", "13800000031", "330102199001011234", true);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // Every media source gets the same info (duration 1000, no preparation delay), so any
        // sound the call screens play has info in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        // These static fields keep their values between tests in the same class loader, so each
        // test sets them back here; the call tests assert that callStatus moves from IDLE and back
        // to IDLE.
        SysPar.sm_ui_ID = "";
        SysPar.callStatus = CallStatus.IDLE;
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.getCustomCfgSuccess = false;
        // Runs last because sign-in needs the granted permissions, the location and the cleared
        // configuration flags set above.
        signIn();
    }

    @After
    public void tearDown() {
        // Walks backwards so the newest screen is closed first, as a back stack would close them.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        Device.closeApp();
    }

    // ------------------------------------------------------------------------------------- jobs

    @Test
    public void theChatsCallActionRingsTheOfficerAndGivesUpAfterThirtySeconds() throws Exception {
        ActivityController<ChatActivity> chat = alarmChat();
        // The button is found by its label anywhere under the chat's content view; find() returns
        // null if no Button has exactly that text.
        Device.click(find(chat.get().findViewById(R.id.content), "视频通话"));
        Intent call = Device.started(CallActivity.class);
        assertTrue(call.getBooleanExtra("isCaller", false));
        assertEquals(OFFICER, call.getStringExtra("friendId"));
        ActivityController<CallActivity> screen = open(CallActivity.class, call);
        // The caller side is already CHATTING as soon as its screen is set up, before anyone
        // answers.
        assertEquals(CallStatus.CHATTING, SysPar.callStatus);

        // The last argument of runUntil bounds the wait; the first REQUEST_CHAT must reach the
        // officer inside it.
        Device.runUntil(() -> signals(OFFICER, "REQUEST_CHAT") == 1, 5);
        Device.run(Duration.ofSeconds(25));
        // With 25 s elapsed, exactly two requests mean one at start and one repeat at 20 s, and no
        // third yet.
        assertEquals("sent at 0 s and 20 s", 2, signals(OFFICER, "REQUEST_CHAT"));
        assertFalse(screen.get().isFinishing());
        Device.run(Duration.ofSeconds(6));
        // The extra 6 s takes the total past 30 s, and the screen finishes by itself.
        assertTrue("nobody answered in 30 s", screen.get().isFinishing());
        screens.remove(screen);
        screen.pause().stop().destroy();
        // The LEAVE to the officer and the return to IDLE are checked only after the screen is
        // destroyed.
        Device.runUntil(() -> signals(OFFICER, "LEAVE") == 1, 5);
        assertEquals(CallStatus.IDLE, SysPar.callStatus);
    }

    @Test
    public void anIncomingCallRingsAndIsRefusedAfterThirtySeconds() throws Exception {
        ActivityController<ReceiveActivity> ring = incomingCall("u7", "赵六");
        assertEquals("赵六", ((TextView) ring.get().findViewById(R.id.received_call_tip)).getText().toString());
        // At 29 s no refusal may have gone out yet; 2 more seconds crosses 30 s, and then exactly
        // one REJECT_PROACTIVE must reach the caller.
        Device.run(Duration.ofSeconds(29));
        assertEquals(0, signals("u7", "REJECT_PROACTIVE"));
        Device.run(Duration.ofSeconds(2));
        Device.runUntil(() -> signals("u7", "REJECT_PROACTIVE") == 1, 5);
        // The refusal names this user as senderId, so the caller can tell who refused.
        assertEquals(USER, lastSignal("u7").get("senderId").getAsString());
        assertTrue(ring.get().isFinishing());
    }

    @Test
    public void acceptingOpensTheCallAndHangingUpTellsTheCaller() throws Exception {
        ActivityController<ReceiveActivity> ring = incomingCall("u7", "赵六");
        // Accepting sends RECEIVED to the caller and opens CallActivity as the callee (isCaller
        // false), with SysPar.chattingFriendId set to the caller.
        Device.click(ring.get().findViewById(R.id.receive));
        Device.runUntil(() -> signals("u7", "RECEIVED") == 1, 5);
        Intent call = Device.started(CallActivity.class);
        assertFalse(call.getBooleanExtra("isCaller", true));
        assertEquals("u7", call.getStringExtra("friendId"));
        ActivityController<CallActivity> screen = open(CallActivity.class, call);
        assertEquals("u7", SysPar.chattingFriendId);

        // The hang-up button is searched for from the window's decor view, not from R.id.content.
        Device.click(find(screen.get().getWindow().getDecorView(), "挂断"));
        assertTrue(screen.get().isFinishing());
        screens.remove(screen);
        screen.pause().stop().destroy();
        Device.runUntil(() -> signals("u7", "LEAVE") == 1, 5);
        assertEquals(CallStatus.IDLE, SysPar.callStatus);
    }

    // ------------------------------------------------------------------------- rules the jobs rest on

    @Test
    public void theOfficerRefusingEndsTheCall() throws Exception {
        ActivityController<ChatActivity> chat = alarmChat();
        Device.click(find(chat.get().findViewById(R.id.content), "视频通话"));
        ActivityController<CallActivity> screen = open(CallActivity.class, Device.started(CallActivity.class));
        Device.runUntil(() -> signals(OFFICER, "REQUEST_CHAT") == 1, 5);
        // The third constructor argument is the sender (incomingCall shows it arriving as
        // senderId), so this refusal comes from the officer. It is pushed onto this user's socket
        // as JSON.
        TRTCMessage no = new TRTCMessage(true, Integer.parseInt(USER), OFFICER, TRTCMessage.Action.REJECT_PROACTIVE);
        sos.pushTo(USER, new Gson().toJson(no));
        Device.runUntil(() -> screen.get().isFinishing(), 5);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void withNoOfficerOnDutyNoCallStarts() throws Exception {
        Chat.of(server).setOnDuty(OFFICER, false);
        ActivityController<ChatActivity> chat = alarmChat();
        Device.click(find(chat.get().findViewById(R.id.content), "视频通话"));
        // Waits for any toast that contains the officer word, then checks the whole text, so an
        // unrelated earlier toast cannot end the wait.
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("警员"), 5);
        assertEquals("当前没有可接听警员,请直接拨打110", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The stored user signs in at the splash; the main screen and its notification service (the SOS socket) run. */
    private void signIn() throws Exception {
        // The stored user lets the splash skip the login form. The splash only starts
        // MainActivity, so its intent is reopened through open(), which makes the main screen
        // screens.get(0).
        Device.storeUser(USER);
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        Intent next = Device.started(MainActivity.class);
        splash.pause().stop().destroy();
        open(MainActivity.class, next);
        Device.run(Duration.ofMillis(300));
        // Waits until the app has loaded its custom configuration; the call action depends on the
        // main screen being fully set up.
        Device.runUntil(() -> Constant.getCustomCfgSuccess, 3);
        Intent service;
        // Drains Robolectric's queue of started services until NotificationService turns up; if
        // the queue runs out first, service is null and the assertion below fails.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (NotificationService.class.getName().equals(service.getComponent().getClassName())) break;
        }
        assertNotNull("the main screen starts the notification service", service);
        // Robolectric only records startService, so the service is built, created and given a
        // start command here.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        // Sign-in counts as done once the SOS socket lists this user as connected.
        Device.runUntil(() -> sos.socketUsers().contains(USER), 8);
    }

    /** A net alarm on the SOS page opens the alarm chat. */
    private ActivityController<ChatActivity> alarmChat() throws Exception {
        // Idling the main looper before and after the click lets the main screen finish pending
        // work and then show the confirmation dialog; its positive button raises the net alarm
        // that starts ChatActivity.
        shadowOf(Looper.getMainLooper()).idle();
        screens.get(0).get().findViewById(com.evlevia.sosjj.R.id.imageView2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ActivityController<ChatActivity> chat = open(ChatActivity.class, Device.started(ChatActivity.class));
        Device.run(Duration.ofMillis(300));
        return chat;
    }

    /** Another user calls: the call message reaches this app's socket and its ringing screen opens. */
    private ActivityController<ReceiveActivity> incomingCall(String caller, String nick) throws Exception {
        // The third argument becomes senderId, which the ring intent's "data" parcel must carry
        // back; senderNick is the name the ring screen shows.
        TRTCMessage call = new TRTCMessage(true, 7, caller, TRTCMessage.Action.REQUEST_CHAT);
        call.senderNick = nick;
        sos.pushTo(USER, new Gson().toJson(call));
        Intent ring = Device.started(ReceiveActivity.class);
        assertEquals(caller, ((TRTCMessage) ring.getParcelableExtra("data")).senderId);
        return open(ReceiveActivity.class, ring);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // tracked.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    /** Call signals (RadioNotify) the app sent to this user with this action. */
    private int signals(String to, String action) {
        int n = 0;
        // Counts only the signals to this recipient whose action field equals the given name
        // exactly.
        for (JsonObject m : signalsTo(to)) if (action.equals(m.get("action").getAsString())) n++;
        return n;
    }

    private JsonObject lastSignal(String to) {
        List<JsonObject> all = signalsTo(to);
        // Throws IndexOutOfBoundsException when nothing was sent to this recipient.
        return all.get(all.size() - 1);
    }

    private List<JsonObject> signalsTo(String to) {
        List<JsonObject> out = new ArrayList<>();
        for (String text : sos.socketMessages()) {
            // Cheap text filter: only RadioNotify messages are parsed, so other socket traffic
            // never goes through the JSON parser.
            if (!text.contains("RadioNotify")) continue;
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            // Only the first entry of NotifyArry is taken as the recipient; the NotifyMessage
            // object inside is what the tests read.
            if (to.equals(m.getAsJsonArray("NotifyArry").get(0).getAsString())) out.add(m.getAsJsonObject("NotifyMessage"));
        }
        return out;
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first Button whose text equals the label exactly, or
        // null when none matches.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
