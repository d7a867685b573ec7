package com.qk.common.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * SaaS商户接口
 */
public interface SaasApiService {

    /**
     * 是否有未处理订单，body: {"Token": 商户令牌}
     */
    @POST("Api/HasUnreadOrder")
    Observable<BaseRep<Boolean>> saasUnread(@Body JsonObject req);
}
