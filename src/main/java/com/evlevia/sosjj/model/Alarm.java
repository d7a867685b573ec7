/*
 * Wraps the alarm-record query response. resultcode and resultcontent come from CommonResult, and
 * data holds the list of records. Each record is a sm_Alarm made only of String fields, covering
 * the user, alarm type, time, contact, status, address and coordinates. Because sm_Alarm is
 * Serializable, a single record can be placed in a Bundle and sent to a detail page.
 */
package com.evlevia.sosjj.model;

import java.io.Serializable;
import java.util.List;

/**
 * 报警记录列表(Alarm/Select)
 */
public class Alarm extends CommonResult {
    /**
     * Stays null when the response carries no data field; nothing here replaces it with an empty
     * list, so callers must check before iterating.
     */
    private List<sm_Alarm> data;

    public List<sm_Alarm> getData() {
        return data;
    }

    public void setData(List<sm_Alarm> data) {
        this.data = data;
    }

    /**
     * 一条报警记录，详情页通过 Bundle 传递
     */
    public static class sm_Alarm implements Serializable {
        /**
         * Java serialization of a record works because every field is a String; adding a field of
         * a non-serializable type would make putting a record into a Bundle fail.
         */
        private String sm_al_ID;
        private String sm_al_UserID;
        private String sm_al_UserName;
        private String sm_al_UserPhone;
        private String sm_al_Type;
        private String sm_al_TypeName;
        /**
         * Creation time is kept as text exactly as received; no parsing or time-zone handling
         * happens here.
         */
        private String sm_al_CreateTime;
        private String sm_al_CertNo;
        private String sm_al_ConnectTelePhone;
        //状态 0未处理 1处理中 2已处理
        private String sm_al_Status;
        private String sm_al_Address;
        /**
         * Coordinates are strings, so any code that places the alarm on a map must parse them and
         * handle empty or malformed text.
         */
        private String sm_al_Latitude;
        private String sm_al_Longitude;

        public String getSm_al_ID() { return sm_al_ID; }
        public void setSm_al_ID(String sm_al_ID) { this.sm_al_ID = sm_al_ID; }
        public String getSm_al_UserID() { return sm_al_UserID; }
        public void setSm_al_UserID(String sm_al_UserID) { this.sm_al_UserID = sm_al_UserID; }
        public String getSm_al_UserName() { return sm_al_UserName; }
        public void setSm_al_UserName(String sm_al_UserName) { this.sm_al_UserName = sm_al_UserName; }
        public String getSm_al_UserPhone() { return sm_al_UserPhone; }
        public void setSm_al_UserPhone(String sm_al_UserPhone) { this.sm_al_UserPhone = sm_al_UserPhone; }
        public String getSm_al_Type() { return sm_al_Type; }
        public void setSm_al_Type(String sm_al_Type) { this.sm_al_Type = sm_al_Type; }
        public String getSm_al_TypeName() { return sm_al_TypeName; }
        public void setSm_al_TypeName(String sm_al_TypeName) { this.sm_al_TypeName = sm_al_TypeName; }
        public String getSm_al_CreateTime() { return sm_al_CreateTime; }
        public void setSm_al_CreateTime(String sm_al_CreateTime) { this.sm_al_CreateTime = sm_al_CreateTime; }
        public String getSm_al_CertNo() { return sm_al_CertNo; }
        public void setSm_al_CertNo(String sm_al_CertNo) { this.sm_al_CertNo = sm_al_CertNo; }
        public String getSm_al_ConnectTelePhone() { return sm_al_ConnectTelePhone; }
        public void setSm_al_ConnectTelePhone(String sm_al_ConnectTelePhone) { this.sm_al_ConnectTelePhone = sm_al_ConnectTelePhone; }
        public String getSm_al_Status() { return sm_al_Status; }
        public void setSm_al_Status(String sm_al_Status) { this.sm_al_Status = sm_al_Status; }
        public String getSm_al_Address() { return sm_al_Address; }
        public void setSm_al_Address(String sm_al_Address) { this.sm_al_Address = sm_al_Address; }
        public String getSm_al_Latitude() { return sm_al_Latitude; }
        public void setSm_al_Latitude(String sm_al_Latitude) { this.sm_al_Latitude = sm_al_Latitude; }
        public String getSm_al_Longitude() { return sm_al_Longitude; }
        public void setSm_al_Longitude(String sm_al_Longitude) { this.sm_al_Longitude = sm_al_Longitude; }
    }
}
