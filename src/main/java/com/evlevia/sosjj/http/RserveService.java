package com.evlevia.sosjj.http;

/**
 * 预约服务接口(http://reserve.api.example/)，本模块暂未用到任何接口
 */
public interface RserveService {
}
