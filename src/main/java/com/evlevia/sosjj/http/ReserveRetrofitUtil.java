/*
 * Builds one RserveService via RetrofitUtil.getApiService when getService is first called, through
 * the nested holder class.
 */
package com.evlevia.sosjj.http;

import com.qk.common.http.RetrofitUtil;

public class ReserveRetrofitUtil {

    public static RserveService getService(){
        return InnerService.SERVICE;
    }

    private static class InnerService{
        private final static RserveService SERVICE = RetrofitUtil.getApiService(RserveService.class, "http://reserve.api.example/");
    }
}
