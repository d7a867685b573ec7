/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): the map view. The real
 * one draws map tiles natively; this one is a frame with the same children in the same order
 * (map surface, logo, scale, zoom controls) and a BaiduMap that records what the app sets on it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private final View scaleView;
    private final View zoomView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0: map surface, 1: logo, 2: scale, 3: zoom controls
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("map");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        scaleView = new View(context);
        addView(scaleView, new LayoutParams(60, 4, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        zoomView = new View(context);
        addView(zoomView, new LayoutParams(40, 80, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomView.setVisibility(show ? VISIBLE : GONE);
    }
}
