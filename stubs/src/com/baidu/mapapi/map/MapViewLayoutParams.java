/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): where a view added to
 * the map view sits, in screen points (absoluteMode) or at a map point (mapMode).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public final ELayoutMode layoutMode;
    public final Point point;
    public final LatLng position;
    public final int alignX;
    public final int alignY;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        layoutMode = b.layoutMode;
        point = b.point;
        position = b.position;
        alignX = b.alignX;
        alignY = b.alignY;
    }

    public static final class Builder {
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private Point point;
        private LatLng position;
        private int alignX;
        private int alignY;

        public Builder layoutMode(ELayoutMode mode) {
            layoutMode = mode;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder align(int alignX, int alignY) {
            this.alignX = alignX;
            this.alignY = alignY;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
