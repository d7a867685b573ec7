package com.qk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.evlevia.sosjj.common.SysPar;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher: permissions, countdown, the area's config from the stand-in, then one navigation. */
@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    @Before
    public void setUp() {
        BackendStandIn.shared().reset();
        Device.grantPermissions();
        Device.freshApp();
    }

    @Test
    public void firstStartLoadsTheAreaConfigThenLeaves() throws Exception {
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        AppBackendCfg before = AppConfig.defaultCfg;
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Device.run(Duration.ofSeconds(2));
        assertFalse("the 3 s countdown holds the splash", splash.isFinishing());

        Intent next = Device.nextStartedActivity(4);
        assertTrue(splash.isFinishing());
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull("one navigation only", Device.nextStartedActivity(1));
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
        Device.run(Duration.ofSeconds(4));
        assertFalse(controller.get().isFinishing());
        Device.run(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
        assertFalse(Constant.getCustomCfgSuccess);
    }

    @Test
    public void aStoredUserTheServerKnowsIsSignedInAgainAndReachesTheMainScreen() throws Exception {
        BackendStandIn.shared().addUser("u0", "13800000000", "pw", "张三", "13800000000", "330102199001011234", true);
        Device.storeUser("u0");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Intent next = Device.nextStartedActivity(8);
        assertEquals("u0", SysPar.userInfo.getSm_ui_ID());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserWithoutUserCodeIsAskedToBindAPhone() throws Exception {
        BackendStandIn.shared().addUser("u1", "13800000001", "pw", "张三", "", "", false);
        Device.storeUser("u1");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Device.runUntil(splash::isFinishing, 8);
        assertTrue(splash.isFinishing());
        assertEquals("13800000001", SysPar.userInfo.getSm_ui_Phone());
        // No user code: the phone must be bound first (that screen comes with the auth issue).
        assertEquals("请您绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredUserTheServerRefusesGoesToLogin() throws Exception {
        Device.storeUser("gone");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Intent next = Device.nextStartedActivity(8);
        assertTrue(splash.isFinishing());
        assertNull(SysPar.userInfo);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
