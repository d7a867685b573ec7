/*
 * Lazily creates one shared LocateService the first time getService loads the nested holder class,
 * which the JVM initializes once.
 */
package com.qk.simple.locate;

import com.qk.common.http.RetrofitUtil;

public class LocatRetrofitUtil {
  public static LocateService getService() {
    return InnerService.SERVICE;
  }

  private static class InnerService {
    private static final LocateService SERVICE = RetrofitUtil.getApiService(LocateService.class,
        "http://service-c.example/");
  }
}
