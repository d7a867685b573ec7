/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): a marker image, here
 * the app resource it comes from.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
