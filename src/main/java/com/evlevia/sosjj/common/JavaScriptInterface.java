package com.evlevia.sosjj.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 网页 js 接口(别名 imagelistner)：rawX/rawY 为最近一次触摸的屏幕坐标
 */
public class JavaScriptInterface {
    public static int rawX;
    public static int rawY;
    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    //点击网页图片，用系统查看器打开
    @JavascriptInterface
    public void openImage(String img) {
        if (img == null || img.length() == 0) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(img), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
