/*
 * Request body naming, by its id as a string, the line whose details are wanted.
 */
package com.qk.bus.http;

/**
 * 查询线路详情
 */
public class GetLineInfoReq {
    /**
     * 线路ID
     */
    private String lineId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
