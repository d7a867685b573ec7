/*
 * Hands out shared service instances for four base hosts. The InnerService holder is initialized
 * on the first getter call, which builds all four services at once. Every later call returns those
 * same objects.
 */
package com.qk.auth.http;

import com.qk.common.http.RetrofitUtil;

public class AuthRetrofitUtil {

    public static AuthApiService getService() {
        return InnerService.SERVICE;
    }

    public static AuthApiService getUploadService() {
        return InnerService.UPLOAD_SERVICE;
    }

    public static LiveDetectApiService getLiveDetectApiService() {
        return InnerService.LIVE_DETECT_API_SERVICE;
    }

    public static HlyApiService getHlyApiService() {
        return InnerService.HLY_API_SERVICE;
    }

    private static class InnerService {
        private static final HlyApiService HLY_API_SERVICE = RetrofitUtil.getApiService(HlyApiService.class, "http://api.example/");
        private static final LiveDetectApiService LIVE_DETECT_API_SERVICE = RetrofitUtil.getApiService(LiveDetectApiService.class, "http://detect.example:11135/");
        /**
         * The two AuthApiService instances share one interface but differ in host, so the target
         * of a call depends on which getter supplied the service.
         */
        private static final AuthApiService SERVICE = RetrofitUtil.getSSLApiService(AuthApiService.class, "https://service.example/");
        private static final AuthApiService UPLOAD_SERVICE = RetrofitUtil.getSSLApiService(AuthApiService.class, "https://files.example:11137/");
    }
}
