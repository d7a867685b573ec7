/*
 * Request for the bookable dates of one business type (vt_bu_Id) at one office
 * (vt_vt_VehicleAdministrationId). All four fields are public and have plain setters. None has a
 * default, so any field left unset stays null.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 查询一种业务在 StartTime 到 EndTime (yyyy-MM-dd) 之间可预约的日期。
 */
public class VehicleTimeReq extends OSSBaseReq {

    public String StartTime;
    public String EndTime;
    public String vt_bu_Id;
    public String vt_vt_VehicleAdministrationId;

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setVt_bu_Id(String vt_bu_Id) {
        this.vt_bu_Id = vt_bu_Id;
    }

    public void setVt_vt_VehicleAdministrationId(String vt_vt_VehicleAdministrationId) {
        this.vt_vt_VehicleAdministrationId = vt_vt_VehicleAdministrationId;
    }
}
