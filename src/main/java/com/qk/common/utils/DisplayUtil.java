/*
 * Converts a size in sp to whole pixels with the display's font-scaled density.
 */
package com.qk.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 14 sp at a
        // scale of 2.75 is 38.5, which gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}
