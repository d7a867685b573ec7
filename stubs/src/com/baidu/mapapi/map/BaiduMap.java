/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served here): the map controller.
 * It keeps the camera status, the my-location layer and its data, the traffic layer, the view
 * padding, the overlays (markers) and the listeners that the app sets, and reports them. No
 * tiles are drawn: a user's tap on the map, a point of interest or a marker is given to
 * clickMap / clickPoi / clickMarker, which call the app's listeners as the real map's touch
 * handling does.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;
    private boolean trafficEnabled;
    private final int[] viewPadding = new int[4];
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean loaded;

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

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding[0] = left;
        viewPadding[1] = top;
        viewPadding[2] = right;
        viewPadding[3] = bottom;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options == null) {
            return added;
        }
        for (OverlayOptions o : options) {
            Overlay overlay = o.newOverlay(this);
            overlays.add(overlay);
            added.add(overlay);
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay (the my-location layer stays). */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return Collections.unmodifiableList(markers);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map view is laid out: the base map counts as loaded. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    /** A tap on the base map at this point. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on a named point of the base map. */
    public void clickPoi(MapPoi poi) {
        if (mapClickListener != null) {
            mapClickListener.onMapPoiClick(poi);
        }
    }

    /** A tap on a marker of this map; a listener answering false lets the map centre on it. */
    public void clickMarker(Marker marker) {
        if (marker == null || !overlays.contains(marker)) {
            throw new IllegalArgumentException("no such marker on the map");
        }
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            mapStatus = new MapStatus.Builder().target(marker.getPosition()).zoom(mapStatus.zoom).build();
        }
    }
}
