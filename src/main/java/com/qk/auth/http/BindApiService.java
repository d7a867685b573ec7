/*
 * Retrofit endpoints for the phone-binding flow: request an SMS code, then submit a BindPhoneReq,
 * each emitting a BaseRep. The code path is the same one AuthApiService.getValCode uses.
 */
package com.qk.auth.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BindApiService {
    //获取短信验证码
    @POST("UserInfo/SosSendMessage")
    Observable<BaseRep> getValCode(@Body com.qk.login.http.GetValCodeReq getValCodeReq);
    //绑定手机
    @POST("SosUserInfo/SosLoginVerificationCode")
    Observable<BaseRep> bindPhone(@Body BindPhoneReq bindPhoneReq);
}
