/*
 * Retrofit interface for the hly account service. One POST requests a verification code, and the
 * other logs in and returns HlyUserInfo wrapped in BaseRep. Both return RxJava Observables that
 * send only when subscribed.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.HlyUserInfo;
import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HlyLoginApiService {
    /**
     * 获取验证码
     */
    @POST("UserInfo/SendMessage")
    Observable<BaseRep> getValCode(@Body GetValCodeReq getValCodeReq);

    /**
     * 登录接口
     */
    @POST("UserInfo/Login")
    Observable<BaseRep<HlyUserInfo>> login(@Body HlyLoginReq hlyLoginReq);

}
