package com.qk.cfg.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 客户相关接口
 */

public interface ConfigApiService {

    /**
     * 请求自定义APP配置结果
     */
    @POST("AppConfig/SelectApp")
    Observable<BaseRep<AppBackendCfg>> getAppCustomConfig(@Body AppCustomCfgReq req);

    /**
     * 请求自定义部分图片配置结果
     */
    @POST("SowingPic/AndroidSelect")
    Observable<BaseRep<List<AppPictureCfgRep>>> getAppPartPictureCfg(@Body AppPictureCfgReq req);

}
