/*
 * Retrofit declarations for the SaaS endpoints. Each call returns an RxJava Observable that emits
 * the reply wrapped in BaseRep and sends nothing until subscribed.
 */
package com.qk.home.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The community login path has no leading slash, so Retrofit resolves it against the base URL's
 * path instead of the host root.
 */
public interface SaasApiService {

    /**
     * 使用HLY令牌登录SaaS服务
     */
    @POST("/Api/HLYTokenLogin")
    Observable<BaseRep<HlyLoginSaasRep>> hlyLoginSaas(@Body HlyLoginSaasReq hlyLoginSaasReq);

    /**
     * 获取管理用户所拥有的组织
     */
    @POST("/Api/GetManagerRelOrganize")
    Observable<BaseRep<List<GetManagerOrganizeRep>>> getShopList(@Body GetManagerRelOrganizeReq req);

    /**
     * 切换组织
     */
    @POST("/Api/ChangeOrganize")
    Observable<BaseRep<String>> changeOrganize(@Body ChangeOrganizeReq req);

    /**
     * 获取通讯推送服务的登录信息
     */
    @POST("/Api/GetNotifyServerLoginInfo")
    Observable<BaseRep<JsonElement>> socketLoginInfo(@Body JsonObject object);

    /**
     * 登录社区管理平台
     */
    @POST("WisdomCommunity/App/LoginUser")
    Observable<BaseRep<CommunityLoginRep>> loginCommunityManage(@Body CommunityLoginReq req);

}
