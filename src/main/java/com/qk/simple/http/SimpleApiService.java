package com.qk.simple.http;

import com.qk.common.http.BaseRep;
import com.qk.simple.bean.ScenicSpotInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface with one POST call that sends a ScenicSpotReq as the JSON body and emits the
 * wrapped annotation list.
 */
public interface SimpleApiService {

    @POST("Elplate/Api/SelectGeographicAnnotation")
    Observable<BaseRep<List<ScenicSpotInfo>>> SelectGeographicAnnotation(@Body ScenicSpotReq req);



}
