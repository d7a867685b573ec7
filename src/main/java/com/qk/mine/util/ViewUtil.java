/*
 * Holds the activity, the menu container and the caller's red-dot map by reference, so entries the
 * caller later puts in redTipMap are visible here too.
 */
package com.qk.mine.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * 设置页菜单：菜单项加在 container 里，各项的红点 View 记在 redTipMap(按菜单名)
 */
public class ViewUtil {
    private final Activity activity;
    private final LinearLayout container;
    private final HashMap<String, View> redTipMap;

    public ViewUtil(Activity activity, LinearLayout container, HashMap<String, View> redTipMap) {
        this.activity = activity;
        this.container = container;
        this.redTipMap = redTipMap;
    }
}
