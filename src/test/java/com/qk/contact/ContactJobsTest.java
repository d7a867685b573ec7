/*
 * Drives the main screen's contacts tab end to end against the BackendStandIn address books. setUp
 * resets the shared server, creates three users where only ME and OLD_ZHANG are friends, resets
 * app state and static settings, fixes a location, signs ME in through the splash, and opens the
 * contacts tab, waiting until its list has two rows. Each test taps views, waits with
 * Device.runUntil for the server, the list, the Room store or LiveDataBus to change, and asserts
 * on the outcome. Every activity opened through open() is kept in screens, so tearDown can destroy
 * them newest first before Device.closeApp.
 */
package com.qk.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.chat.ChatActivity;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.activity.UserDetailActivity;
import com.qk.contact.activity.UserSearchActivity;
import com.qk.contact.db.ContactDbUtil;
import com.qk.contact.fragment.FriendFragment;
import com.qk.contact.http.CustomerServiceStaff;
import com.qk.contact.http.GetFriendsRep;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The contacts tab (FriendFragment) against the backend stand-in's address books: the friend list
 * and its store, user search and add, friend detail (remark, chat), delete, and the merchant chat's
 * customer-service record; the list is the main screen's contacts tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * User ids are kept as strings; the store assertion parses OLD_ZHANG to compare it with an int
     * friend id.
     */
    private static final String ME = "41", OLD_ZHANG = "42", XIAO_WANG = "43";

    private BackendStandIn server;
    private Chat chat;
    private Application app;
    /**
     * Controllers for every activity opened through open(), in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        // The server is a shared instance, so it is reset to drop users, friends and messages left
        // by earlier tests.
        server.reset();
        chat = Chat.of(server);
        server.addUser(ME, "13800000041", "pw", "李四", "13800000041", "330102199001011234", true);
        // The nickname differs from the real name, so the list test can tell which of the two a
        // row shows.
        server.addUser(OLD_ZHANG, "13800000042", "pw", "张三", "13800000042", "330102199001011235", true).nickName = "老张";
        server.addUser(XIAO_WANG, "13800000043", "pw", "王五", "13800000043", "330102199001011236", true).nickName = "小王";
        // Only this friendship exists at the start; XIAO_WANG is reached later through search.
        chat.addFriend(ME, OLD_ZHANG);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // The store is a static of the app: this test's Application gets its own.
        ReflectionHelpers.setStaticField(ContactDbUtil.class, "contactDatabase", null);
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        // Static settings are cleared and the custom config is marked as not yet fetched, so
        // values from earlier tests do not carry over.
        SysPar.sm_ui_ID = "";
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.getCustomCfgSuccess = false;
        signIn();
        Device.click(main.get().findViewById(com.qk.common.R.id.main_tab_contact));
        // Two rows means the fixed first row plus the one friend.
        Device.runUntil(() -> list(friendsPage()).getAdapter().getItemCount() == 2, 5);
    }

    @After
    public void tearDown() {
        // Destroys screens in reverse, so the newest activity goes first.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        Device.closeApp();
    }

    // ------------------------------------------------------------------------------------- jobs

    @Test
    public void theFriendListShowsTheAddressBookAndKeepsIt() throws Exception {
        // Row 0 is a fixed entry; friends start at row 1.
        assertEquals("新的朋友", rowText(friendsPage(), 0));
        // the friend's real name (GetFriendsRep's 真实姓名), not their nickname 老张
        assertEquals("张三", rowText(friendsPage(), 1));
        // The store is written in the background, so the test polls until it holds the one friend.
        Device.runUntil(() -> stored().size() == 1, 5);
        assertEquals(Integer.parseInt(OLD_ZHANG), stored().get(0).getSm_ual_FriendID());
    }

    @Test
    public void aUserFoundByNameIsAddedAsAFriend() throws Exception {
        // The fixed row 0 opens user search.
        Device.click(row(friendsPage(), 0).findViewById(R.id.content));
        ActivityController<UserSearchActivity> search = open(UserSearchActivity.class, Device.started(UserSearchActivity.class));
        EditText box = search.get().findViewById(R.id.searchEditText);
        box.setText("小王");
        // The search runs from a tap on the box's right icon, not from typing.
        tapRightIcon(box);
        Device.runUntil(() -> list(search.get().getWindow().getDecorView()).getAdapter().getItemCount() == 1, 5);
        assertEquals("小王", rowText(search.get().getWindow().getDecorView(), 0));

        // Tapping the found user opens a confirm dialog; its positive button sends the friend
        // request.
        Device.click(row(search.get().getWindow().getDecorView(), 0).findViewById(R.id.content));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.runUntil(() -> chat.friendsOf(ME).size() == 2, 5);
        // The new friend is appended after OLD_ZHANG.
        assertEquals(XIAO_WANG, chat.friendsOf(ME).get(1).friendId);
        // Three rows: the fixed row plus two friends.
        Device.runUntil(() -> list(friendsPage()).getAdapter().getItemCount() == 3, 5);
    }

    @Test
    public void aFriendsRemarkIsSavedAndSendMessageOpensTheirChat() throws Exception {
        Device.click(row(friendsPage(), 1).findViewById(R.id.content));
        ActivityController<UserDetailActivity> detail = open(UserDetailActivity.class, Device.started(UserDetailActivity.class));
        // The detail screen shows the friend's phone number.
        assertEquals("13800000042", ((TextView) detail.get().findViewById(R.id.phone_txt)).getText().toString());

        Device.click(detail.get().findViewById(R.id.note_layout));
        MaterialDialog note = (MaterialDialog) ShadowDialog.getLatestDialog();
        note.getInputEditText().setText("张师傅");
        note.getActionButton(DialogAction.POSITIVE).performClick();
        // The remark is checked in order: first on the server, then in the detail screen's name,
        // then in the list row.
        Device.runUntil(() -> "张师傅".equals(chat.friendsOf(ME).get(0).remark), 5);
        Device.runUntil(() -> "张师傅".equals(((TextView) detail.get().findViewById(R.id.nick_name_txt)).getText().toString()), 5);
        Device.runUntil(() -> "张师傅".equals(rowText(friendsPage(), 1)), 5);

        Device.click(detail.get().findViewById(R.id.send_msg_btn));
        Intent open = Device.started(ChatActivity.class);
        // The chat intent carries presenter "2" and the friend's id as chat_account.
        assertEquals("2", open.getStringExtra("presenter"));
        assertEquals(OLD_ZHANG, open.getStringExtra("chat_account"));
        ActivityController<ChatActivity> talk = open(ChatActivity.class, open);
        // Finds the first EditText under the content view; the send button is matched by its exact
        // text.
        EditText input = find(talk.get().findViewById(R.id.content), EditText.class, null);
        input.setText("在吗");
        Device.click(find(talk.get().findViewById(R.id.content), Button.class, "发送"));
        Device.runUntil(() -> chat.p2pMessages(ME, OLD_ZHANG).size() == 1, 5);
        assertEquals(ME, chat.p2pMessages(ME, OLD_ZHANG).get(0).from);

        // The chat shows a newer list only when its newest message's time (to the second) changed.
        Thread.sleep(1100);
        // The reply comes from the friend's side more than a second after the first message, so
        // the newest message's time changes.
        chat.p2pSend(OLD_ZHANG, ME, "在的");
        RecyclerView messages = talk.get().findViewById(R.id.messageListView);
        // Waits up to 8 s for the chat to refresh its list with the reply.
        Device.runUntil(() -> messages.getAdapter().getItemCount() == 2, 8);
        assertEquals(2, messages.getAdapter().getItemCount());
        // The reply is marked read on the server once the chat has shown it.
        Device.runUntil(() -> chat.p2pMessages(ME, OLD_ZHANG).get(1).read, 5);
    }

    @Test
    public void aFriendDeletedFromTheMenuLeavesTheList() throws Exception {
        // Uses the delete button inside the friend's row, then confirms in the dialog.
        Device.click(row(friendsPage(), 1).findViewById(R.id.delete_btn));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.runUntil(() -> chat.friendsOf(ME).isEmpty(), 5);
        Device.runUntil(() -> list(friendsPage()).getAdapter().getItemCount() == 1, 5);
        // The delete is also announced on LiveDataBus as a Pair: first the removed FriendInfo,
        // second true.
        Pair<?, ?> told = LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class).getValue();
        assertEquals(OLD_ZHANG, ((FriendInfo) told.first).getAccount());
        assertEquals(true, told.second);
    }

    @Test
    public void theMerchantChatKeepsTheCustomerServiceContact() throws Exception {
        // As the web page's bridge opens it (WebViewFragment.startMerchantChat).
        String css = "{\"Name\":\"客服小美\",\"HeadPortrait\":\"\",\"MailListid\":\"" + XIAO_WANG + "\"}";
        // presenter "3" together with a cssInfo JSON that names the staff member under XIAO_WANG's
        // id.
        Intent open = new Intent(app, ChatActivity.class).putExtra("presenter", "3")
                .putExtra("chat_account", XIAO_WANG)
                .putExtra("chat_friend_info", new FriendInfo("客服小美", "", XIAO_WANG))
                .putExtra("cssInfo", css);
        open(ChatActivity.class, open);
        // The record is stored in the background, so the test polls until getCss finds it.
        Device.runUntil(() -> storedCss() != null, 5);
        assertEquals("客服小美", storedCss().getName());
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The stored user signs in at the splash; the main screen and its notification service run. */
    private void signIn() throws Exception {
        // Stores ME as the signed-in user, so the splash goes on to the main screen.
        Device.storeUser(ME);
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        // Takes the MainActivity intent the splash started; the splash is destroyed before the
        // main screen opens from that intent.
        Intent next = Device.started(MainActivity.class);
        splash.pause().stop().destroy();
        main = open(MainActivity.class, next);
        Device.runUntil(() -> SysPar.userInfo != null, 5);
        Intent service;
        // Drains started services until the NotificationService one; the loop leaves service null
        // if none was started.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (NotificationService.class.getName().equals(service.getComponent().getClassName())) break;
        }
        assertNotNull("the main screen starts the notification service", service);
        // Robolectric only records startService, so the service is created and started here; then
        // the test waits until the server sees ME on its socket.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        Device.runUntil(() -> Sos.of(server).socketUsers().contains(ME), 8);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is kept for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    /** The contacts tab of the main screen. */
    private View friendsPage() {
        // The contacts tab is found among the main screen's fragments by type.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) return f.getView();
        }
        throw new AssertionError("no contacts tab");
    }

    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static View row(View screen, int position) {
        RecyclerView list = list(screen);
        // Measures and lays out at 720×1280 so the RecyclerView binds its view holders; without a
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(View screen, int position) {
        // A row's shown name is read from its tvCity text view.
        return ((TextView) row(screen, position).findViewById(R.id.tvCity)).getText().toString();
    }

    /** A tap on the search box's right icon. */
    private static void tapRightIcon(EditText box) {
        box.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 720, 88);
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP 50 ms later at x=710 of a 720-wide box lands near the right edge,
        // where the icon sits; idling the looper then runs the work the tap posted.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 710, 40, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 710, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<GetFriendsRep> stored() {
        // All friends stored for ME.
        return background(() -> ContactDbUtil.getContactDb(app).contactDao().loadAll(ME));
    }

    private CustomerServiceStaff storedCss() {
        return background(() -> ContactDbUtil.getContactDb(app).contactDao().getCss(ME, XIAO_WANG));
    }

    /** Room refuses the main thread. */
    private static <T> T background(Callable<T> read) {
        try {
            // Each call submits to a new single-thread executor and blocks on get; any failure is
            // rethrown wrapped in IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first match on type; when text is given, the view is cast to TextView to compare
        // it.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        // null when no view in the subtree matches.
        return null;
    }
}
