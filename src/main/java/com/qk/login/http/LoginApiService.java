/*
 * Retrofit interface for the SOS account service, covering login by password, by SMS code or by
 * union ID, plus registration, code sending, user lookup by hly token, area listing and MAC-phone
 * insertion. The three logins and the lookup decode the body straight into UserInfo. The other
 * calls wrap it in BaseRep, and getAreaList carries a list of AreaRep. Each call returns an RxJava
 * Observable that sends its POST only when subscribed.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.UserInfo;
import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApiService {

    /**
     * 密码登录
     */
    @POST("SosUserInfo/SosLogin")
    Observable<UserInfo> userLogin(@Body SosLoginReq sosLoginReq);

    @POST("SosUserInfo/SosLoginVerificationCodeApp")
    Observable<UserInfo> loginByPhoneSMSCode(@Body LoginByPhoneSMSCodeReq req);

    @POST("SosUserInfo/UnionIdLogin")
    Observable<UserInfo> weChatLogin(@Body WeChatLoginReq weChatLoginReq);

    /**
     * 用户注册
     */
    @POST("SosUserInfo/SosUserRegister")
    Observable<BaseRep> sosUserRegister(@Body SosUserRegisterReq sosUserRegisterReq);

    /**
     * 获取验证码
     */
    @POST("UserInfo/SosSendMessage")
    Observable<BaseRep> getValCode(@Body GetValCodeReq getValCodeReq);

    /**
     * 获取用户信息
     */
    @POST("SosUserInfo/getUserInfoByHlyToken")
    Observable<UserInfo> getSosUserInfo(@Body GetSosUserInfoReq getSosUserInfoReq);

    @POST("Area/Select")
    Observable<BaseRep<List<AreaRep>>> getAreaList(@Body AreaReq areaReq);

    @POST("SosMacPhone/Insert")
    Observable<BaseRep> insertSosMacPhone(@Body AddMacReq addMacReq);

}
