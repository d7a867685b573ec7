/*
 * Checks the Application that Robolectric builds from the manifest: it registers itself as the
 * singleton, ClassUtils finds exactly four IComponentApplication delegates under ROOT_PACKAGE, and
 * SosJJApplication's setup fills SysPar. The location tests place a fix on the device, advance the
 * main looper past the client's scan interval, then read SysPar.location, the "location_changed"
 * LiveDataBus channel and the EventBus posts this test collects. setUp clears SysPar.location and
 * registers on the default EventBus before each test, and tearDown unregisters so the instance
 * stops receiving posts.
 */
package com.qk.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.LiveDataBus;
import com.qk.sosjj.SosJJApplication;
import com.qk.test.Device;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The Application that Robolectric creates from the manifest: delegates and location fixes. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /**
     * Collects every BDLocation posted on the default EventBus while this instance is registered;
     * JUnit builds a new instance per test, so each test starts with an empty list.
     */
    private final List<BDLocation> posted = new ArrayList<>();

    @Subscribe
    public void onLocation(BDLocation location) {
        posted.add(location);
    }

    @Before
    public void setUp() {
        // SysPar.location is static, so it is cleared here; otherwise a fix left by an earlier
        // test could make the dropped-fix assertions fail.
        SysPar.location = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void applicationFindsAndStartsTheFourDelegates() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertTrue(BaseApplication.mIsCreated);

        // A TreeSet sorts the class names, so the string comparison below does not depend on the
        // order in which the delegates are found.
        TreeSet<String> names = new TreeSet<>();
        for (IComponentApplication delegate
                : ClassUtils.getObjectsWithInterface(app, IComponentApplication.class, BaseApplication.ROOT_PACKAGE)) {
            names.add(delegate.getClass().getName());
        }
        assertEquals("[com.qk.auth.AuthApplication, com.qk.chat.app.MsgApplication, "
                + "com.qk.rdhelper.RdHelperApplication, com.qk.sosjj.SosJJApplication]", names.toString());
        // SosJJApplication.onCreate(BaseApplication) ran: SysPar was set up from the device.
        assertNotNull(SosJJApplication.mContext);
        assertNotNull(SysPar.deviceId);
    }

    @Test
    public void deviceFixReachesSysParLiveDataAndEventBus() {
        // A fix at latitude 28.65 with area extras "331002" should reach SysPar unchanged: the
        // same latitude and the same adCode.
        deliver(28.65, 121.42, Device.area("331002"));

        assertNotNull(SysPar.location);
        assertEquals(28.65, SysPar.location.getLatitude(), 1e-9);
        assertEquals("331002", SysPar.location.getAdCode());
        assertSame(SysPar.location, LiveDataBus.get().getChannel("location_changed").getValue());
        // Exactly one post is expected: the 6 s idle in deliver covers one 5 s scan.
        assertEquals(1, posted.size());
    }

    @Test
    public void fixWithAnErrorTypeIsDropped() {
        Bundle extras = Device.area("331002");
        // The extras carry an error locType, so the application must drop the fix: SysPar stays
        // null and nothing is posted.
        extras.putInt("locType", BDLocation.TypeServerError);
        deliver(30.0, 120.0, extras);

        assertNull(SysPar.location);
        assertTrue(posted.isEmpty());
    }

    /**
     * Grants permissions, places the fix on the device, then idles the main looper for 6 s so at
     * least one scan picks the fix up.
     */
    private static void deliver(double lat, double lng, Bundle extras) {
        Device.grantPermissions();
        Device.setLocation(lat, lng, extras);
        // The client scans every 5 s (BaseApplication's option).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
