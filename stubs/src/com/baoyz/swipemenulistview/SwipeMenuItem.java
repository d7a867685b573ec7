/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served here): one menu
 * button (background, width in px, icon).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Icons are looked up on each getIcon call rather than once in setIcon as in the library, and an
 * id of 0 gives null.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private int iconRes;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int resId) {
        this.iconRes = resId;
    }

    public Drawable getIcon() {
        return iconRes == 0 ? null : context.getDrawable(iconRes);
    }
}
