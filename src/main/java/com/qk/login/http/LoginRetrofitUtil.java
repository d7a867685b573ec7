/*
 * Hands out shared Retrofit service instances for the login module: one HlyApiService over plain
 * HTTP and two LoginApiService instances over SSL, each on a different host. Callers get the same
 * instance on every call.
 */
package com.qk.login.http;

import com.qk.common.http.HlyApiService;
import com.qk.common.http.RetrofitUtil;

public class LoginRetrofitUtil {

    public static LoginApiService getService() {
        return InnerService.SERVICE;
    }

    public static HlyApiService getHlyService() {
        return InnerService.HLY_API_SERVICE;
    }

    public static LoginApiService getUploadService() {
        return InnerService.UPLOAD_SERVICE;
    }

    /**
     * Holder class: the JVM initializes all three fields together and only once, when a getter
     * first touches InnerService, so no explicit locking is needed.
     */
    private static class InnerService{
        private static final HlyApiService HLY_API_SERVICE = RetrofitUtil.
                getApiService(HlyApiService.class, "http://service-a.example/");
        private static final LoginApiService SERVICE = RetrofitUtil
                .getSSLApiService(LoginApiService.class,"https://service-b.example/");

        private static final LoginApiService UPLOAD_SERVICE = RetrofitUtil
                .getSSLApiService(LoginApiService.class,"https://files.example:11137/");
    }

}
