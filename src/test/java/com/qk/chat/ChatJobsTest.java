/*
 * Checks the alarm chat after a net alarm: openAlarmChat signs in through the splash and main
 * screens, confirms the alarm dialog and lets the officer reply on the backend through Chat before
 * ChatActivity is built. Tests then use the input bar: they type text, or tap an action and answer
 * the request it starts for a result with a file. Each test reads the backend's alarm messages and
 * uploads to check what was sent, and lays the RecyclerView out to tap items. The screen and main
 * fields are filled by openAlarmChat and destroyed in tearDown.
 */
package com.qk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.activity.FullImageActivity;
import com.evlevia.sosjj.activity.LocationBackGroundActivity;
import com.evlevia.sosjj.activity.VideoViewActivity;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.enity.FullImageInfo;
import com.evlevia.sosjj.fragment.MyLocationFragment;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.main.MainActivity;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The alarm chat as the SOS page opens it after a net alarm, against the backend stand-in (the
 * officer's side through Chat). Conscrypt off: the file upload makes its own TLS context on the
 * platform's default trust store, which is the JVM's here.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatJobsTest {
    private static final String USER = "u13";

    private BackendStandIn server;
    private Chat chat;
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * Both stay null until openAlarmChat runs, which is why tearDown checks them before
     * destroying.
     */
    private ActivityController<ChatActivity> screen;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        chat = Chat.of(server);
        server.addUser(USER, "13800000013", "pw", "李四", "13800000013", "330102199001011234", true);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        SysPar.sm_ui_ID = "";
        // Static values survive between tests in the same class loader, so the city, the default
        // backend config, the last area code and the config-loaded flag are cleared here.
        SysPar.cityBean = null;
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.LAST_AD_CODE = "";
        Constant.getCustomCfgSuccess = false;
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        Device.closeApp();
    }

    // ------------------------------------------------------------------------------------- jobs

    @Test
    public void theAlarmChatShowsTheOfficersLineTakesTextAndMarksItRead() throws Exception {
        openAlarmChat("请说明您的情况");
        // Opening the chat publishes "0" on the unread-alarm channel before the officer's line has
        // loaded.
        assertEquals("0", LiveDataBus.get().getChannel("update_alarm_unread_num", String.class).getValue());
        Device.runUntil(() -> list().getAdapter().getItemCount() == 1, 5);
        assertEquals("请说明您的情况", itemText(0, R.id.chat_item_content));
        // The officer's message is marked read on the backend, and the alarm's unread count there
        // drops to 0.
        Device.runUntil(() -> chat.alarmMessages(USER).get(0).read, 5);
        assertEquals(0, Sos.of(server).alarms(USER).get(0).unread);

        // A null text matches the first EditText of any content.
        EditText input = find(root(), EditText.class, null);
        input.setText("我在椒江区");
        Device.click(find(root(), Button.class, "发送"));
        Device.runUntil(() -> list().getAdapter().getItemCount() == 2, 5);
        Chat.Message sent = chat.alarmMessages(USER).get(1);
        assertEquals(USER, sent.from);
        assertEquals("我在椒江区", sent.content);
        // The user's own message uses the right-hand item type, and the input is emptied once the
        // text is sent.
        assertEquals(ChatFragment.CHAT_ITEM_TYPE_RIGHT, list().getAdapter().getItemViewType(1));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedSentAndOpensFullScreen() throws Exception {
        openAlarmChat("请发一张现场照片");
        File picked = new File(app.getCacheDir(), "scene.jpg");
        // Known bytes let the test compare the uploaded file with what was picked.
        Files.write(picked.toPath(), "JPEG scene".getBytes(StandardCharsets.US_ASCII));
        Intent pick = act("相册");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers RESULT_OK with the picked file's uri as data.
        answer(pick, new Intent().setData(Uri.fromFile(picked)));
        Chat.Message sent = sentByUser();
        // "2" is the type the app gives to pictures; the video test expects "1".
        assertEquals("2", sent.rdType);
        // The message content is the upload's key on the backend, so upload(content) returns the
        // stored bytes.
        assertEquals("JPEG scene", new String(Sos.of(server).upload(sent.content).bytes, StandardCharsets.US_ASCII));

        Device.runUntil(() -> list().getAdapter().getItemCount() == 2, 5);
        Device.click(item(1).findViewById(R.id.chat_item_image));
        Intent full = Device.started(FullImageActivity.class);
        // The full-screen viewer gets the same URL inside a FullImageInfo under "data".
        assertEquals(sent.content, ((FullImageInfo) full.getParcelableExtra("data")).getImageUrl());
        Robolectric.buildActivity(FullImageActivity.class, full).setup().pause().stop().destroy();
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSent() throws Exception {
        openAlarmChat("请拍照");
        Intent take = act("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera app writes the file behind the FileProvider's uri (external cache).
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // "external_cache" is the first path segment of the provider uri, so the file is written
        // under the app's external cache dir with the uri's last segment as its name.
        assertEquals("external_cache", out.getPathSegments().get(0));
        Files.write(new File(app.getExternalCacheDir(), out.getLastPathSegment()).toPath(),
                "JPEG photo".getBytes(StandardCharsets.US_ASCII));
        // The capture answers with no data; the app reads the photo from the EXTRA_OUTPUT file it
        // named itself.
        answer(take, null);
        Chat.Message sent = sentByUser();
        assertEquals("2", sent.rdType);
        assertEquals("JPEG photo", new String(Sos.of(server).upload(sent.content).bytes, StandardCharsets.US_ASCII));
    }

    @Test
    public void aShotVideoIsSentAndPlaysOnATap() throws Exception {
        openAlarmChat("请拍一段视频");
        File shot = new File(app.getCacheDir(), "shot.mp4");
        Files.write(shot.toPath(), "MP4 video".getBytes(StandardCharsets.US_ASCII));
        Intent record = act("录像");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        answer(record, new Intent().setData(Uri.fromFile(shot)));
        Chat.Message sent = sentByUser();
        assertEquals("1", sent.rdType);

        Device.runUntil(() -> list().getAdapter().getItemCount() == 2, 5);
        Device.click(item(1).findViewById(R.id.chat_item_video));
        Intent play = Device.started(VideoViewActivity.class);
        // The player gets the URL through the static SysPar.videoUrl, not through the intent.
        assertEquals(sent.content, SysPar.videoUrl);
        Robolectric.buildActivity(VideoViewActivity.class, play).setup().pause().stop().destroy();
    }

    @Test
    public void theMenuShowsMyLocationAndClearsTheChat() throws Exception {
        openAlarmChat("收到");
        Device.runUntil(() -> list().getAdapter().getItemCount() == 1, 5);
        // The itemwdwz menu entry opens LocationBackGroundActivity, which must host
        // MyLocationFragment in fragment_content.
        shadowOf(screen.get()).clickMenuItem(R.id.itemwdwz);
        Intent where = Device.started(LocationBackGroundActivity.class);
        ActivityController<LocationBackGroundActivity> location = Robolectric.buildActivity(LocationBackGroundActivity.class, where).setup();
        assertTrue(((FragmentActivity) location.get()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content) instanceof MyLocationFragment);
        location.pause().stop().destroy();

        // The itemyjqc menu entry empties the list and marks the officer's message deleted on the
        // backend.
        shadowOf(screen.get()).clickMenuItem(R.id.itemyjqc);
        Device.runUntil(() -> list().getAdapter().getItemCount() == 0, 5);
        assertTrue(chat.alarmMessages(USER).get(0).deleted);
    }

    // ---------------------------------------------------------------------------------- helpers

    /** Signs in at the splash, raises a net alarm on the SOS page; the officer answers; the chat it opens is started. */
    private void openAlarmChat(String officerSays) throws Exception {
        Device.storeUser(USER);
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        Intent next = Device.started(MainActivity.class);
        splash.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Device.run(Duration.ofMillis(300));
        Device.runUntil(() -> Constant.getCustomCfgSuccess, 3);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(com.evlevia.sosjj.R.id.imageView2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent open = Device.started(ChatActivity.class);
        // The intent must carry "0" as presenter.
        assertEquals("0", open.getStringExtra("presenter"));
        // The officer replies before ChatActivity is built, so the reply is already on the backend
        // when the chat first loads its messages.
        chat.policeReply(USER, officerSays);
        screen = Robolectric.buildActivity(ChatActivity.class, open).setup();
        Device.run(Duration.ofMillis(300));
    }

    /** Taps an action of the input bar; returns the activity it starts for a result. */
    private Intent act(String title) {
        Device.click(find(root(), Button.class, title));
        // Returns the intent the screen started for a result; the tap must start one, or this
        // throws a NullPointerException.
        return shadowOf(screen.get()).getNextStartedActivityForResult().intent;
    }

    /** The other app answers the chat screen's request. */
    private void answer(Intent request, Intent data) {
        // Delivers the result to the chat screen's onActivityResult with the request's own code,
        // the way the other app would reply.
        shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, data);
    }

    private Chat.Message sentByUser() throws Exception {
        // Two messages means the officer's reply plus the one the user just sent; the wait is
        // bounded at 8 because the upload comes first.
        Device.runUntil(() -> chat.alarmMessages(USER).size() == 2, 8);
        List<Chat.Message> all = chat.alarmMessages(USER);
        assertEquals(2, all.size());
        return all.get(1);
    }

    private View root() {
        return screen.get().findViewById(R.id.content);
    }

    private RecyclerView list() {
        return screen.get().findViewById(R.id.messageListView);
    }

    private View item(int position) {
        RecyclerView list = list();
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at 720
        // by 1280 to bind view holders. A position with no bound holder still gives null, and
        // .itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String itemText(int position, int id) {
        return ((TextView) item(position).findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // With a non-null text the view is cast to TextView, so text is only passed for TextView
        // types such as Button.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
