/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.animation, not served here): a marker
 * animation, its duration and interpolator.
 */
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    long duration;
    Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The marker's scale at the end of the animation. */
    public abstract float endScale();
}
