package com.evlevia.sosjj.common;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从上方弹入
 */
public class BounceTopEnter extends BaseAnimatorSet {
    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float h = view.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -h, 30, -10, 0));
    }
}
