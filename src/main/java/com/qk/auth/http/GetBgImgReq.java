/*
 * Plain parameter holder that extends OSSBaseReq and pre-fills the user ID, the paging values and
 * the back flag; callers adjust the rest through setters before sending it.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;

public class GetBgImgReq extends OSSBaseReq {

    /**
     * Copied once from the static SysPar.sm_ui_ID when the object is built. A later change to
     * SysPar does not reach an existing request, and a null read at that moment stays until
     * setSos_up_UserID is called.
     */
    private String sos_up_UserID = SysPar.sm_ui_ID;
    private String sos_up_CertNo;
    /**
     * Both default to 1, so an untouched request asks for page 1 with 1 row.
     */
    private int page = 1;
    private int rows = 1;

    private String sos_up_PhotoUrl;
    private String sos_up_ID;
    private String sos_up_Type;
    /**
     * The numeric flags are Strings here, unlike the int fields of GetBgImgRep; IsBack starts as
     * "1" while IsDelete and Type start null.
     */
    private String sos_up_IsBack = "1";
    private String sos_up_IsDelete;


    public String getSos_up_ID() {
        return sos_up_ID;
    }

    public void setSos_up_ID(String sos_up_ID) {
        this.sos_up_ID = sos_up_ID;
    }

    public String getSos_up_UserID() {
        return sos_up_UserID;
    }

    public void setSos_up_UserID(String sos_up_UserID) {
        this.sos_up_UserID = sos_up_UserID;
    }

    public String getSos_up_CertNo() {
        return sos_up_CertNo;
    }

    public void setSos_up_CertNo(String sos_up_CertNo) {
        this.sos_up_CertNo = sos_up_CertNo;
    }

    public String getSos_up_PhotoUrl() {
        return sos_up_PhotoUrl;
    }

    public void setSos_up_PhotoUrl(String sos_up_PhotoUrl) {
        this.sos_up_PhotoUrl = sos_up_PhotoUrl;
    }

    public String getSos_up_Type() {
        return sos_up_Type;
    }

    public void setSos_up_Type(String sos_up_Type) {
        this.sos_up_Type = sos_up_Type;
    }

    public String getSos_up_IsBack() {
        return sos_up_IsBack;
    }

    public void setSos_up_IsBack(String sos_up_IsBack) {
        this.sos_up_IsBack = sos_up_IsBack;
    }

    public String getSos_up_IsDelete() {
        return sos_up_IsDelete;
    }

    public void setSos_up_IsDelete(String sos_up_IsDelete) {
        this.sos_up_IsDelete = sos_up_IsDelete;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
