/*
 * Thin wrapper around the system camera. It chooses a file path, hands a FileProvider URI for it
 * to the capture intent, and turns the camera's answer into a result carrying that path. The path
 * is the only state, and it is saved across recreation so the result can still be matched to the
 * file.
 */
package com.qk.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import timber.log.Timber;

/**
 * 前置摄像头拍一张正面照：交给系统相机拍摄并写入缓存目录的文件，
 * 成功时返回 RESULT_OK，extra "data" 为照片路径；取消或拍摄失败返回 RESULT_CANCELED
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final String KEY_PHOTO_PATH = "photoPath";

    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here keeps a second capture from being launched.
        if (savedInstanceState != null) {
            // 被系统回收后重建：等待相机的结果
            mPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            return;
        }
        File dir = new File(getCacheDir(), "auth");
        dir.mkdirs();
        // The millisecond timestamp in the name gives each capture its own file.
        File photo = new File(dir, System.currentTimeMillis() + "_avatar.jpg");
        mPhotoPath = photo.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write the photo into this app's private cache through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        File photo = mPhotoPath == null ? null : new File(mPhotoPath);
        // Success is judged by the file itself: with EXTRA_OUTPUT the returned intent may be null,
        // and length() is 0 for a missing file.
        if (resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("data", mPhotoPath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
