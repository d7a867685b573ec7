/*
 * Builds one HlyApiService for a fixed base URL the first time getService is called, using a
 * holder class.
 */
package com.qk.common.http;

public class HlyRetrofitUtil {

    private static class InnerService {
        private static final HlyApiService SERVICE =
                RetrofitUtil.getApiService(HlyApiService.class, "http://hly.example/");
    }

    public static HlyApiService getService() {
        return InnerService.SERVICE;
    }
}
