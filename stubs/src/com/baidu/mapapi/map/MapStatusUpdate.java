/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): a camera change to
 * apply with BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
