/*
 * Retrofit interface for the station-pay endpoints, obtained from
 * DepotRetrofitUtil.getStationPayApiService. Bus entry and order creation both send an
 * InOutStationReq. The order id then goes into a PayWithOrderReq for manual or automatic payment,
 * and only the automatic call returns a typed AutoPayRep.
 */
package com.qk.depot.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StationPayApiService {
    @POST("BusEnter")
    Observable<BaseRep> inStation(@Body InOutStationReq request);

    @POST("MakeOrder")
    Observable<BaseRep<CreateOrderRep>> createOrder(@Body InOutStationReq request);

    /**
     * Raw BaseRep, so unlike autoPayWithOrder no payment detail comes back typed.
     */
    @POST("PaymentOrder")
    Observable<BaseRep> manualPayWithOrder(@Body PayWithOrderReq request);

    @POST("AutoPayOrder")
    Observable<BaseRep<AutoPayRep>> autoPayWithOrder(@Body PayWithOrderReq request);
}
