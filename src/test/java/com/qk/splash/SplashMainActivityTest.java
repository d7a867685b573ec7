/*
 * Starts SplashMainActivity with permissions granted and a fresh app, then follows where it leads.
 * With a location, the area's config is fetched and, after the countdown, the splash navigates
 * once, to login when no user is stored; without config, a timeout lets it go anyway. Denied
 * permissions are asked for again only while the platform would show a rationale, and the splash
 * waits until they are granted. A stored user is signed in again and reaches the main screen, is
 * told to bind a phone, or is sent to login when the server doesn't know it.
 */
package com.qk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher: permissions, countdown, the area's config from the stand-in, then one navigation. */
@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    @Before
    public void setUp() {
        // The shared server is reset and the app made fresh before each test, so stored users and
        // config don't carry over.
        BackendStandIn.shared().reset();
        Device.grantPermissions();
        Device.freshApp();
    }

    @Test
    public void firstStartLoadsTheAreaConfigThenLeaves() throws Exception {
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        // Kept so the test can later show that a new config object replaced it.
        AppBackendCfg before = AppConfig.defaultCfg;
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Device.run(Duration.ofSeconds(2));
        assertFalse("the 3 s countdown holds the splash", splash.isFinishing());

        // No user is stored, so once the config has loaded and the countdown has ended, the splash
        // goes to login.
        Intent next = Device.nextStartedActivity(4);
        assertTrue(splash.isFinishing());
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull("one navigation only", Device.nextStartedActivity(1));
        assertEquals("331002", Constant.LAST_AD_CODE);
        assertTrue(Constant.getCustomCfgSuccess);
        assertNotSame(before, AppConfig.defaultCfg);
        // Listeners on the APP_CFG_CHANGED channel get true once the new config is in place.
        assertEquals(true, LiveDataBus.get().getChannel("APP_CFG_CHANGED").getValue());
    }

    @Test
    public void withoutConfigTheTimeoutLetsTheSplashGo() throws Exception {
        // No fix on the device: no config arrives, so only the 5 s timeout ends the wait.
        ActivityController<SplashMainActivity> controller = Robolectric.buildActivity(SplashMainActivity.class).setup();
        // onStart again must not register the splash on EventBus twice.
        controller.pause().stop().restart().start().resume();
        // At 4 s the 3 s countdown is over but the splash still waits for config; by 6 s the 5 s
        // timeout has passed.
        Device.run(Duration.ofSeconds(4));
        assertFalse(controller.get().isFinishing());
        Device.run(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
        // The timeout ends the wait without marking the config as loaded.
        assertFalse(Constant.getCustomCfgSuccess);
    }

    @Test
    public void aDeniedPermissionIsAskedForAgainUnlessTheUserChoseNeverToBeAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashMainActivity> controller = Robolectric.buildActivity(SplashMainActivity.class).setup();
        SplashMainActivity splash = controller.get();
        // Because CAMERA is denied, setup has already asked for the permissions; this first
        // request is the one answered below.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // With a rationale to show, the denial makes the splash ask again with a new request.
        denyCamera(splash, first);
        ShadowActivity.PermissionsRequest second = shadowOf(splash).getLastRequestedPermission();
        assertNotSame("asked again", first, second);

        // "Never ask again": the platform answers at once, so asking again would never end.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        denyCamera(splash, second);
        // The same request object shows that no new dialog was started after the permanent denial.
        assertSame(second, shadowOf(splash).getLastRequestedPermission());
        // Six seconds pass the 5 s timeout seen above, yet the missing permission still holds the
        // splash.
        Device.run(Duration.ofSeconds(6));
        assertFalse("the splash waits for the permissions", splash.isFinishing());

        // Granted in the app's settings: back on the splash, it goes on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming, as when returning from the settings, is enough for the splash to
        // see the grant and go on.
        controller.pause().resume();
        Device.runUntil(splash::isFinishing, 8);
        assertTrue(splash.isFinishing());
    }

    /** Answers the system's permission dialog: all granted but the camera. */
    private static void denyCamera(SplashMainActivity splash, ShadowActivity.PermissionsRequest asked) {
        // One result per requested permission, in the same order: DENIED for CAMERA, GRANTED for
        // the rest.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Robolectric delivers a permission request as an activity started for a result; answering
        // that intent with the names and results extras reaches the activity's permission
        // callback.
        Intent dialog = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling the main looper runs whatever the splash posted in reply, such as a new request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStoredUserTheServerKnowsIsSignedInAgainAndReachesTheMainScreen() throws Exception {
        BackendStandIn.shared().addUser("u0", "13800000000", "pw", "张三", "13800000000", "330102199001011234", true);
        // u0 is known to the server with full details and true as its last value, and is also
        // stored on the device.
        Device.storeUser("u0");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Intent next = Device.nextStartedActivity(8);
        assertEquals("u0", SysPar.userInfo.getSm_ui_ID());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserWithoutUserCodeIsAskedToBindAPhone() throws Exception {
        // Unlike u0, this user has empty values and false; the splash answers with the bind-phone
        // toast rather than a new screen.
        BackendStandIn.shared().addUser("u1", "13800000001", "pw", "张三", "", "", false);
        Device.storeUser("u1");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Device.runUntil(splash::isFinishing, 8);
        assertTrue(splash.isFinishing());
        // The user is still signed in, even though binding a phone is asked for.
        assertEquals("13800000001", SysPar.userInfo.getSm_ui_Phone());
        // No user code: the phone must be bound first (that screen comes with the auth issue).
        assertEquals("请您绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredUserTheServerRefusesGoesToLogin() throws Exception {
        // "gone" was never added to the server, so signing it in again is refused.
        Device.storeUser("gone");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();

        Intent next = Device.nextStartedActivity(8);
        assertTrue(splash.isFinishing());
        // The refused user is not kept in SysPar.
        assertNull(SysPar.userInfo);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
