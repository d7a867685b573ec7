/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient.
 * Only the setters the app calls. The options that mean something for a client that reads the
 * platform's LocationManager are kept and used by LocationClient; the others (kill-process,
 * crash collection, POI list, GPS notify rate, device direction) have no local meaning and are
 * accepted without effect.
 */
package com.baidu.location;

public class LocationClientOption {

    /** Which providers to use. */
    public enum LocationMode {
        /** GPS and network, the newer fix wins (GPS only if setOpenGps(true)). */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean isNeedAltitude;
    boolean openGps;
    boolean autoNotify;
    int autoNotifyMinTimeInterval;
    int autoNotifyMinDistance;

    public void setLocationMode(LocationMode mode) {
        if (mode != null) {
            locationMode = mode;
        }
    }

    /** "gcj02", "bd09ll" or "bd09"; reported on each fix (the stand-in does no datum shift). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Period in ms between fixes; below 1000 the client locates once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Fill the address fields (adCode, city, ...) of each fix. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Fill getLocationDescribe() of each fix. */
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    /** Report altitude on network fixes too (GPS fixes always carry it). */
    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    /** Use the GPS provider in Hight_Accuracy mode. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Deliver only when the position changes (checked every second). */
    public void setOpenAutoNotifyMode() {
        setOpenAutoNotifyMode(0, 0, 1);
    }

    /**
     * Deliver only when the position has moved at least minDistance metres (or the fix type or
     * area changed), checking every minTimeInterval ms (at least 1000). locSensitivity (1..3)
     * tunes a motion sensor model the stand-in does not have, so it has no effect.
     */
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
        autoNotify = true;
        autoNotifyMinTimeInterval = Math.max(0, minTimeInterval);
        autoNotifyMinDistance = Math.max(0, minDistance);
    }

    /** No local meaning (no device compass in the stand-in). */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    /** No local meaning (GPS fixes are read at the scan period). */
    public void setLocationNotify(boolean locationNotify) {
    }

    /** No local meaning (the stand-in runs in the app's process). */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    /** No local meaning (no POI data). */
    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    /** No local meaning (no crash collection). */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }
}
