package com.evlevia.sosjj.common;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 向下滑出
 */
public class SlideBottomExit extends BaseAnimatorSet {
    public SlideBottomExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        float h = view.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, h),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
