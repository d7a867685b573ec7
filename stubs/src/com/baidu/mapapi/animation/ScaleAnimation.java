/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.animation, not served here): scales a marker
 * through the given factors.
 */
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {

    private final float[] scales;

    public ScaleAnimation(float... scales) {
        if (scales == null || scales.length == 0) {
            throw new IllegalArgumentException("scales can not be empty");
        }
        this.scales = scales.clone();
    }

    @Override
    public float endScale() {
        return scales[scales.length - 1];
    }
}
