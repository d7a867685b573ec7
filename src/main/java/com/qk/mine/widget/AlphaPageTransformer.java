/*
 * Decorates another PageTransformer: it fades each page by its distance from the center. It then
 * passes the unclamped position to the inner transformer, if there is one.
 */
package com.qk.mine.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 两侧的页半透明(最小 MIN_ALPHA)，再交给内层的 PageTransformer
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager.PageTransformer pageTransformer;

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1, Math.min(1, position));
        // Alpha = 0.5 + 0.5·(1 − |p|). A centered page (p = 0) gives 1.0, p = ±0.5 gives 0.75, and
        // any position at or beyond ±1 gives 0.5.
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(p)));
        if (pageTransformer != null) {
            pageTransformer.transformPage(page, position);
        }
    }
}
