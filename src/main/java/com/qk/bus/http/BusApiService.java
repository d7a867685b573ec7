/*
 * Retrofit interface for the bus query API: each call posts a request object as the body and
 * returns an Observable of the server's BaseRep wrapper. A keyword search yields sites and lines,
 * a site yields the lines through it, and a line yields its details and its live buses.
 */
package com.qk.bus.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusApiService {
    /**
     * 按关键字查询站点和线路（dataType 1 为站点，其它为线路）
     */
    @POST("Bus/SearchBusAndSiteInfo")
    Observable<BaseRep<List<SearchBusAndSiteInfoRep>>> searchBusAndSiteInfo(@Body SearchBusAndSiteInfoReq request);

    /**
     * 经过某站点的所有线路
     */
    @POST("Bus/GetLineListBySiteId")
    Observable<BaseRep<List<GetLineListBySiteIdRep>>> getLineListBySiteId(@Body GetLineListBySiteIdReq request);

    /**
     * 线路详情：线路信息和沿途站点
     */
    @POST("Bus/GetLineInfo")
    Observable<BaseRep<GetLineInfoRep>> getLineInfo(@Body GetLineInfoReq request);

    /**
     * 线路上公交车的实时位置
     */
    @POST("Bus/GetBusRealTimeInfo")
    Observable<BaseRep<List<GetBusRealTimeInfoRep>>> getBusRealTimeInfo(@Body GetBusRealTimeInfoReq request);
}
