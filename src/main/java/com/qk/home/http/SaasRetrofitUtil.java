/*
 * Lazily builds one shared SaasApiService. The JVM initializes InnerService on the first
 * getService call and does so only once, even across threads.
 */
package com.qk.home.http;

import com.qk.common.http.RetrofitUtil;

public class SaasRetrofitUtil {
    private static class InnerService {
        final private static SaasApiService SERVICE =
                RetrofitUtil.getApiService(SaasApiService.class, "https://saas.example/");
    }

    public static SaasApiService getService() {
        return InnerService.SERVICE;
    }
}
