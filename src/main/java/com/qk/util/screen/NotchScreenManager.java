/*
 * Uses one eager singleton. setDisplayInNotch changes the window's cutout mode, and getNotchInfo
 * reports cutout rectangles through the INotchScreen callback. Both return early below Android P
 * or when the activity is null.
 */
package com.qk.util.screen;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏适配：允许内容延伸到刘海区域，并取出刘海的位置（Android P 起的系统接口）
 */
public class NotchScreenManager {

    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // SHORT_EDGES lets content extend into the cutout on the short screen edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        // In this branch the callback runs synchronously with hasNotch false and notchRects null;
        // otherwise it runs later on the main thread.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onResult(info);
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Posting waits until the decor view has been laid out. Root insets are null while the
        // view is detached, and that case also reports no notch.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    info.hasNotch = true;
                    info.notchRects = cutout.getBoundingRects();
                }
                callback.onResult(info);
            }
        });
    }
}
