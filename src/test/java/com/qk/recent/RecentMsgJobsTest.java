package com.qk.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevia.sosjj.common.SysPar;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.chat.ChatActivity;
import com.qk.common.base.BaseActivity;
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
 * point-to-point chat with their unread counts (the tab's badge), read when opened. Until the main
 * screen has its messages tab the fragment is hosted by a bare screen here.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentMsgJobsTest {
    private static final String ME = "51", FRIEND = "52";

    /** A bare screen for the fragment, as the main screen's messages tab hosts it. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cm_fragment_activity);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new RecentMsgFragment()).commitNow();
        }
    }

    private Chat chat;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<Host> recent;

    @Before
    public void setUp() throws Exception {
        BackendStandIn server = BackendStandIn.shared();
        server.reset();
        chat = Chat.of(server);
        server.addUser(ME, "13800000051", "pw", "李四", "13800000051", "330102199001011234", true);
        server.addUser(FRIEND, "13800000052", "pw", "张三", "13800000052", "330102199001011235", true);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // The stores are statics of the app: this test's Application gets its own.
        ReflectionHelpers.setStaticField(ContactDbUtil.class, "contactDatabase", null);
        ReflectionHelpers.setStaticField(RecentMsgDatabase.class, "recentMsgDatabase", null);
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        SysPar.sm_ui_ID = "";
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.getCustomCfgSuccess = false;
        LiveDataBus.get().getChannel(RecentMsgFragment.UNREAD_NUM, Integer.class).setValue(null);
        signIn();
        chat.policeReply(ME, "已收到您的报警");
        chat.p2pSend(FRIEND, ME, "你好");
        chat.p2pSend(FRIEND, ME, "在吗");
        recent = open(Host.class, new Intent(app, Host.class));
        Device.runUntil(() -> list().getAdapter().getItemCount() == 2, 8);
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        Device.closeApp();
    }

    @Test
    public void theTabListsTheConversationsWithTheirUnreadCountsAndATapReadsOne() throws Exception {
        Device.runUntil(() -> Integer.valueOf(3).equals(badge()), 5);
        assertEquals(Integer.valueOf(3), badge());
        View friend = row(FRIEND);
        assertEquals("在吗", text(friend, R.id.recent_content));
        assertEquals("2", text(friend, R.id.recent_unread));
        assertEquals("1", text(row("警员"), R.id.recent_unread));

        Device.click(row(FRIEND));
        Intent open = started(ChatActivity.class);
        assertEquals("2", open.getStringExtra("presenter"));
        assertEquals(FRIEND, open.getStringExtra("chat_account"));
        open(ChatActivity.class, open);
        Device.runUntil(() -> Integer.valueOf(1).equals(badge()), 8);
        assertEquals(Integer.valueOf(1), badge());
    }

    @Test
    public void aDeletedFriendsConversationLeavesTheList() throws Exception {
        LiveDataBus.get().getChannel("update_friend_delete_status", Pair.class)
                .setValue(new Pair<>(new FriendInfo("张三", "", FRIEND), true));
        Device.runUntil(() -> list().getAdapter().getItemCount() == 1, 5);
        assertEquals(1, list().getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------------------------- helpers

    private void signIn() throws Exception {
        Device.storeUser(ME);
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        Intent next = started(MainActivity.class);
        splash.pause().stop().destroy();
        open(MainActivity.class, next);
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

    private static Intent started(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        Device.runUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 8);
        assertNotNull(screen.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    private RecyclerView list() {
        return recent.get().findViewById(R.id.recent_rv);
    }

    /** The row whose name is this. */
    private View row(String nick) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (nick.equals(text(v, R.id.recent_nick))) return v;
        }
        throw new AssertionError("no row " + nick);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
