package com.qk.http;

/**
 * Adds only vt_ua_Id on top of VehicleBaseReq, and it stays null until set.
 */
public class DelReserveReq extends VehicleBaseReq{

    public String vt_ua_Id;

    public String getVt_ua_Id() {
        return vt_ua_Id;
    }

    public void setVt_ua_Id(String vt_ua_Id) {
        this.vt_ua_Id = vt_ua_Id;
    }
}
