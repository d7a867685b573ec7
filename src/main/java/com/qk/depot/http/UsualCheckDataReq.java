package com.qk.depot.http;

/**
 * 提交标准和复检结果
 */
public class UsualCheckDataReq {
}
