/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, not served here): receives the
 * geocoder's answers on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
