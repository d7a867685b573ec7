/*
 * Scales each ViewPager page by its offset from the centre, so the current page stays full size
 * and its neighbours shrink toward it.
 */
package com.qk.mine.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 画廊效果：当前页原大小，两侧的页按离开中间的距离缩小(最小 MIN_SCALE)，朝当前页一侧收拢
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1, Math.min(1, position));
        // 左边的页以右边为轴缩小，右边的页以左边为轴
        page.setPivotX(page.getWidth() * (1 - p) / 2f);
        page.setPivotY(page.getHeight() / 2f);
        // Offsets past one page are clamped first. Example: position 0.5 gives 1 - 0.15 * 0.5 =
        // 0.925, and position 3 gives 0.85.
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(p);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
