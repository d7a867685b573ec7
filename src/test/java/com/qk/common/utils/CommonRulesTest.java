/*
 * Checks shared utilities under Robolectric: LiveDataBus hands out one channel per key,
 * LocaleManageUtil applies the language stored through SPUtil, DistanceUtil measures the distance
 * between two coordinates and rounds to two decimals, and Utils.getTimeLong parses a time or falls
 * back to now. After each test, resetLanguage stores option 4 so later tests follow the system
 * language again.
 */
package com.qk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.qk.util.DistanceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Rules of the shared utilities that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @After
    public void resetLanguage() {
        // The language choice persists in SPUtil's storage, so it is reset after each test to keep
        // one test's choice from leaking into the next.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).saveLanguage(4);
    }

    @Test
    public void liveDataBusGivesOneChannelPerKeyInBothForms() {
        MutableLiveData<Boolean> typed = LiveDataBus.get().getChannel("APP_CFG_CHANGED_TEST", Boolean.class);
        typed.setValue(true);
        // The typed and untyped lookups of the same key return the same LiveData object, and it
        // keeps the value already set.
        assertSame(typed, LiveDataBus.get().getChannel("APP_CFG_CHANGED_TEST"));
        assertEquals(true, LiveDataBus.get().getChannel("APP_CFG_CHANGED_TEST").getValue());
        // A channel for a key nobody has set starts with a null value.
        assertNull(LiveDataBus.get().getChannel("another_key").getValue());
    }

    @Test
    public void chosenLanguageOrSystemLanguageIsApplied() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.getInstance(app).saveLanguage(1);
        // Option 1 applies English.
        assertEquals("en", LocaleManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        SPUtil.getInstance(app).saveLanguage(0);
        // Option 0 applies Locale.CHINA.
        assertEquals(Locale.CHINA, LocaleManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0));
        // 4 follows the language recorded from the system.
        SPUtil.getInstance(app).saveLanguage(4);
        // The system locale is recorded first, so option 4 has a language to follow.
        LocaleManageUtil.saveSystemCurrentLanguage(app);
        assertEquals(LocaleManageUtil.getSystemCurrentLocal().getLanguage(),
                LocaleManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void distanceAndRounding() {
        // One degree of latitude is about 111 km.
        double d = DistanceUtil.latitudeLongitudeDist(121.0, 28.0, 121.0, 29.0);
        // Only the second and fourth arguments differ, by one degree; 111319.5 m is accepted
        // within 50 m.
        assertEquals(111319.5, d, 50);
        // Identical points give zero distance.
        assertEquals(0.0, DistanceUtil.latitudeLongitudeDist(121.4, 28.6, 121.4, 28.6), 1e-6);
        // 1.235 is shown as "1.24", so the halfway digit rounds up to two decimals.
        assertEquals("1.24", DistanceUtil.getXiaosu2(1.235));
    }

    @Test
    public void locationTimeIsParsedOrFallsBackToNow() {
        // The parsed millis are formatted back with the same pattern and must give the input
        // string unchanged.
        long t = Utils.getTimeLong("2026-01-02 03:04:05");
        assertEquals("2026-01-02 03:04:05",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(t)));
        long before = System.currentTimeMillis();
        // An unparseable string yields the current time, so the result is at least the time taken
        // just before the call.
        long now = Utils.getTimeLong("not a time");
        assertEquals(true, now >= before);
    }
}
