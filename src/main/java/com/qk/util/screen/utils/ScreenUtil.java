/*
 * Reads the display metrics of the context's resources, so the width and height follow the current
 * configuration.
 */
package com.qk.util.screen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具。
 */
public class ScreenUtil {

    /**
     * @return {宽, 高}, 单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
