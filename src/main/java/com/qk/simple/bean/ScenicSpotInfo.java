/*
 * Plain record for one geographic annotation entry, the element type of the list the annotation
 * query returns. Every field is a String, including coordinates, speed, angle, altitude, times and
 * counts. Each has a getter and setter that store or return the value unchanged, and nothing is
 * parsed or checked here.
 */
package com.qk.simple.bean;

import java.io.Serializable;

/**
 * Serializable lets an instance go through Java serialization; since every field is a String, the
 * whole object serializes without further work.
 */
public class ScenicSpotInfo implements Serializable {

    /**
     * Field names begin with a capital letter and double as JSON keys under the Gson converter's
     * default naming, so renaming a field changes which key it reads; for example Id reads key
     * "Id", not "id".
     */
    private String Id;
    private String UserID;
    private String Name;
    private String Phone;
    private String FromTypeId;
    /**
     * Coordinates arrive as text, so any caller needing numbers must parse them and cope with null
     * or non-numeric values itself.
     */
    private String Longitude;
    private String Latitude;
    private String Address;
    private String LocationType;
    /**
     * Keep names such as ProviceID and ContryID exactly as written, because the field name is the
     * key matched in the response.
     */
    private String ProviceID;
    private String ProviceName;
    private String CityID;
    private String CityName;
    private String ContryID;
    private String ContryName;
    /**
     * Speed, Angle, Bearing and Altitude are also plain text, with no unit or range enforced here.
     */
    private String Speed;
    private String Angle;
    private String Bearing;
    /**
     * LocationTime and CreateTime are unparsed strings, and no date format is imposed.
     */
    private String LocationTime;
    private String Mac;
    private String DeviceID;
    private String Coordsys;
    private String StarCount;
    private String Altitude;
    /**
     * ImgUrls and VideoUrls are each one String, not a list, so any splitting into several
     * addresses is left to the reader.
     */
    private String ImgUrls;
    private String VideoUrls;
    private String SubmitAddress;
    private String CreateTime;

    /**
     * Getters return null for any field that was never set and was absent from the parsed JSON.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getFromTypeId() {
        return FromTypeId;
    }

    public void setFromTypeId(String FromTypeId) {
        this.FromTypeId = FromTypeId;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getLocationType() {
        return LocationType;
    }

    public void setLocationType(String LocationType) {
        this.LocationType = LocationType;
    }

    public String getProviceID() {
        return ProviceID;
    }

    public void setProviceID(String ProviceID) {
        this.ProviceID = ProviceID;
    }

    public String getProviceName() {
        return ProviceName;
    }

    public void setProviceName(String ProviceName) {
        this.ProviceName = ProviceName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getContryID() {
        return ContryID;
    }

    public void setContryID(String ContryID) {
        this.ContryID = ContryID;
    }

    public String getContryName() {
        return ContryName;
    }

    public void setContryName(String ContryName) {
        this.ContryName = ContryName;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String Speed) {
        this.Speed = Speed;
    }

    public String getAngle() {
        return Angle;
    }

    public void setAngle(String Angle) {
        this.Angle = Angle;
    }

    public String getBearing() {
        return Bearing;
    }

    public void setBearing(String Bearing) {
        this.Bearing = Bearing;
    }

    public String getLocationTime() {
        return LocationTime;
    }

    public void setLocationTime(String LocationTime) {
        this.LocationTime = LocationTime;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String Mac) {
        this.Mac = Mac;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getCoordsys() {
        return Coordsys;
    }

    public void setCoordsys(String Coordsys) {
        this.Coordsys = Coordsys;
    }

    public String getStarCount() {
        return StarCount;
    }

    public void setStarCount(String StarCount) {
        this.StarCount = StarCount;
    }

    public String getAltitude() {
        return Altitude;
    }

    public void setAltitude(String Altitude) {
        this.Altitude = Altitude;
    }

    public String getImgUrls() {
        return ImgUrls;
    }

    public void setImgUrls(String ImgUrls) {
        this.ImgUrls = ImgUrls;
    }

    public String getVideoUrls() {
        return VideoUrls;
    }

    public void setVideoUrls(String VideoUrls) {
        this.VideoUrls = VideoUrls;
    }

    public String getSubmitAddress() {
        return SubmitAddress;
    }

    public void setSubmitAddress(String SubmitAddress) {
        this.SubmitAddress = SubmitAddress;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }


}
