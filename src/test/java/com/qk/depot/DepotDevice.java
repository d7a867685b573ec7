package com.qk.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evlevia.sosjj.common.SysPar;
import com.qk.test.Device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/** The user's and the device's side of the station screens: sign-in, routes, the camera, the scanner. */
final class DepotDevice {

    private DepotDevice() {
    }

    /** The app signs in a user stored on the device, as it does at start, and reaches the main screen. */
    static void signIn(String userId) throws InterruptedException {
        Device.signInAtStart(userId);
        assertEquals(userId, SysPar.userInfo.getSm_ui_ID());
    }

    /** What a caller does: an ARouter navigation with its extras; the screen it opens. */
    static <T extends Activity> T open(String route, Class<T> screen, Function<Postcard, Postcard> extras)
            throws InterruptedException {
        extras.apply(ARouter.getInstance().build(route)).navigation();
        Intent intent = Device.nextStartedActivity(3);
        assertNotNull("the route opens a screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the host started with startActivity, built from that intent. */
    static <T extends Activity> T follow(Activity host, Class<T> screen) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("a screen is started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The user taps a photo button: the OCR camera screen opens, the camera app takes the picture
     * (printed: what the picture shows, as the OCR stand-in reads it; null for nothing readable) and
     * the camera screen answers the host.
     */
    static void photograph(Activity host, View button, String printed) throws IOException {
        Device.click(button);
        ShadowActivity.IntentForResult ocr = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the OCR camera opens", ocr);
        shadowOf(host).getNextStartedActivity(); // the same start, as startActivity records it
        assertEquals(CameraActivity.class.getName(), ocr.intent.getComponent().getClassName());
        File text = new File(ocr.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH) + ".txt");
        if (printed != null) {
            try (OutputStream os = new FileOutputStream(text)) {
                os.write(printed.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            text.delete();
        }
        Activity camera = Robolectric.buildActivity(CameraActivity.class, ocr.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 90, 160));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(host).receiveResult(ocr.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scanner answers the host's request with a code, as its result intent does. */
    static void scan(Activity host, String code) {
        ShadowActivity.IntentForResult scanner = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the scanner opens", scanner);
        shadowOf(host).getNextStartedActivity();
        assertEquals("cn.bingoogolapple.qrcode.ui.CaptureActivity", scanner.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("qrcode_dat_key", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a dialog out (Robolectric doesn't) and taps its list item at this position. */
    static void choose(MaterialDialog dialog, int position) {
        layOut(dialog.getWindow().getDecorView());
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** The row views of a list, after a layout pass. */
    static View row(RecyclerView list, int position) {
        layOut(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }
}
