package com.qk.depot.http;

/**
 * 获取检查项列表
 */
public class GetCheckListReq {
}
