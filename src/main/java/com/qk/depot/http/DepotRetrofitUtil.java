/*
 * Hands out the three Retrofit service interfaces, each obtained once from
 * RetrofitUtil.getApiService with its own base URL.
 */
package com.qk.depot.http;

import com.qk.common.http.RetrofitUtil;

public class DepotRetrofitUtil {

    public static DepotApiService getService() {
        return InnerService.SERVICE;
    }

    public static StationPayApiService getStationPayApiService() {
        return InnerService.STATION_PAY_API_SERVICE;
    }

    public static SaasApiService getSaasApiService() {
        return InnerService.SAAS_API_SERVICE;
    }

    /**
     * Holder class: the JVM initializes it, and so all three services, once, the first time any
     * getter reads a field. Asking for one service therefore creates the other two as well.
     */
    private static class InnerService {
        private static final DepotApiService SERVICE = RetrofitUtil.getApiService(DepotApiService.class, "http://203.0.113.10:8088/");
        /**
         * Relative paths in StationPayApiService resolve under this base, which already holds the
         * Carpack/Api/ prefix that SaasApiService spells out in its own paths on the root base.
         */
        private static final StationPayApiService STATION_PAY_API_SERVICE = RetrofitUtil.getApiService(StationPayApiService.class, "http://saas.example/Carpack/Api/");
        private static final SaasApiService SAAS_API_SERVICE = RetrofitUtil.getApiService(SaasApiService.class, "http://saas.example/");
    }
}
