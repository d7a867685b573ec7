/*
 * Drives the main screen through a real sign-in and checks the messages tab. setUp seeds two users
 * who are friends, signs in through the splash screen, has the alarm chat send one reply and the
 * friend send two messages, then opens the tab and waits until its list holds two conversations.
 * The test reads the unread badge from the LiveDataBus channel and finds rows by their shown name
 * through a forced measure and layout of the list. It then taps the friend's row and opens the
 * chat that the row starts. Every controller made through open is kept in screens, so tearDown can
 * destroy them newest first.
 */
package com.qk.recent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevia.sosjj.common.SysPar;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.chat.ChatActivity;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.contact.FriendInfo;
import com.qk.contact.db.ContactDbUtil;
import com.qk.main.MainActivity;
import com.qk.recent.db.RecentMsgDatabase;
import com.qk.recent.ui.RecentMsgFragment;
import com.qk.server.BackendStandIn;
import com.qk.server.Chat;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab (RecentMsgFragment): conversations polled from the alarm chat and the
 * point-to-point chat with their unread counts (the tab's badge), read when opened; the list is the
 * main screen's messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentMsgJobsTest {
    /**
     * These are the account ids of the signed-in user and the friend. Both are seeded on the
     * server in setUp, and the friend's id is the account the opened chat must carry.
     */
    private static final String ME = "51", FRIEND = "52";

    private Chat chat;
    private Application app;
    /**
     * These are the controllers built through open, in start order. tearDown walks the list
     * backwards, so the chat is destroyed before the main screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        BackendStandIn server = BackendStandIn.shared();
        // The server object is shared across tests, so it is reset first to drop users and
        // messages an earlier test left behind.
        server.reset();
        chat = Chat.of(server);
        server.addUser(ME, "13800000051", "pw", "李四", "13800000051", "330102199001011234", true);
        // The nickname is set to differ from the real name. That way the test can tell that the
        // row shows the real name and not the nickname.
        server.addUser(FRIEND, "13800000052", "pw", "张三", "13800000052", "330102199001011235", true).nickName = "老张";
        chat.addFriend(ME, FRIEND);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // The stores are statics of the app: this test's Application gets its own.
        ReflectionHelpers.setStaticField(ContactDbUtil.class, "contactDatabase", null);
        // Both database singletons are cleared, so the next access builds them again against this
        // test's Application instead of a previous one.
        ReflectionHelpers.setStaticField(RecentMsgDatabase.class, "recentMsgDatabase", null);
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        // This resets the static sign-in and configuration state that the splash and main screens
        // read, so earlier tests cannot leak into this one.
        SysPar.sm_ui_ID = "";
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.getCustomCfgSuccess = false;
        // The badge channel is cleared so badge() returns null until the tab posts a count.
        // Without this, a count left by an earlier test could satisfy the wait on 3.
        LiveDataBus.get().getChannel(RecentMsgFragment.UNREAD_NUM, Integer.class).setValue(null);
        signIn();
        // These three calls leave three unread messages: one in the alarm chat and two from the
        // friend. So the expected badge is 1 + 2 = 3.
        chat.policeReply(ME, "已收到您的报警");
        chat.p2pSend(FRIEND, ME, "你好");
        chat.p2pSend(FRIEND, ME, "在吗");
        Device.click(main.get().findViewById(com.qk.common.R.id.main_tab_msg));
        // Waits until the tab's first poll has produced one row per conversation, the alarm chat
        // and the friend.
        Device.runUntil(() -> list().getAdapter().getItemCount() == 2, 8);
    }

    @After
    public void tearDown() {
        // Controllers are torn down in reverse, so a screen started later is destroyed before the
        // screen that launched it.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        Device.closeApp();
    }

    @Test
    public void theTabListsTheConversationsWithTheirUnreadCountsAndATapReadsOne() throws Exception {
        // the name comes from the address book, which the contacts tab may store after the first poll
        Device.runUntil(() -> Integer.valueOf(3).equals(badge()) && findRow("张三") != null, 15);
        // The badge is 3: the alarm reply (1) plus the friend's two messages (2).
        assertEquals(Integer.valueOf(3), badge());
        assertEquals("3", ((TextView) main.get().findViewById(com.qk.common.R.id.main_msg_count)).getText().toString());
        // the friend by name (the address book's 真实姓名), not by account
        View friend = row("张三");
        assertEquals("在吗", text(friend, R.id.recent_content));
        assertEquals("2", text(friend, R.id.recent_unread));
        assertEquals("1", text(row("警员"), R.id.recent_unread));

        // a reply after the tab's last poll: the chat the row opens shows it, so it is read too
        chat.p2pSend(FRIEND, ME, "还在吗");
        Device.click(row("张三"));
        Intent open = Device.started(ChatActivity.class);
        assertEquals("2", open.getStringExtra("presenter"));
        assertEquals(FRIEND, open.getStringExtra("chat_account"));
        assertEquals("张三", ((FriendInfo) open.getParcelableExtra("chat_friend_info")).getNick());
        open(ChatActivity.class, open);
        // A new message arrives and the chat is opened, so the count goes from 3 + 1 to 3 + 1 − 3
        // = 1. Only the alarm reply stays unread, and the friend's row now shows its latest
        // message with no count.
        Device.runUntil(() -> "还在吗".equals(text(row("张三"), R.id.recent_content)) && Integer.valueOf(1).equals(badge()), 15);
        assertEquals("还在吗", text(row("张三"), R.id.recent_content));
        assertEquals(View.GONE, row("张三").findViewById(R.id.recent_unread).getVisibility());
        assertEquals(Integer.valueOf(1), badge());
    }

    // ---------------------------------------------------------------------------------- helpers

    private void signIn() throws Exception {
        Device.storeUser(ME);
        // The splash screen, given the stored user, starts MainActivity. That started intent is
        // then used to build the main screen.
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        Intent next = Device.started(MainActivity.class);
        // The splash screen is destroyed right away rather than added to screens, so tearDown does
        // not touch it again.
        splash.pause().stop().destroy();
        main = open(MainActivity.class, next);
        // Waits until the sign-in has filled SysPar.userInfo, which the tab's polling needs.
        Device.runUntil(() -> SysPar.userInfo != null, 5);
    }

    private Integer badge() {
        return LiveDataBus.get().getChannel(RecentMsgFragment.UNREAD_NUM, Integer.class).getValue();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    private RecyclerView list() {
        return main.get().findViewById(R.id.recent_rv);
    }

    /** The row whose name is this. */
    private View row(String nick) {
        View row = findRow(nick);
        if (row == null) throw new AssertionError("no row " + nick);
        return row;
    }

    /**
     * Returns null instead of throwing, so runUntil can keep polling until the row appears.
     */
    private View findRow(String nick) {
        RecyclerView list = list();
        // The list is measured and laid out at a fixed 720×1280 because, without a layout pass,
        // findViewHolderForAdapterPosition returns null for unbound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (nick.equals(text(v, R.id.recent_nick))) return v;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
