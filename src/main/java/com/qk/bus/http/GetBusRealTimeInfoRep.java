/*
 * Carries one bus from the real-time response: the zero-based index of the site it is heading to
 * or stopped at, its longitude and latitude, and its speed in km/h, as plain getters and setters.
 */
package com.qk.bus.http;

/**
 * 一辆公交车的实时信息
 */
public class GetBusRealTimeInfoRep {
    /**
     * 正在驶向（或已停靠）的站点索引，从0开始
     */
    private int curSite;
    /**
     * 经度
     */
    private double lng;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 车速，公里/小时
     */
    private double velocity;

    public int getCurSite() {
        return curSite;
    }

    public void setCurSite(int curSite) {
        this.curSite = curSite;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getVelocity() {
        return velocity;
    }

    public void setVelocity(double velocity) {
        this.velocity = velocity;
    }
}
