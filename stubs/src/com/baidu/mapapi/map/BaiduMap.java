/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): the map controller.
 * It keeps the camera status, the my-location layer and its data that the app sets.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.mapStatus != null) {
            mapStatus = update.mapStatus;
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
