package com.qk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher: permissions, countdown, the area's config from the stand-in, then one navigation. */
@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    @Before
    public void setUp() {
        BackendStandIn.shared().reset();
        Device.grantPermissions();
    }

    @Test
    public void firstStartLoadsTheAreaConfigThenLeaves() throws Exception {
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        AppBackendCfg before = AppConfig.defaultCfg;
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        run(Duration.ofSeconds(2));
        assertFalse("the 3 s countdown holds the splash", splash.isFinishing());

        runUntil(() -> splash.isFinishing(), 4);
        assertTrue(splash.isFinishing());
        assertEquals("331002", Constant.LAST_AD_CODE);
        assertTrue(Constant.getCustomCfgSuccess);
        assertNotSame(before, AppConfig.defaultCfg);
        assertEquals(true, LiveDataBus.get().getChannel("APP_CFG_CHANGED").getValue());
    }

    @Test
    public void withoutConfigTheTimeoutLetsTheSplashGo() throws Exception {
        // No fix on the device: no config arrives, so only the 5 s timeout ends the wait.
        ActivityController<SplashMainActivity> controller = Robolectric.buildActivity(SplashMainActivity.class).setup();
        // onStart again must not register the splash on EventBus twice.
        controller.pause().stop().restart().start().resume();
        run(Duration.ofSeconds(4));
        assertFalse(controller.get().isFinishing());
        run(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
        assertFalse(Constant.getCustomCfgSuccess);
    }

    static void run(Duration d) throws InterruptedException {
        for (long ms = 0; ms < d.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    static void runUntil(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }
}
