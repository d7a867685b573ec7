/*
 * Builds one shared MsgApiService lazily; the holder class loads on the first getService call.
 */
package com.qk.chat.http;

import com.qk.common.http.RetrofitUtil;

public class MsgRetrofitUtil {


    private static class InnerService {
        private static final MsgApiService SERVICE = RetrofitUtil.getApiService(MsgApiService.class, "https://api.example/");
    }

    public static MsgApiService getService(){
        return InnerService.SERVICE;
    }
}
