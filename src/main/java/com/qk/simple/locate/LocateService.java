package com.qk.simple.locate;

import com.evlevia.sosjj.model.OSSBaseReq;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 城市选择接口
 */
public interface LocateService {
    //开通服务的城市列表(按省分组)
    @POST("AreaFilter/SelectCityList")
    Observable<CityListRep> getCityList(@Body OSSBaseReq req);
}
