package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * Adds only vt_ua_Id on top of OSSBaseReq, and it stays null until set.
 */
public class DelReserveReq extends OSSBaseReq{

    public String vt_ua_Id;

    public String getVt_ua_Id() {
        return vt_ua_Id;
    }

    public void setVt_ua_Id(String vt_ua_Id) {
        this.vt_ua_Id = vt_ua_Id;
    }
}
