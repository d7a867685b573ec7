package com.qk.auth.http;

/**
 * 活体检测服务(http://detect.example:11135/)的接口，目前没有调用
 */
public interface LiveDetectApiService {
}
