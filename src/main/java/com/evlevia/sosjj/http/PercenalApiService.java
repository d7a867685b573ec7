/*
 * Declares the calls served by PercenalRetrofitUtil.getSosService, whose Gson converter parses
 * each reply into the declared model. Every method sends a RequestBody the caller has already
 * built, and its @Headers Content-Type replaces that body's own media type.
 */
package com.evlevia.sosjj.http;

import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.model.SystemResource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * updateUser's path starts with a slash, so Retrofit resolves it from the host root rather than
 * below the base URL's path; with the path-less base URL in PercenalRetrofitUtil both resolve
 * alike.
 */
public interface PercenalApiService {

    /**
     * 获取系统资源
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SystemResource/Select")
    Observable<SystemResource> selectSystemResource(@Body RequestBody body);

    /**
     * 签到
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SignIn/Insert")
    Observable<CommonResult> insertSignIn(@Body RequestBody body);

    /**
     * 查询签到
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SignIn/IsSignInToDay")
    Observable<CommonResult> selectIsSignInToDay(@Body RequestBody body);

    /**
     * 更新个人信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/SosUserInfo/Update")
    Observable<CommonResult> updateUser(@Body RequestBody body);

    /**
     * 更新头像
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosUserInfo/SosUpdateHeadImage")
    Observable<CommonResult> sosUpdateHeadImage(@Body RequestBody body);

}
