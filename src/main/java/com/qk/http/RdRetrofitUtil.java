/*
 * Uses the holder-class idiom: SERVICE is built when InnerService is first loaded. JVM class
 * initialization makes that creation happen once, even with concurrent callers.
 */
package com.qk.http;

import com.qk.common.http.RetrofitUtil;

/**
 * 出行助手接口。服务在第一次调用 getService() 时创建，之后一直复用同一个实例。
 */
public class RdRetrofitUtil {

    public static RdApiService getService() {
        return InnerService.SERVICE;
    }

    private static class InnerService {
        private static final RdApiService SERVICE = RetrofitUtil.getApiService(RdApiService.class, "http://rdhelper.api.example/");
    }
}
