/*
 * Request body naming the line, by its id as a string, whose buses' live positions are wanted.
 */
package com.qk.bus.http;

/**
 * 查询线路上公交车的实时信息
 */
public class GetBusRealTimeInfoReq {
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
