/*
 * Request body naming, by its id as a string, the site whose passing lines are wanted.
 */
package com.qk.bus.http;

/**
 * 查询经过站点的线路
 */
public class GetLineListBySiteIdReq {
    /**
     * 站点ID
     */
    private String siteId;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
