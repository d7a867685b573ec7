package com.qk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.ViewManager;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.splash.SplashMainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The device's side of a run: the permissions the user grants and the fix the device has. */
public final class Device {

    private Device() {
    }

    /** Grants what the splash asks for (location, storage, camera, phone state, microphone). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Makes a GPS fix the device's last known location. The extras carry what the location
     * stand-in reads (adCode, city, ..., locType).
     */
    public static void setLocation(double lat, double lng, Bundle extras) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Extras with just an ad code. */
    public static Bundle area(String adCode) {
        Bundle extras = new Bundle();
        extras.putString("adCode", adCode);
        return extras;
    }

    /** A user id stored as the app's login stores it, then read back as the app's start reads it. */
    public static void storeUser(String userId) {
        Preferences.saveUserId(userId);
        SysPar.createAndSet(RuntimeEnvironment.getApplication());
    }

    /** The app starts with this user stored (the splash signs in): the main screen it opens. */
    public static Intent signInAtStart(String userId) throws InterruptedException {
        storeUser(userId);
        Robolectric.buildActivity(SplashMainActivity.class).setup();
        Intent main = nextStartedActivity(8);
        assertNotNull("the start signs the user in", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Runs the main looper for this long, giving background threads (network, ARouter) time too. */
    public static void run(Duration d) throws InterruptedException {
        for (long ms = 0; ms < d.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Runs the main looper until done holds, at most this many seconds, both of the looper's clock
     * and of real time (network replies arrive on other threads in real time).
     */
    public static void runUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The next activity the app starts within this many seconds, or null. */
    public static Intent nextStartedActivity(int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /** The next screen of this class the app starts within 8 seconds (others started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        runUntil(() -> {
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

    /**
     * ARouter initialises once per process and keeps that first Application as its context, while
     * Robolectric makes a new Application for each test: point ARouter at this test's one.
     */
    public static void routeFromThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Statics outlive a test in Robolectric's sandbox while each test gets a new Application: ARouter
     * is pointed at this one, and the app's login state and the two click guards start again.
     */
    public static void freshApp() {
        routeFromThisApp();
        SysPar.userInfo = null;
        SysPar.unionid = "";
        SysPar.location = null;
        SysPar.filesvurl = "";
        SysPar.wsurl = "";
        ReflectionHelpers.setStaticField(MultiLoginActivity.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A fresh process has no config yet, no fix on the location bus and no
        // FileProvider roots (statics of the app and its libraries).
        Constant.getCustomCfgSuccess = false;
        java.util.Map<String, ?> bus = ReflectionHelpers.getField(LiveDataBus.get(), "bus");
        bus.remove("baidu_location");
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Closes the sockets and screens a test opened (they are statics of the app). */
    public static void closeApp() {
        SysPar.socketCloseProactive();
        SysPar.sosSocketUtil = null;
        SysPar.sysSocketUtil = null;
        ViewManager.getInstance().finishAllActivity();
    }

    /** A tap; ButterKnife's listeners take one tap per main-looper turn, so the looper turns first. */
    public static void click(View button) {
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
    }

    /** The login screen drops a click within a second (real time) of the last one. */
    public static void clickLater(View button) throws InterruptedException {
        Thread.sleep(1000);
        click(button);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
