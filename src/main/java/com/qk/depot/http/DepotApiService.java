/*
 * Retrofit interface for depot checks: fetches the check categories and posts the results of the
 * out-of-depot and usual checks, each sent as a request body.
 */
package com.qk.depot.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 车站管理（立库）服务：检查项与复检结果
 */
public interface DepotApiService {
    @POST("Check/GetCheckList")
    Observable<BaseRep<List<GetCheckListRep>>> getCheckList(@Body GetCheckListReq request);

    /**
     * The submit calls return a raw BaseRep, as only the result code and message are read.
     */
    @POST("Check/OutDepotCheck")
    Observable<BaseRep> postOutDepotCheckData(@Body OutDepotCheckDataReq request);

    @POST("Check/UsualCheck")
    Observable<BaseRep> postUsualCheckData(@Body UsualCheckDataReq request);
}
