/*
 * Request body for Area/Select, asking for the areas under one county ID. Defaults set the delete
 * flag to "0", page "1", rows "20" and unit type "2", all as strings. The constructor also sets
 * operateUserID, which is inherited from OSSBaseReq.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

// 获取区域地址Req
public class AreaReq extends OSSBaseReq {
    private String sos_ar_CountyID;
    private String sos_ar_IsDelete = "0";
    /**
     * Paging values are strings, and setPage and setRows store whatever is passed, with no range
     * or number check.
     */
    private String page = "1";
    private String rows = "20";
    private String sos_ar_UnitType = "2";

    public AreaReq(String sos_ar_CountyID){
        // The same fixed value goes into the inherited operateUserID on every area request.
        this.operateUserID = "7";
        this.sos_ar_CountyID = sos_ar_CountyID;
    }

    public String getSos_ar_CountyID() {
        return sos_ar_CountyID;
    }

    public void setSos_ar_CountyID(String sos_ar_CountyID) {
        this.sos_ar_CountyID = sos_ar_CountyID;
    }

    public String getSos_ar_IsDelete() {
        return sos_ar_IsDelete;
    }

    public void setSos_ar_IsDelete(String sos_ar_IsDelete) {
        this.sos_ar_IsDelete = sos_ar_IsDelete;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getSos_ar_UnitType() {
        return sos_ar_UnitType;
    }

    public void setSos_ar_UnitType(String sos_ar_UnitType) {
        this.sos_ar_UnitType = sos_ar_UnitType;
    }
}
