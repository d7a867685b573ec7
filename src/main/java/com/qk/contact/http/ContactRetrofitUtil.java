/*
 * Hands out one shared ContactApiService, built by RetrofitUtil for the contact base address when
 * getService is first called.
 */
package com.qk.contact.http;

import com.qk.common.http.RetrofitUtil;

public class ContactRetrofitUtil {

    public static ContactApiService getService() {
        // The JVM initializes InnerService only on first access, so the service is created once,
        // lazily.
        return InnerService.SERVICE;
    }

    private static class InnerService {
        private static final ContactApiService SERVICE = RetrofitUtil.getApiService(
                ContactApiService.class
                ,"http://contact-api.example/");
    }

}
