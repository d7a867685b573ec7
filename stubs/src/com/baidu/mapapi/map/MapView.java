/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): the map view. The real
 * one draws map tiles natively; this one is a frame with the same children in the same order
 * (map surface, logo, scale, zoom controls) and a BaiduMap that records what the app sets on it.
 * The base map counts as loaded once the view is first laid out.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private static boolean customEnable;
    private static String customStylePath;

    private final BaiduMap map = new BaiduMap();
    private final View scaleView;
    private final View zoomView;
    private boolean resumed;
    private boolean destroyed;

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

    /** Places the zoom controls' top-left corner at this point of the view. */
    public void setZoomControlsPosition(Point point) {
        LayoutParams lp = new LayoutParams(zoomView.getLayoutParams());
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = point.x;
        lp.topMargin = point.y;
        zoomView.setLayoutParams(lp);
    }

    public static void setMapCustomEnable(boolean enable) {
        customEnable = enable;
    }

    public static void setCustomMapStylePath(String path) {
        customStylePath = path;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!destroyed) {
            map.onLoaded();
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        resumed = false;
        map.clear();
    }

    public boolean isResumed() {
        return resumed;
    }
}
