/*
 * Stand-in for the QR scanner screen (cn.bingoogolapple.qrcode.ui.CaptureActivity, an app-side
 * screen over the BGA QR code library; not served here). The real screen scans the camera preview.
 * This one has the device's camera app take a picture (MediaStore.ACTION_IMAGE_CAPTURE, which
 * answers with the picture as a Bitmap in "data"), decodes the QR code in it with zxing and returns
 * RESULT_OK with the text in "qrcode_dat_key". No code in the picture, cancelled, or no camera app:
 * RESULT_CANCELED. It is also the web pages' scanner route /zbar/CaptureActivity.
 */
package cn.bingoogolapple.qrcode.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

@Route(path = "/zbar/CaptureActivity")
public class CaptureActivity extends Activity {
    public static final String QRCODE_DATA_KEY = "qrcode_dat_key";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String text = picture == null ? null : decode(picture);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(QRCODE_DATA_KEY, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * @return the text of the QR code in the picture, or null when it holds none
     */
    static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(bitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }
}
