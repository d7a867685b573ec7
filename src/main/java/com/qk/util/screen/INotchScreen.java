/*
 * Defines the result holder and the callback used to report whether the screen has a display
 * cutout, and where it is.
 */
package com.qk.util.screen;

import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏信息
 */
public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }
}
