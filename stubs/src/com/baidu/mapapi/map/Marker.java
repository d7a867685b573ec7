/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): a marker on the map.
 * It keeps its point, icon (the app resource), and the scale its last animation ended at.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final MarkerOptions.MarkerAnimateType animateType;
    private Animation animation;
    private float scale = 1f;

    Marker(LatLng position, BitmapDescriptor icon, MarkerOptions.MarkerAnimateType animateType) {
        this.position = position;
        this.icon = icon;
        this.animateType = animateType;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The app resource id the icon was made from. */
    public int getIconResource() {
        return icon.resourceId;
    }

    public MarkerOptions.MarkerAnimateType getAnimateType() {
        return animateType;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No frames are drawn: the marker takes the animation's end scale at once. */
    public void startAnimation() {
        if (animation != null) {
            scale = animation.endScale();
        }
    }

    public float getScale() {
        return scale;
    }
}
