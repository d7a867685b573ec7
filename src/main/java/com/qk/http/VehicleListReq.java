/*
 * Paging request for offices. It starts at page 1 with 12 rows, and the setters let callers move
 * to other pages or page sizes.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 车管所(业务办理点)列表查询, 分页。
 */
public class VehicleListReq extends OSSBaseReq {

    public int PageIndex = 1;
    public int PageSize = 12;

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
