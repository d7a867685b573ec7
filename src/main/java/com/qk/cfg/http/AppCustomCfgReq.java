/*
 * Request for a region's app configuration; it adds the region code, fixed at construction, to the
 * fields of OSSBaseReq.
 */
package com.qk.cfg.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 区域APP配置请求参数
 */
public class AppCustomCfgReq extends OSSBaseReq {

    /**
     * 区域编码
     */
    private String sos_sp_ContryID;

    public AppCustomCfgReq(String sos_sp_ContryID) {
        this.sos_sp_ContryID = sos_sp_ContryID;
    }

    public String getSos_sp_ContryID() {
        return sos_sp_ContryID;
    }
}
