/*
 * Both methods POST to the same path and are told apart only by their body types. Each reply is a
 * BaseRep wrapping a list of station records.
 */
package com.qk.http;

import com.qk.common.http.BaseRep;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 出行助手接口(公共自行车、停车场)。请求体里的 action 决定查询哪一类站点。
 */
public interface RdApiService {

    @POST("RdHelper/Query")
    Observable<BaseRep<List<GetBikeInfoRep>>> getBikeInfo(@Body GetBikeInfoReq req);

    @POST("RdHelper/Query")
    Observable<BaseRep<List<GetParkInfoRep>>> getParkInfo(@Body GetParkInfoReq req);
}
