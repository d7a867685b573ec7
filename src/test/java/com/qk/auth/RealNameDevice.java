package com.qk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.qk.common.base.BaseFragment;
import com.qk.test.Device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** The device's side of real-name verification: a face before the cameras, the camera app, ID cards. */
final class RealNameDevice {

    private RealNameDevice() {
    }

    static final String NAME = "张三";
    static final String ID_NUMBER = "330102199001011234";
    static final String FRONT = "name=" + NAME + "\ngender=男\nethnic=汉\nbirthday=19900101\n"
            + "address=浙江省杭州市西湖区文三路1号\nidNumber=" + ID_NUMBER + "\n";
    static final String BACK = "issueAuthority=杭州市公安局西湖分局\nsignDate=20150101\nexpiryDate=20350101\n";

    /**
     * A front and a back camera, as a phone has. FileProvider keeps each authority's roots in a static
     * that outlives a test, while each test's app has its own data directory: it starts empty.
     */
    static void cameras() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Brightness of person "who" at (x, y) of a w x h picture: each person is a different pattern. */
    private static int grey(int who, int x, int y, int w, int h) {
        double fx = 1 + who % 3, fy = 2 + who % 4;
        double v = Math.sin(2 * Math.PI * (fx * x / w + fy * y / h) + who) + 0.5 * Math.cos(2 * Math.PI * (who % 5 + 1) * x / w);
        return (int) Math.max(0, Math.min(255, 128 + 80 * v));
    }

    /** A picture of person "who". */
    static Bitmap face(int who, int w, int h) {
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int g = grey(who, x, y, w, h);
                pixels[y * w + x] = 0xff000000 | (g << 16) | (g << 8) | g;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A preview frame (NV21) of person "who". */
    static byte[] frame(int who, int w, int h) {
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = (byte) grey(who, x, y, w, h);
            }
        }
        for (int i = w * h; i < nv21.length; i++) nv21[i] = (byte) 128;
        return nv21;
    }

    /**
     * The user taps a card side's button: the OCR camera screen opens, the camera app photographs the
     * card of person "who" (ocrText: what is printed on it, null for an unreadable picture) and the
     * screen answers the page.
     */
    static void photographCard(Activity host, int buttonId, int who, String ocrText) throws IOException {
        Device.click(host.findViewById(buttonId));
        ShadowActivity.IntentForResult ocr = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the OCR camera opens", ocr);
        assertEquals(com.baidu.ocr.ui.camera.CameraActivity.class.getName(), ocr.intent.getComponent().getClassName());
        String path = ocr.intent.getStringExtra("outputFilePath");
        File text = new File(path + ".txt");
        if (ocrText != null) {
            write(text, ocrText.getBytes(StandardCharsets.UTF_8));
        } else {
            text.delete();
        }
        Activity camera = Robolectric.buildActivity(com.baidu.ocr.ui.camera.CameraActivity.class, ocr.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", face(who, 320, 200)));
        shadowOf(host).receiveResult(ocr.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user takes a face photo of person "who" with the app's camera screen (the camera app writes it). */
    static void photographFace(Activity host, int who) throws IOException {
        Device.click(host.findViewById(R.id.camera_btn));
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the camera screen opens", open);
        assertEquals(CameraActivity.class.getName(), open.intent.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraActivity.class, open.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = camera.getContentResolver().openOutputStream(out)) {
            face(who, 240, 320).compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(host).receiveResult(open.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Person "who" faces the front camera of a liveness page: one preview frame a prompted action, then one more. */
    static void faceTheCamera(Fragment liveness, int who) {
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = ReflectionHelpers.getField(liveness, "mCamera");
        assertNotNull("the liveness page previews the front camera", camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 4 && ReflectionHelpers.<Camera>getField(liveness, "mCamera") == camera; i++) {
            shadowOf(camera).invokePreviewCallback(frame(who, size.width, size.height));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password login on the login screen; the screen the app opens next (the user is signed in). */
    static Intent passwordLogin(String phone, String password) throws InterruptedException {
        com.qk.login.ui.MultiLoginActivity login = Robolectric.buildActivity(com.qk.login.ui.MultiLoginActivity.class).setup().get();
        Device.clickLater(login.findViewById(R.id.switch_login_btn));
        Device.run(java.time.Duration.ofSeconds(1));
        Device.type(login, R.id.tell_input, phone);
        Device.type(login, R.id.pwd_input, password);
        Device.click(login.findViewById(R.id.login_btn));
        Intent opened = Device.nextStartedActivity(10);
        assertNotNull(com.evlevia.sosjj.common.SysPar.userInfo);
        return opened;
    }

    /** The page a step pager shows now. */
    static BaseFragment currentPage(Activity steps) {
        androidx.viewpager.widget.ViewPager pager = steps.findViewById(R.id.main_pager);
        java.util.List<Fragment> pages = ReflectionHelpers.getField(steps, "mFragmentList");
        return (BaseFragment) pages.get(pager.getCurrentItem());
    }

    private static void write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }
}
