/*
 * Wraps the one shared bus API service.
 */
package com.qk.bus.http;

import com.qk.common.http.RetrofitUtil;

/**
 * 公交查询接口。服务在第一次调用 getService() 时创建，之后一直复用同一个实例。
 */
public class BusRetrofitUtil {

    public static BusApiService getService() {
        return InnerService.SERVICE;
    }

    /**
     * The JVM initializes this holder once, on first use, so concurrent first calls still build a
     * single service without locking.
     */
    private static class InnerService {
        private static final BusApiService SERVICE = RetrofitUtil.getApiService(BusApiService.class, "http://bus.example/");
    }
}
