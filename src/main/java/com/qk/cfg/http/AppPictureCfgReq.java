/*
 * Request body for the partial picture-configuration query: it carries a country id, which the
 * constructor requires, plus an optional entry id and type id. Defaults ask for language "1" and a
 * single page of up to 1000 rows, so a caller that only passes the country id gets those values.
 */
package com.qk.cfg.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 部分图片配置请求参数
 */

public class AppPictureCfgReq extends OSSBaseReq {
    /**
     * 语言id
     */
    private String languageID = "1";
    /**
     * 种子数据id
     */
    private String sos_sp_ID;
    /**
     * 位置ID
     */
    private String sos_sp_TypeID;

    /**
     * This field has no default and is set only by the constructor or its setter, so it is null if
     * the caller passes null.
     */
    private  String sos_sp_ContryID;

    /**
     * Page number and page size start at 1 and 1000, so without the setters the request asks for
     * the first page of 1000 rows.
     */
    private int page =1;
    private int rows =1000;

    /**
     * The country id is the only constructor argument; languageID, page and rows keep their
     * initial values, and sos_sp_ID and sos_sp_TypeID stay null until set.
     */
    public AppPictureCfgReq(String sos_sp_ContryID) {
        this.sos_sp_ContryID = sos_sp_ContryID;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setLanguageID(String languageID) {
        this.languageID = languageID;
    }

    public String getSos_sp_ID() {
        return sos_sp_ID;
    }

    public void setSos_sp_ID(String sos_sp_ID) {
        this.sos_sp_ID = sos_sp_ID;
    }

    public String getSos_sp_TypeID() {
        return sos_sp_TypeID;
    }

    public void setSos_sp_TypeID(String sos_sp_TypeID) {
        this.sos_sp_TypeID = sos_sp_TypeID;
    }

    public String getSos_sp_ContryID() {
        return sos_sp_ContryID;
    }

    public void setSos_sp_ContryID(String sos_sp_ContryID) {
        this.sos_sp_ContryID = sos_sp_ContryID;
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
