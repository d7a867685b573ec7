/*
 * Request body for ApiStores.getAddr: longitude and latitude as strings, plus a coordinate-system
 * tag that stays "mapbar" unless setCoordsys changes it, sent alongside whatever OSSBaseReq
 * contributes.
 */
package com.evlevia.sosjj.model;

public class GetAddrReq extends OSSBaseReq {
    /**
     Longitude : 经度
     Latitude : 纬度
     coordsys : 坐标系类型
     */
    private String Longitude;
    private String Latitude;
    private String coordsys="mapbar";

    /**
     * Takes longitude first; nothing parses or range-checks the values, so swapped arguments are
     * sent as given.
     */
    public GetAddrReq(String Longitude,String Latitude) {
        this.Longitude = Longitude;
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getCoordsys() {
        return coordsys;
    }

    public void setCoordsys(String coordsys) {
        this.coordsys = coordsys;
    }
}
