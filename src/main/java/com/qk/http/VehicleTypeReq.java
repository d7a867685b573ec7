/*
 * Carries one office id, which stays null until setVt_vt_VehicleAdministrationId is called because
 * the field has no default.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 查询一个车管所可预约的业务类型。
 */
public class VehicleTypeReq extends OSSBaseReq {

    public String vt_vt_VehicleAdministrationId;

    public void setVt_vt_VehicleAdministrationId(String vt_vt_VehicleAdministrationId) {
        this.vt_vt_VehicleAdministrationId = vt_vt_VehicleAdministrationId;
    }
}
