/*
 * Request body for SaasApiService.bindECarCard2, which submits a vehicle binding with its licence,
 * photo, color and owner ID details. The user fields and platform label are filled as each object
 * is built, and the constructor supplies the rest. @SerializedName maps each Java name to the
 * server's key, so renaming those fields leaves the JSON unchanged.
 */
package com.qk.depot.http;

import com.google.gson.annotations.SerializedName;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;

public class BindBusReq extends OSSBaseReq {
    /**
     * Both user fields read SysPar.sm_ui_ID when the object is created, before the constructor
     * body runs. They therefore hold the same value, and a later change to that static reaches
     * only requests built afterwards.
     */
    @SerializedName("PlatformUserId")
    private String userId = SysPar.sm_ui_ID;
    @SerializedName("PlatformUserName")
    private String userAccount = SysPar.sm_ui_ID;
    private String PlatformType = "惠乐游";
    @SerializedName("ElectronicCardNo")
    private String eCardNum;
    @SerializedName("DrivingNo")
    private String driveCarNum;
    @SerializedName("DrivingPhoto")
    private String driveCarUrl;
    @SerializedName("BusNumber")
    private String carNum;
    @SerializedName("BusPhoto")
    private String carPhotoUrl;
    /**
     * QueryBindBusRep reads BusColor and BusNoColor back as DepotColor codes, for example "6" for
     * 蓝.
     */
    @SerializedName("BusColor")
    private String carColor;
    @SerializedName("BusNoColor")
    private String carPlateColor;
    @SerializedName("CardNo")
    private String idCardNum;
    @SerializedName("Name")
    private String idCardName;

    /**
     * Parameters follow field order. All nine are unchecked strings, so swapping two arguments
     * still compiles but sends the values under the wrong keys.
     */
    public BindBusReq(String eCardNum, String driveCarNum, String driveCarUrl, String carNum, String carPhotoUrl, String carColor, String carPlateColor, String idCardNum, String idCardName) {
        this.eCardNum = eCardNum;
        this.driveCarNum = driveCarNum;
        this.driveCarUrl = driveCarUrl;
        this.carNum = carNum;
        this.carPhotoUrl = carPhotoUrl;
        this.carColor = carColor;
        this.carPlateColor = carPlateColor;
        this.idCardNum = idCardNum;
        this.idCardName = idCardName;
    }

    public String geteCardNum() {
        return eCardNum;
    }

    public void seteCardNum(String eCardNum) {
        this.eCardNum = eCardNum;
    }

    public String getDriveCarNum() {
        return driveCarNum;
    }

    public void setDriveCarNum(String driveCarNum) {
        this.driveCarNum = driveCarNum;
    }

    public String getDriveCarUrl() {
        return driveCarUrl;
    }

    public void setDriveCarUrl(String driveCarUrl) {
        this.driveCarUrl = driveCarUrl;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarPhotoUrl() {
        return carPhotoUrl;
    }

    public void setCarPhotoUrl(String carPhotoUrl) {
        this.carPhotoUrl = carPhotoUrl;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getCarPlateColor() {
        return carPlateColor;
    }

    public void setCarPlateColor(String carPlateColor) {
        this.carPlateColor = carPlateColor;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    /**
     * Replaces the default platform label that every new instance starts with.
     */
    public void setPlatformType(String platformType) {
        PlatformType = platformType;
    }
}
