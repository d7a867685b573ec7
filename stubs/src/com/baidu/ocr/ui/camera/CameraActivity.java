/*
 * Stand-in for the Baidu OCR UI library's camera screen (com.baidu.ocr.ui.camera.CameraActivity;
 * not served here). The real screen shows its own camera preview with a card frame. This one has
 * the device's camera app take the picture (MediaStore.ACTION_IMAGE_CAPTURE, which answers with
 * the picture as a Bitmap in "data"), writes it as a JPEG to the "outputFilePath" extra and
 * returns RESULT_OK with the "contentType" extra it was started with, as the real one does.
 * Cancelled, or no camera app: RESULT_CANCELED.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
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
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (picture != null && path != null && write(picture, new File(path))) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean write(Bitmap picture, File out) {
        File dir = out.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 95, os);
        } catch (IOException e) {
            return false;
        }
    }
}
