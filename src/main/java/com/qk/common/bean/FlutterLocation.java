/*
 * Holds one location fix as string fields for a Flutter page. The class has setters and no
 * getters, so the values leave only through field-based serialization, where each field name
 * becomes its JSON key.
 */
package com.qk.common.bean;

/**
 * 定位结果, 以 JSON 交给 Flutter 页面。所有值都是字符串。
 */
public class FlutterLocation {

    /**
     * Numbers such as coordinates, speed and radius are kept as text, so callers format them
     * before setting.
     */
    private String longitude;
    private String latitude;
    private String altitude;
    private String address;
    private String coorType;
    private String direction;
    private String speed;
    private String radius;
    private String satelliteNumber;
    /**
     * maxStaellites and contryID keep their spelling; with field-name keys, renaming either
     * changes the JSON the page reads.
     */
    private String maxStaellites;
    private String contryID;
    private String mac;
    private String deviceId;
    /**
     * Province, city and district are stored apart from the full address string.
     */
    private String province;
    private String city;
    private String district;

    /**
     * Setters store values as given, with no checks; anything never set stays null.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSatelliteNumber(String satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public void setMaxStaellites(String maxStaellites) {
        this.maxStaellites = maxStaellites;
    }

    public void setContryID(String contryID) {
        this.contryID = contryID;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
