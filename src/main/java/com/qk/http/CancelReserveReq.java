/*
 * Request that adds a page index of "1", a page size of "100" and vt_ua_Id, which is null until
 * set. All three are public strings.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class CancelReserveReq extends OSSBaseReq{
    /**
     * vt_ua_Id : string
     */

    public String PageIndex = "1";
    public String PageSize = "100";

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String vt_ua_Id;

    public String getVt_ua_Id() {
        return vt_ua_Id;
    }

    public void setVt_ua_Id(String vt_ua_Id) {
        this.vt_ua_Id = vt_ua_Id;
    }

}
