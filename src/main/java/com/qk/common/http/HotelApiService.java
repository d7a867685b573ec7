package com.qk.common.http;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 酒店商户接口
 */
public interface HotelApiService {

    /**
     * 酒店未处理订单数
     */
    @POST("Api/GetUnHandleOrderNum")
    Observable<BaseRep<String>> getUnHandleHotelOrderNum(@Body UnHandleHotelOrderNumReq req);
}
