/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the fix that LocationClient hands to
 * its listeners. Plain data holder; LocationClient fills it from the platform's
 * android.location.Location (see LocationClient for the mapping). Code and tests may also build
 * one with the setters.
 */
package com.baidu.location;

/**
 * One location result. The type codes have the values of the real SDK, because callers also
 * compare getLocType() with the literals 61, 161 and 66.
 */
public class BDLocation {

    /** GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (no provider, no permission). */
    public static final int TypeCriteriaException = 62;
    /** The network request for a fix failed. */
    public static final int TypeNetWorkException = 63;
    /** Network (cell / Wi-Fi) fix. */
    public static final int TypeNetWorkLocation = 161;
    /** The location server failed. */
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String coorType;
    private int locType;
    private String time;
    private double altitude = Double.MIN_VALUE;
    private float direction = -1f;
    private float speed;
    private int satelliteNumber = -1;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String locationDescribe;
    private String buildingName;

    public BDLocation() {
    }

    /** Copy, so that each listener receives its own object. */
    BDLocation(BDLocation o) {
        latitude = o.latitude;
        longitude = o.longitude;
        radius = o.radius;
        coorType = o.coorType;
        locType = o.locType;
        time = o.time;
        altitude = o.altitude;
        direction = o.direction;
        speed = o.speed;
        satelliteNumber = o.satelliteNumber;
        addrStr = o.addrStr;
        country = o.country;
        province = o.province;
        city = o.city;
        cityCode = o.cityCode;
        district = o.district;
        adCode = o.adCode;
        locationDescribe = o.locationDescribe;
        buildingName = o.buildingName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Coordinate type of latitude/longitude, e.g. "gcj02". */
    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** One of the Type* codes. */
    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Altitude in metres; Double.MIN_VALUE when unknown. */
    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** Heading in degrees; -1 when unknown. */
    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Satellites used by a GPS fix; -1 when unknown. */
    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    /** Full address text. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** Administrative area code of the district, e.g. "331002". */
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /** Short description of the place, e.g. "在XX附近". */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
