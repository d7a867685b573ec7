/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): something drawn on the
 * map, with the extra info the app attached.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
