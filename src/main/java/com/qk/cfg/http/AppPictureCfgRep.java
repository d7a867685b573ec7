/*
 * Maps one picture entry of the picture-config response onto Java fields using Gson annotations:
 * three JSON keys are renamed through @SerializedName, and the rest match the field names exactly.
 * Two entries are equal only when all nine instance fields match. hashCode hashes the same nine
 * fields, so it stays consistent with equals and entries behave correctly in hash-based
 * collections.
 */
package com.qk.cfg.http;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppPictureCfgRep {
    /**
     * "sos_sp_ID": "焦点图种子数据1",
     * "sos_sp_Title": "焦点图种子数据标题1",
     * "sos_sp_ImageUrl": "...",
     * "sos_sp_TypeID": 2,
     * "sos_sp_SysID": 0,
     * "sos_sp_SysName": null,
     * "sos_sp_Link": null,
     * "sos_sp_LanguageID": 1,
     * "sos_spt_Name": null
     *
     * @常量(public static final int OLD_CAROUSE=1;)
     * @常量(public static final int HOME_HEAD_IMG=2;)
     * @常量(public static final int ALARM_BLUE_BG=3;)
     * @常量(public static final int SPLASH_IMG=4;)
     */
    public static final int OLD_CAROUSE = 1;
    /**
     * These type codes are the values expected in locationID; for example, an entry whose
     * sos_sp_TypeID is 2 is a HOME_HEAD_IMG picture.
     */
    public static final int HOME_HEAD_IMG = 2;
    public static final int ALARM_BLUE_BG = 3;
    public static final int SPLASH_IMG = 4;

    /**
     * 种子数据id备注
     */
    private String sos_sp_ID;
    /**
     * 焦点图文字
     */
    @SerializedName("sos_sp_Title")

    private String text;
    /**
     * 焦点图url
     */
    @SerializedName("sos_sp_ImageUrl")
    private String imgUrl;
    /**
     * The JSON key sos_sp_TypeID is read into locationID, so code compares locationID, not a field
     * named after the key, against the type constants above; being an int, it stays 0 when the key
     * is absent.
     */
    @SerializedName("sos_sp_TypeID")
    private int locationID;

    /**
     * Unannotated fields such as this one use their own names as JSON keys, so renaming any of
     * them changes which key is read; the int fields default to 0 and the String fields to null
     * when their keys are missing.
     */
    private int sos_sp_SysID;

    private String sos_sp_SysName;

    private int sos_sp_LanguageID;

    private String sos_spt_Name;
    /**
     * 焦点图链接
     */
    private String sos_sp_Link;

    public String getSos_sp_ID() {
        return sos_sp_ID;
    }

    public void setSos_sp_ID(String sos_sp_ID) {
        this.sos_sp_ID = sos_sp_ID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getSos_sp_SysID() {
        return sos_sp_SysID;
    }

    public void setSos_sp_SysID(int sos_sp_SysID) {
        this.sos_sp_SysID = sos_sp_SysID;
    }

    public String getSos_sp_SysName() {
        return sos_sp_SysName;
    }

    public void setSos_sp_SysName(String sos_sp_SysName) {
        this.sos_sp_SysName = sos_sp_SysName;
    }

    public int getSos_sp_LanguageID() {
        return sos_sp_LanguageID;
    }

    public void setSos_sp_LanguageID(int sos_sp_LanguageID) {
        this.sos_sp_LanguageID = sos_sp_LanguageID;
    }

    public String getSos_spt_Name() {
        return sos_spt_Name;
    }

    public void setSos_spt_Name(String sos_spt_Name) {
        this.sos_spt_Name = sos_spt_Name;
    }

    public String getSos_sp_Link() {
        return sos_sp_Link;
    }

    public void setSos_sp_Link(String sos_sp_Link) {
        this.sos_sp_Link = sos_sp_Link;
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut; it also makes an object equal to itself even when its String
        // fields are null.
        if (this == o) return true;
        // instanceof also rejects null and lets subclass instances compare as equal to this class.
        if (!(o instanceof AppPictureCfgRep)) return false;
        AppPictureCfgRep that = (AppPictureCfgRep) o;
        // The whole condition is negated, so the result is true only when none of the nine
        // comparisons differs; Objects.equals treats two null Strings as equal, so two entries
        // with a null sos_sp_Link still match.
        return !(!Objects.equals(getSos_sp_ID(), that.getSos_sp_ID()) ||
                getLocationID() != that.getLocationID() ||
                getSos_sp_SysID() != that.getSos_sp_SysID() ||
                getSos_sp_LanguageID() != that.getSos_sp_LanguageID() ||
                !Objects.equals(getText(), that.getText()) ||
                !Objects.equals(getImgUrl(), that.getImgUrl()) ||
                !Objects.equals(getSos_sp_SysName(), that.getSos_sp_SysName()) ||
                !Objects.equals(getSos_sp_Link(), that.getSos_sp_Link()) ||
                !Objects.equals(getSos_spt_Name(), that.getSos_spt_Name()));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals; a field added to one method must be added
        // to the other, or equal entries could get different hashes.
        return Objects.hash(getSos_sp_ID(), getLocationID(), getSos_sp_SysID(),
                getSos_sp_LanguageID(), getText(), getImgUrl(), getSos_sp_SysName(),
                getSos_sp_Link(), getSos_spt_Name());
    }
}
