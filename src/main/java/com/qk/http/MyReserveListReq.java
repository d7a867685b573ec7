/*
 * Only the user id has a setter, so paging stays at page 1 with 100 rows unless the public fields
 * are assigned directly.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 我的预约列表, 分页。
 */
public class MyReserveListReq extends OSSBaseReq {

    public String vt_ua_UserId;
    public int PageIndex = 1;
    public int PageSize = 100;

    public void setVt_ua_UserId(String vt_ua_UserId) {
        this.vt_ua_UserId = vt_ua_UserId;
    }
}
