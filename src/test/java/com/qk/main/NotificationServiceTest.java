/*
 * Tests NotificationService once a stored user has signed in. setUp resets the shared server,
 * wraps it in Sos to reach its sockets, grants permissions, makes every media source playable,
 * sets the call status to idle, adds user u6, signs in through MainActivity and then builds the
 * service from the start intent MainActivity recorded. Tests push system messages, forced-logout
 * notices, call requests and SOS messages through Sos, then check notifications, started
 * activities, LiveDataBus channels, SysPar, Preferences and the messages the app sends back. Most
 * tests first wait until the server lists u6 among its socket users, so the pushes go to a
 * connected socket. tearDown closes the app after each test.
 */
package com.qk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.fragment.SosJJMainFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.chat.CallStatus;
import com.qk.chat.http.TRTCMessage;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Sos;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The notification service after sign-in: its sockets to the stand-in and what it does with their messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Server-side access to socket users, pushed messages and the app's outgoing messages.
     */
    private Sos sos;
    private Application app;
    /**
     * The main screen, kept so tests can deliver new intents to it and check whether it finishes.
     */
    private ActivityController<MainActivity> main;
    /**
     * The service built from MainActivity's start intent; its shadow reports the foreground
     * notification and stopSelf.
     */
    private ServiceController<NotificationService> service;

    @Before
    public void setUp() throws Exception {
        BackendStandIn server = BackendStandIn.shared();
        server.reset();
        sos = Sos.of(server);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // The device plays the app's sounds (the service loads them when it starts).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // callStatus is static and one test sets it to CHATTING, so it is reset here before each
        // test.
        SysPar.callStatus = CallStatus.IDLE;
        server.addUser("u6", "13800000006", "pw6", "李四", "13800000006", "330102199001011234", true);
        // Sign-in must come first: the service is only found once MainActivity has asked for it to
        // be started.
        main = signIn("u6");
        service = startedService();
    }

    @After
    public void tearDown() {
        // Closes the app so the service and sockets of one test do not carry into the next.
        Device.closeApp();
    }

    @Test
    public void afterSignInTheServiceRunsInTheForegroundAndTheServerKnowsTheUser() throws Exception {
        // The socket connects in the background, so the test waits up to 8 for the server to list
        // the user.
        Device.runUntil(() -> sos.socketUsers().contains("u6"), 8);
        assertTrue(sos.socketUsers().contains("u6"));
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        // The service shows a running notice while it runs in the foreground.
        assertEquals("一键报警正在运行", running.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aSystemMessageIsNotifiedAndTappingItOpensTheMainScreen() throws Exception {
        // System messages are addressed to the platform service name from the signed-in user's
        // info, not to the user id.
        String platName = SysPar.userInfo.getHlyuser().getPlatServiceName();
        // pushTo returns how many sockets received the message, so it is retried until one has,
        // which means the app is connected.
        Device.runUntil(() -> sos.pushTo("全域惠乐游", platName, "{\"MsgType\":\"1\"}") > 0, 8);

        // The system message must be posted as notification 12349 with the system-message title.
        Device.runUntil(() -> notifications().getNotification(12349) != null, 5);
        Notification n = notifications().getNotification(12349);
        assertEquals("系统消息", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content PendingIntent makes the app start the activity it holds.
        n.contentIntent.send();
        Intent next = Device.nextStartedActivity(3);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The running main screen (singleTop) takes the intent and keeps its SOS page.
        Fragment page = sosPage();
        main.newIntent(next);
        // The running screen must take the new intent as its own rather than a second MainActivity
        // being created.
        assertSame(next, main.get().getIntent());
        assertNotNull(page);
        assertSame(page, sosPage());
    }

    @Test
    public void aLoginFromAnotherDeviceSignsOutToTheLoginScreenWithTheServersMessage() throws Exception {
        Device.runUntil(() -> sos.socketUsers().contains("u6"), 8);
        // The device id and MAC differ from this device's, so the notice counts as a login from
        // elsewhere.
        sos.pushForcedLogout("u6", "another-device", "02:00:00:00:00:09", "您的账号已在其他设备登录");

        Intent next = Device.nextStartedActivity(5);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录", next.getStringExtra("forcedLogoutMsg"));
        // Forced logout clears the user in SysPar and the stored user id, so the next start has no
        // auto-login.
        assertNull(SysPar.userInfo);
        assertEquals("", Preferences.getUserId());
        assertTrue(main.get().isFinishing());
        assertTrue("the logout broadcast stops the service", shadowOf(service.get()).isStoppedBySelf());
        // The socket closes asynchronously, so the test waits up to 3 for the server to drop the
        // user.
        Device.runUntil(() -> !sos.socketUsers().contains("u6"), 3);
        assertFalse(sos.socketUsers().contains("u6"));
    }

    @Test
    public void aCallDuringACallIsRejectedBackToTheCaller() throws Exception {
        Device.runUntil(() -> sos.socketUsers().contains("u6"), 8);
        SysPar.callStatus = CallStatus.CHATTING; // as the call screen leaves it
        // A chat request from u7 for room 8, which the reply must name back.
        TRTCMessage call = new TRTCMessage(true, 8, "u7", TRTCMessage.Action.REQUEST_CHAT);
        sos.pushTo("u6", new Gson().toJson(call));

        Device.runUntil(() -> reply() != null, 5);
        JsonObject reply = reply();
        // NotifyArry lists the recipients, so the rejection must go back to the caller u7 only.
        assertEquals("u7", reply.getAsJsonArray("NotifyArry").get(0).getAsString());
        JsonObject answer = reply.getAsJsonObject("NotifyMessage");
        assertEquals("REJECT_IMPLICIT", answer.get("action").getAsString());
        assertEquals("u6", answer.get("senderId").getAsString());
        // The room id must echo the request's room so the caller can match the rejection.
        assertEquals(8, answer.get("roomId").getAsInt());
    }

    // ------------------------------------------------------------------------- rules the jobs rest on

    @Test
    public void sosMessageTypesReloadTheAlarmStatusAndFlagNewMessages() throws Exception {
        Device.runUntil(() -> sos.socketUsers().contains("u6"), 8);
        MutableLiveData<Boolean> reload = LiveDataBus.get().getChannel(Constant.RELOAD_ALARM_STATUS, Boolean.class);
        MutableLiveData<Object> newMsg = LiveDataBus.get().getChannel("HAVE_NEW_MSG");
        // Both channels start at false so the waits below only succeed once a message has changed
        // them.
        reload.setValue(false);
        newMsg.setValue(false);

        // Type 2 reloads the alarm status but leaves the new-message flag false; type 6 below does
        // both.
        sos.pushSosMessage("u6", "2", "报警状态已更新");
        Device.runUntil(() -> reload.getValue(), 5);
        assertEquals(true, reload.getValue());
        assertEquals(false, newMsg.getValue());

        // Reload is cleared again so the second wait proves the type 6 message set it.
        reload.setValue(false);
        sos.pushSosMessage("u6", "6", "您有新的回复");
        Device.runUntil(() -> reload.getValue(), 5);
        assertEquals(true, reload.getValue());
        assertEquals(true, newMsg.getValue());
    }

    @Test
    public void aLogoutNoticeNamingThisDeviceIsIgnored() throws Exception {
        Device.runUntil(() -> sos.socketUsers().contains("u6"), 8);
        MutableLiveData<Object> newMsg = LiveDataBus.get().getChannel("HAVE_NEW_MSG");
        newMsg.setValue(false);

        // The notice names this device's own id and MAC, so the app must take no action on it.
        sos.pushForcedLogout("u6", SysPar.deviceId, SysPar.MAC, "您的账号已在其他设备登录");
        sos.pushSosMessage("u6", "6", "您有新的回复"); // handled after the notice, in order
        // Messages are handled in order, so once the flag set by the second message is true the
        // logout notice has already been handled.
        Device.runUntil(() -> Boolean.TRUE.equals(newMsg.getValue()), 5);
        assertEquals(true, newMsg.getValue());
        assertEquals("u6", SysPar.userInfo.getSm_ui_ID());
        assertEquals("u6", Preferences.getUserId());
        assertFalse(main.get().isFinishing());
        // The service must still be running, so it did not treat the notice as a logout.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    // ---------------------------------------------------------------------------------------------

    /** The main screen's SOS page (a page of its pager). */
    private Fragment sosPage() {
        // Searches the main screen's fragments for the SOS page and returns null if none is
        // attached.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SosJJMainFragment) {
                return f;
            }
        }
        return null;
    }

    /** The stored user signs in as the app starts (splash auto-login), which opens the main screen. */
    private static ActivityController<MainActivity> signIn(String userId) throws InterruptedException {
        // The intent from Device.signInAtStart stores the user so the start signs in
        // automatically; running the device for 500 ms lets the main screen start its services.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, Device.signInAtStart(userId)).setup();
        Device.run(Duration.ofMillis(500));
        return screen;
    }

    /** The notification service as the main screen started it. */
    private ServiceController<NotificationService> startedService() {
        Intent started;
        // Drains the queue of started services until NotificationService is found; any other
        // service started before it is skipped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (NotificationService.class.getName().equals(started.getComponent().getClassName())) {
                // The service is created and given a start command with flags 0 and start id 1, as
                // the system would deliver it.
                return Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
            }
        }
        // Reached only when the queue empties without a NotificationService start.
        throw new AssertionError("the main screen started no notification service");
    }

    private ShadowNotificationManager notifications() {
        // The Robolectric shadow of the notification manager, used to look up posted notifications
        // by id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The app's last RadioNotify message to the stand-in (a call signal to another user), or null. */
    private JsonObject reply() {
        // Scans every message the app sent and keeps the last one containing RadioNotify, so later
        // replies win over earlier ones.
        JsonObject last = null;
        for (String m : sos.socketMessages()) {
            // Only messages containing RadioNotify are parsed as JSON, so other traffic in any
            // format is skipped.
            if (m.contains("RadioNotify")) last = JsonParser.parseString(m).getAsJsonObject();
        }
        return last;
    }
}
