/*
 * Drives the language picker opened through ARouter, starting each test from a saved language of 0
 * with the Chinese button checked; tearDown saves 0 again. Switching to English and pressing the
 * header's right text must save 1, set the app's locale to English, kill the process, call
 * System.exit(0) and start MainActivity as a new, cleared task. Pressing it without a change only
 * finishes the screen. SPUtil's static instance is nulled around each test so values are read
 * through a fresh object.
 */
package com.qk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.common.utils.SPUtil;
import com.qk.main.MainActivity;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Locale;

/** The language screen: the saved choice checked, a new one saved, applied and the app restarted on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageActivityTest {

    private Application app;
    private SwitchLanguageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.freshApp();
        // Dropping the cached singleton first makes SPUtil.getInstance build a new one for this
        // app, so no value from an earlier test carries over.
        ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
        SPUtil.getInstance(app).saveLanguage(0);
        ARouter.getInstance().build("/simple/SwitchLanguageActivity").navigation();
        screen = Robolectric.buildActivity(SwitchLanguageActivity.class, Device.nextStartedActivity(2)).setup().get();
    }

    @After
    public void tearDown() {
        SPUtil.getInstance(app).saveLanguage(0);
        ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
        Device.closeApp();
    }

    @Test
    public void anotherLanguageIsSavedAppliedAndTheAppRestartsOnTheMainScreen() throws Exception {
        assertTrue(((RadioButton) screen.findViewById(R.id.chinese_rb)).isChecked());
        ((RadioButton) screen.findViewById(R.id.englist_rb)).setChecked(true);

        // the platform ends the process; here the JVM's exit is refused so that the test goes on
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check is let through, including putting
        // back the earlier manager in finally; only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Device.click(screen.findViewById(R.id.right_txt));
            // Reached only if the click returns normally, which would mean System.exit was never
            // called.
            fail("the app ends its process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so a failed assertion doesn't leave exit blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        assertEquals(1, SPUtil.getInstance(app).getSelectLanguage());
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = Device.nextStartedActivity(2);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Only the two task flags are masked out and compared, so other flags on the restart
        // intent don't fail the test, while both must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void theSameLanguageOnlyClosesTheScreen() throws Exception {
        // Nothing was changed, so the saved 0 still matches the checked button and no restart is
        // expected.
        Device.click(screen.findViewById(R.id.right_txt));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, SPUtil.getInstance(app).getSelectLanguage());
    }
}
