/*
 * Hosts Flutter screens under Robolectric and plays the Dart side of their "news_channel" method
 * channel. setUp fixes the device location, clears the static location fixes of both host classes
 * and replaces the location service shadow so the old GpsStatus listener call works. The call()
 * helper invokes a method as Dart would and keeps success, error code or not-implemented in an
 * Answer. The tests check which pages answer with a location, how the back commands behave, and
 * that the old host sends popRoute on the navigation channel.
 */
package com.qk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.common.base.BaseMapActivity;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter hosts: the test plays the Dart side of their method channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlutterScreensTest.TargetSdkLocationManager.class)
public class FlutterScreensTest {

    /**
     * The platform's location service as a device gives it to this app (targetSdk 28): the old
     * GpsStatus listeners are refused only to apps that target Android 11 or later.
     */
    @Implements(LocationManager.class)
    public static class TargetSdkLocationManager extends ShadowLocationManager {
        /**
         * A set, so adding the same listener twice returns false and keeps one copy.
         */
        private final Set<GpsStatus.Listener> gpsStatusListeners = new HashSet<>();

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // Above 30 the listener is refused, as the platform does from Android 12; below that
            // it is registered like on a device.
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) {
                throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
            }
            return gpsStatusListeners.add(listener);
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            gpsStatusListeners.remove(listener);
        }
    }

    @Before
    public void setUp() {
        BackendStandIn.shared().reset();
        Device.grantPermissions();
        Device.freshApp();
        // Both static fixes are cleared because the tests check whether a screen set one.
        MyFlutterActivity2.bdLocation = null;
        BaseMapActivity.bdLocation = null;
        Bundle where = Device.area("331002");
        where.putString("province", "浙江省");
        where.putString("city", "台州市");
        where.putString("district", "椒江区");
        where.putString("address", "浙江省台州市椒江区市府大道");
        Device.setLocation(28.6564, 121.4208, where);
    }

    @Test
    public void uploadPageAnswersLocationAndUserToDartAndCloses() {
        // The route is given twice, as the engine's initial route and as the "label" extra;
        // otherPagesDoNotLocate shows that only the upload route answers getMyLocation.
        Intent intent = MyFlutterActivity2.withNewEngine().initialRoute("/uploadAttractions")
                .build(RuntimeEnvironment.getApplication()).putExtra("label", "/uploadAttractions");
        MyFlutterActivity2 screen = Robolectric.buildActivity(MyFlutterActivity2.class, intent).setup().get();
        // Idling lets the engine attach and the location request finish before the channel is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        FlutterEngine engine = screen.getFlutterEngine();
        assertEquals("/uploadAttractions", engine.getNavigationChannel().getRoutes().get(0));
        // A channel on the engine's own messenger, so invoking it reaches the host's handler as a
        // call from Dart would.
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "news_channel");

        // The location comes back as a JSON string; contryID carries the area code given in setUp.
        Answer location = call(dart, "getMyLocation", null);
        assertTrue(location.error, location.ok);
        JsonObject json = JsonParser.parseString((String) location.value).getAsJsonObject();
        assertEquals("28.6564", json.get("latitude").getAsString());
        assertEquals("121.4208", json.get("longitude").getAsString());
        assertEquals("台州市", json.get("city").getAsString());
        assertEquals("331002", json.get("contryID").getAsString());
        assertEquals("浙江省台州市椒江区市府大道", json.get("address").getAsString());

        // No user was stored in this test, so getUserInfo answers with an error code.
        assertEquals("用户数据为空", call(dart, "getUserInfo", null).error);
        assertTrue(call(dart, "saveTempMap", null).notImplemented);

        // "back" finishes the host; "true" leaves it open, as otherPagesDoNotLocate checks.
        call(dart, "backFlutterAll", "back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherPagesDoNotLocate() {
        Intent intent = MyFlutterActivity2.withNewEngine().initialRoute("/news")
                .build(RuntimeEnvironment.getApplication()).putExtra("label", "/news");
        MyFlutterActivity2 screen = Robolectric.buildActivity(MyFlutterActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MethodChannel dart = new MethodChannel(screen.getFlutterEngine().getDartExecutor().getDartMessenger(), "news_channel");
        assertEquals("数据为空", call(dart, "getMyLocation", null).error);
        call(dart, "backFlutterAll", "true");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void oldFlutterHostLocatesAndBackPopsTheDartRoute() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFlutterActivity.class).putExtra("label", "/news");
        MyFlutterActivity screen = Robolectric.buildActivity(MyFlutterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The old host's flutterView must be in the view tree, and it takes a location fix on
        // start even for the "/news" label.
        assertNotNull(screen.flutterView.getParent());
        BDLocation fix = BaseMapActivity.bdLocation;
        assertNotNull(fix);
        assertEquals(28.6564, fix.getLatitude(), 1e-9);

        List<String> toDart = new ArrayList<>();
        // Replaces the navigation handler so each method sent to Dart on "flutter/navigation" is
        // recorded rather than handled.
        screen.flutterView.getEngine().getDartExecutor().getDartMessenger().setMessageHandler("flutter/navigation",
                new BinaryMessenger.BinaryMessageHandler() {
                    @Override
                    public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                        toDart.add(((MethodCall) message).method);
                    }
                });
        screen.onBackPressed();
        // Back sends a single popRoute to Dart and leaves the host open, so Dart decides about
        // popping.
        assertEquals("[popRoute]", toDart.toString());
        assertFalse(screen.isFinishing());
    }

    /** What the Dart side got back. */
    private static final class Answer {
        boolean ok;
        boolean notImplemented;
        Object value;
        String error;
    }

    private static Answer call(MethodChannel dart, String method, Object args) {
        Answer a = new Answer();
        // Fields are read right after invokeMethod returns, so only a reply delivered before then
        // is seen; otherwise every field keeps its default.
        dart.invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                a.ok = true;
                a.value = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Only the error code is kept; the message and details are dropped.
                a.error = errorCode;
            }

            @Override
            public void notImplemented() {
                a.notImplemented = true;
            }
        });
        return a;
    }
}
