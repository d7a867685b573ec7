/*
 * Response item for the Area/Select call, one area record whose ID, province, city and county IDs,
 * name, parent ID and delete flag are all held as strings. toString gives just the name, so the
 * object's string form is the area name; the other members are plain accessors.
 */
package com.qk.login.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 区域地址Rep
 */
public class AreaRep {

    private String sos_ar_ID;
    private String sos_ar_ProviceID;
    private String sos_ar_CityID;
    private String sos_ar_CountyID;
    private String sos_ar_Name;
    private String sos_ar_ParentID;
    /**
     * Kept as a string, not a boolean, and passed through as received.
     */
    private String sos_ar_IsDelete;

    /**
     * A null or empty name gives an empty string rather than the text "null", which keeps the
     * NonNull promise; for example, a record with no name prints as "".
     */
    @NonNull
    @Override
    public String toString() {
        return TextUtils.isEmpty(sos_ar_Name) ? "" : sos_ar_Name;
    }

    public String getSos_ar_ID() {
        return sos_ar_ID;
    }

    public void setSos_ar_ID(String sos_ar_ID) {
        this.sos_ar_ID = sos_ar_ID;
    }

    public String getSos_ar_ProviceID() {
        return sos_ar_ProviceID;
    }

    public void setSos_ar_ProviceID(String sos_ar_ProviceID) {
        this.sos_ar_ProviceID = sos_ar_ProviceID;
    }

    public String getSos_ar_CityID() {
        return sos_ar_CityID;
    }

    public void setSos_ar_CityID(String sos_ar_CityID) {
        this.sos_ar_CityID = sos_ar_CityID;
    }

    public String getSos_ar_CountyID() {
        return sos_ar_CountyID;
    }

    public void setSos_ar_CountyID(String sos_ar_CountyID) {
        this.sos_ar_CountyID = sos_ar_CountyID;
    }

    public String getSos_ar_Name() {
        return sos_ar_Name;
    }

    public void setSos_ar_Name(String sos_ar_Name) {
        this.sos_ar_Name = sos_ar_Name;
    }

    public String getSos_ar_ParentID() {
        return sos_ar_ParentID;
    }

    public void setSos_ar_ParentID(String sos_ar_ParentID) {
        this.sos_ar_ParentID = sos_ar_ParentID;
    }

    public String getSos_ar_IsDelete() {
        return sos_ar_IsDelete;
    }

    public void setSos_ar_IsDelete(String sos_ar_IsDelete) {
        this.sos_ar_IsDelete = sos_ar_IsDelete;
    }
}
