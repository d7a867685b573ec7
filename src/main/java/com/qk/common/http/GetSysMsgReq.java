/*
 * Request body for one page of system messages, with page and rows sent as strings.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 分页查询系统消息
 */
public class GetSysMsgReq extends OSSBaseReq {
    public String page;
    public String rows;

    public GetSysMsgReq(String page, String rows) {
        this.page = page;
        this.rows = rows;
    }
}
