/*
 * Stand-in for the Baidu OCR UI library's native helper (com.baidu.ocr.ui.camera; not served
 * here). The real one loads a native model that checks image quality while the camera screen
 * shows; there is no native model here, so init loads nothing and reports no error, and the
 * camera screen takes its picture without that check.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
