/*
 * Retrofit interface for the hotel backend. Each method POSTs its request object as the JSON body
 * to a path relative to the base URL and returns an RxJava Observable of the parsed reply.
 */
package com.qk.hotel.http;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HotelApiServices {

    @POST("Hotel/Api/AndroidAuth")
    Observable<HotelAuthResp> getHotelManagerTokenInfo(@Body HotelAuthReq authReq);

    /**
     * Unlike the other paths, this one has no Hotel/ prefix, so it resolves directly under the
     * base URL.
     */
    @POST("Api/AndroidIndex")
    Observable<HotelHomeIndexResp> getHotelHomeIndexInfo(@Body HotelHomeIndexReq indexReq);

    @POST("Hotel/OrderInfo/SelectPre")
    Observable<HotelPreOrderInfoResp> getPreOrderInfo(@Body HotelPreOrderInfoReq infoReq);

    @POST("Hotel/OrderInfo/RefuseCancelPlanOrder")
    Observable<HotelRejectOrderResp> rejectOrder(@Body HotelRejectOrderReq orderReq);

    @POST("Hotel/OrderInfo/MakePreorderRoom")
    Observable<HotelBaseResp> makePreorderRoom(@Body HotelMakePreorderRoomReq roomReq);
}
