/*
 * Gives payment code the shared HlyApiService by delegating to PercenalRetrofitUtil, and keeps no
 * state of its own.
 */
package com.qk.pay.http;

import com.evlevia.sosjj.http.HlyApiService;
import com.evlevia.sosjj.http.PercenalRetrofitUtil;

/**
 * 支付接口：支付与钱包、金币查询同在支付服务器(PercenalRetrofitUtil 的 HlyApiService)上
 */
public class PayRetrofitUtil {

    public static HlyApiService getHlyApiService() {
        return PercenalRetrofitUtil.getHlyService();
    }
}
