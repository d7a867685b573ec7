package com.qk.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.server.BackendStandIn;
import com.qk.splash.SplashMainActivity;
import com.qk.test.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as a device does it: the backend stand-in, the Application from the manifest, the
 * launcher activity, then every screen the app itself opens. Prints each screen (class and visible
 * texts) and saves a PNG of it in target/screens.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Settings (system properties): start.lat, start.lng, start.adCode (the device's location),
 * start.userId (made a known, verified user of the stand-in and stored as the app's login stores
 * it, so the start auto-logs in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        Device.grantPermissions();
        setDeviceLocation();
        String userId = System.getProperty("start.userId");
        if (userId != null) {
            // The same number is passed as phone and user code, and the final true marks the user
            // as real-name verified.
            backend.addUser(userId, "13800000000", "123456", "张三", "13800000000", "330102199001011234", true);
            // Storing the id before the splash is built lets the splash find a logged-in user and
            // skip the login screen.
            Device.storeUser(userId);
        }

        Activity screen = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        List<String> seen = new ArrayList<>();
        // The cap of eight ends the run even if screens keep opening further screens.
        for (int step = 0; step < 8 && screen != null; step++) {
            show(screen, seen.size());
            seen.add(screen.getClass().getName());
            // Waits up to 20 seconds of both looper time and real time; null means nothing new was
            // started.
            Intent next = Device.nextStartedActivity(20);
            if (next == null) {
                System.out.println("[start] " + screen.getClass().getSimpleName()
                        + (screen.isFinishing() ? " finished; no next screen (route not built yet?)" : " stays"));
                break;
            }
            // Building from the intent hands the new activity its extras; asSubclass throws if the
            // component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        System.out.println("[start] screens: " + seen);
    }

    private static void setDeviceLocation() {
        // Only the ad code can be overridden; the city, province and district names below stay
        // fixed whatever code is given.
        Bundle extras = Device.area(System.getProperty("start.adCode", "331002"));
        extras.putString("city", "台州市");
        extras.putString("province", "浙江省");
        extras.putString("district", "椒江区");
        Device.setLocation(Double.parseDouble(System.getProperty("start.lat", "28.6564")),
                Double.parseDouble(System.getProperty("start.lng", "121.4208")), extras);
    }

    /**
     * The index is the count of screens seen before this one, so the third screen is saved as
     * "2-<SimpleName>.png".
     */
    private static void show(Activity screen, int index) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen " + index + ": " + screen.getClass().getName() + " " + texts);
        // 720x1280 pixels matches the config qualifier: 360dp by 640dp at xhdpi, which scales by
        // 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, index + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png);
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree, so none of its
        // children's texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
