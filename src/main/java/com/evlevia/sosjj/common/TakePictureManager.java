package com.evlevia.sosjj.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或相册取图，可按比例裁剪；结果通过 takePictureCallBackListener 返回
 */
public class TakePictureManager {
    private static final int CODE_ALBUM = 0x3101;
    private static final int CODE_CAMERA = 0x3102;
    private static final int CODE_CROP = 0x3103;
    private static final int CODE_PERMISSION = 0x3104;
    //错误码：权限被拒绝、取消、文件处理失败
    public static final int ERROR_PERMISSION = 0;
    public static final int ERROR_CANCEL = 1;
    public static final int ERROR_FILE = 2;

    private final Activity mActivity;
    private takePictureCallBackListener listener;
    private boolean isTailor;
    private int aspectX = 1, aspectY = 1, outputX = 350, outputY = 350;
    private File cameraFile;
    private File cropFile;
    //权限通过后要做的事：CODE_ALBUM 或 CODE_CAMERA
    private int pendingWay;

    public interface takePictureCallBackListener {
        void successful(boolean isTailored, File outFile, Uri outUri);

        void failed(int errorCode, List<String> deniedPermissions);
    }

    public TakePictureManager(Activity activity) {
        this.mActivity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    //设置裁剪比例和输出大小
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        this.isTailor = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void startTakeWayByAlbum() {
        pendingWay = CODE_ALBUM;
        if (checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, CODE_ALBUM);
        }
    }

    public void startTakeWayByCarema() {
        pendingWay = CODE_CAMERA;
        if (checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            cameraFile = newFile("camera_");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, CODE_CAMERA);
        }
    }

    /**
     * 在 Activity 的 onActivityResult 里调用
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_ALBUM && requestCode != CODE_CAMERA && requestCode != CODE_CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            failed(ERROR_CANCEL, new ArrayList<String>());
            return;
        }
        try {
            if (requestCode == CODE_ALBUM) {
                if (data == null || data.getData() == null) {
                    failed(ERROR_FILE, new ArrayList<String>());
                    return;
                }
                File file = copyToFile(data.getData());
                next(file);
            } else if (requestCode == CODE_CAMERA) {
                next(cameraFile);
            } else {
                if (listener != null) listener.successful(true, cropFile, Uri.fromFile(cropFile));
            }
        } catch (Exception e) {
            failed(ERROR_FILE, new ArrayList<String>());
        }
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 里调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            failed(ERROR_PERMISSION, denied);
        } else if (pendingWay == CODE_ALBUM) {
            startTakeWayByAlbum();
        } else if (pendingWay == CODE_CAMERA) {
            startTakeWayByCarema();
        }
    }

    //需要裁剪时先裁剪，否则直接返回
    private void next(File file) {
        if (file == null || !file.exists()) {
            failed(ERROR_FILE, new ArrayList<String>());
            return;
        }
        if (!isTailor) {
            if (listener != null) listener.successful(false, file, Uri.fromFile(file));
            return;
        }
        cropFile = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toUri(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(intent, CODE_CROP);
        } catch (Exception e) {
            //没有裁剪程序时直接返回原图
            if (listener != null) listener.successful(false, file, Uri.fromFile(file));
        }
    }

    private boolean checkPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), CODE_PERMISSION);
        return false;
    }

    private File newFile(String prefix) {
        File dir = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(), "picture");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri toUri(File file) {
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
    }

    private File copyToFile(Uri uri) throws Exception {
        File file = newFile("album_");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
        }
        return file;
    }

    private void failed(int code, List<String> denied) {
        if (listener != null) listener.failed(code, denied);
    }
}
