/*
 * Tests LockScreenActivity as the screen raised for a merchant's new-order notice. setUp starts a
 * fresh app, clears SysPar.choosedMerchant and, through Robolectric shadows, makes the device
 * locked with a launcher task on top, so the app counts as in the background. orderNotice raises
 * the notice through NotificationUtil.showMerchantNtf, which must post notification 12344 and
 * start the lock-screen activity. Tests build the activity from the started intent, read its title
 * and content views, and tap either the card, which chooses the merchant and finishes, or the
 * root, which only finishes. The second test sends a second notice's intent to the shown screen
 * through newIntent, so that screen must update in place.
 */
package com.qk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.R;
import com.qk.common.utils.NotificationUtil;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The lock-screen notice of a merchant's new order. The merchant order services raise it; their
 * sockets come from the home screen, not in the build yet, so the notice is raised here as the hotel
 * order service raises it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * The Robolectric application, used for system services and as the context for raising
     * notices.
     */
    private Application app;

    @Before
    public void setUp() {
        // The application is read before freshApp and the shadow setup below, which act on its
        // system services.
        app = RuntimeEnvironment.getApplication();
        Device.freshApp();
        SysPar.choosedMerchant = null; // statics outlive a test in Robolectric's sandbox
        // The device: locked, the launcher on top (the app in the background).
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceLocked(true);
        // A single running task whose top activity is the launcher makes the app look as if it is
        // in the background.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
    }

    @Test
    public void anOrderNoticeShowsOnTheLockScreenAndATapChoosesItsMerchant() throws Exception {
        // Only the id is set on the merchant, and the id is all the tap checks.
        GetManagerOrganizeRep hotel = merchant("h1");
        orderNotice("酒店订单", "您有订单未处理", hotel);
        // The notification is posted under the id passed to showMerchantNtf in orderNotice.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12344));

        // Besides the notification, the notice starts LockScreenActivity; its intent carries the
        // title, content and merchant shown below.
        Intent shown = Device.nextStartedActivity(1);
        LockScreenActivity notice = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        assertEquals("酒店订单", text(notice, R.id.lock_screen_title_txt));
        assertEquals("您有订单未处理", text(notice, R.id.lock_screen_content_txt));

        // A tap on the card stores the notice's merchant in SysPar.choosedMerchant and closes the
        // screen.
        notice.findViewById(R.id.lock_screen_card).performClick();
        assertEquals("h1", SysPar.choosedMerchant.getId());
        assertTrue(notice.isFinishing());
    }

    // ------------------------------------------------------------------------- rules the job rests on

    @Test
    public void aNewerNoticeReplacesTheShownOneAndATapBesideItOnlyCloses() throws Exception {
        // The first notice's screen is built and kept as a controller so a later intent can be
        // delivered to the same instance.
        orderNotice("酒店订单", "您有订单未处理", merchant("h1"));
        ActivityController<LockScreenActivity> notice =
                Robolectric.buildActivity(LockScreenActivity.class, Device.nextStartedActivity(1)).setup();
        orderNotice("餐饮订单", "您有2个订单未处理", merchant("f2"));
        notice.newIntent(Device.nextStartedActivity(1)); // singleTask: the shown notice gets it

        assertEquals("餐饮订单", text(notice.get(), R.id.lock_screen_title_txt));
        assertEquals("您有2个订单未处理", text(notice.get(), R.id.lock_screen_content_txt));
        // A tap on the root, outside the card, closes the screen without choosing anything.
        notice.get().findViewById(R.id.lock_screen_root).performClick();
        assertTrue(notice.get().isFinishing());
        // setUp cleared the merchant and the root tap chose none, so it must still be null.
        assertNull(SysPar.choosedMerchant);
    }

    // ---------------------------------------------------------------------------------------------

    /** As the hotel order service raises it for unhandled orders. */
    private void orderNotice(String title, String content, GetManagerOrganizeRep merchant) {
        // The bundle names the web page the notice leads to, under the keys baseUrl and title.
        Bundle page = new Bundle();
        page.putString("baseUrl", "https://portal.example/hotelMobile_H5/#/");
        page.putString("title", "酒店管理");
        // The route, the page bundle and the merchant go into one NotificationParam; 12344 is the
        // notification id checked in the first test.
        NotificationUtil.showMerchantNtf(app, new NotificationUtil.NotificationParam(title, content,
                "/simple/CommonWebViewActivity", page, merchant), 12344);
    }

    private static GetManagerOrganizeRep merchant(String id) {
        GetManagerOrganizeRep m = new GetManagerOrganizeRep();
        m.setId(id);
        return m;
    }

    /**
     * Reads the text of a TextView on the given screen by its view id.
     */
    private static String text(LockScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
