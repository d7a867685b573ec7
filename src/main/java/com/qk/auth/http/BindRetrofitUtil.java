/*
 * Holds two shared BindApiService instances, one per base host, inside the InnerService holder.
 * The holder is initialized on the first getter call, and both getters return the same instances
 * from then on.
 */
package com.qk.auth.http;

import com.qk.common.http.RetrofitUtil;

public class BindRetrofitUtil {

    public static BindApiService getService() {
        return InnerService.SERVICE;
    }
    public static BindApiService getUploadService() {
        return InnerService.UPLOAD_SERVICE;
    }


    private static class InnerService {
        private static final BindApiService SERVICE = RetrofitUtil.getSSLApiService(BindApiService.class, "https://service.example/");
        private static final BindApiService UPLOAD_SERVICE = RetrofitUtil.getSSLApiService(BindApiService.class, "https://files.example:11137/");
    }
}
