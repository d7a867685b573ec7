/*
 * Loads the icon font from the app's assets once and keeps it in a static field. Access is
 * synchronized, so concurrent first callers share one Typeface, and later calls ignore the
 * context.
 */
package com.qk.common.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 图标字体，从 assets 加载一次后缓存
 */
public class FontUtil {

    private static final String ICON_FONT = "fonts/iconfont.ttf";
    private static Typeface iconTypeFace;

    public static synchronized Typeface getIconTypeFace(Context context) {
        if (iconTypeFace == null) {
            iconTypeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
        }
        return iconTypeFace;
    }
}
