/*
 * Request body for the keyword search, carrying the site or line name the user typed.
 */
package com.qk.bus.http;

/**
 * 站点/线路查询参数
 */
public class SearchBusAndSiteInfoReq {
    /**
     * 查询关键字（站点名或线路名）
     */
    private String dataName;

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }
}
