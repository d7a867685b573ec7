package com.qk.depot.http;

/**
 * 提交出库复检结果
 */
public class OutDepotCheckDataReq {
}
