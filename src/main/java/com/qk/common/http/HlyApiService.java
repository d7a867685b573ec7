package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 平台接口：平台信息、商户管理授权、系统消息、推广人
 */
public interface HlyApiService {

    /**
     * 平台信息(已注册人数等)
     */
    @POST("PlatInfo/Select")
    Observable<BaseRep<HlyPlatInfoRep>> hlyPlatInfo();

    /**
     * 餐饮管理系统授权
     */
    @POST("ManageAuth/FoodManageAuth")
    Observable<BaseRep<FoodMgAuthRep>> foodManageAuth(@Body MerchantManageAuthReq req);

    /**
     * 商户管理系统授权(按系统类型)
     */
    @POST("ManageAuth/ManageAuth")
    Observable<BaseRep<JsonElement>> manageAuth(@Body MerchantManageAuthReq req);

    /**
     * 商城管理登录
     */
    @POST("ManageAuth/ShoppingMgLogin")
    Observable<BaseRep<JsonElement>> shoppingMgLogin(@Body ShoppingMgLoginReq req);

    /**
     * 系统消息列表
     */
    @POST("SysMsg/Select")
    Observable<BaseRep<List<GetSysMsgRep>>> getSysMsg(@Body GetSysMsgReq req);

    /**
     * 系统消息全部已读
     */
    @POST("SysMsg/Read")
    Observable<BaseRep> sysMsgRead(@Body OSSBaseReq req);

    /**
     * 填写推广人
     */
    @POST("UserInfo/PutSpreadId")
    Observable<BaseRep> putSpreadId(@Body PutSpreadIdReq req);

    /**
     * 查询推广人
     */
    @POST("UserInfo/GetSpreadId")
    Observable<BaseRep<String>> getSpreadId(@Body GetSpreadIdReq req);

    /**
     * 商户未处理订单数，url为各商户系统的接口路径
     */
    @POST
    Observable<BaseRep<String>> getMerchantUnreadNum(@Url String url, @Body MerchantUnreadNumReq req);
}
