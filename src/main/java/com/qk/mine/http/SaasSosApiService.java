/*
 * Declares the Retrofit POST endpoint that sends a ShareImgInfoReq and emits a BaseRep wrapping
 * the list of share-image layouts.
 */
package com.qk.mine.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SaasSosApiService {
    @POST("PromotePicture/Select")
    Observable<BaseRep<List<ShareImgInfoRep>>> getSharedImgInfo(@Body ShareImgInfoReq req);
}
