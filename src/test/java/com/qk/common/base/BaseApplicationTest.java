package com.qk.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.LiveDataBus;
import com.qk.sosjj.SosJJApplication;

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

    private final List<BDLocation> posted = new ArrayList<>();

    @Subscribe
    public void onLocation(BDLocation location) {
        posted.add(location);
    }

    @Before
    public void setUp() {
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
        Location fix = fix(28.65, 121.42, null);
        deliver(fix);

        assertNotNull(SysPar.location);
        assertEquals(28.65, SysPar.location.getLatitude(), 1e-9);
        assertEquals("331002", SysPar.location.getAdCode());
        assertSame(SysPar.location, LiveDataBus.get().getChannel("location_changed").getValue());
        assertEquals(1, posted.size());
    }

    @Test
    public void fixWithAnErrorTypeIsDropped() {
        Bundle extras = new Bundle();
        extras.putInt("locType", BDLocation.TypeServerError);
        deliver(fix(30.0, 120.0, extras));

        assertNull(SysPar.location);
        assertTrue(posted.isEmpty());
    }

    private static Location fix(double lat, double lng, Bundle extras) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString("adCode", "331002");
        location.setExtras(bundle);
        return location;
    }

    private static void deliver(Location location) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The client scans every 5 s (BaseApplication's option).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
