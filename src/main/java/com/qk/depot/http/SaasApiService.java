/*
 * Retrofit interface for the SaaS server, obtained through DepotRetrofitUtil.getSaasApiService.
 * loginSaas returns the Token that the other request bodies carry, so login must come before the
 * other calls. Each method returns an RxJava Observable that sends its POST only when subscribed,
 * with the reply typed as BaseRep.
 */
package com.qk.depot.http;

import com.qk.common.http.BaseRep;
import com.qk.home.http.GetManagerOrganizeRep;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SaasApiService {
    @POST("Api/LoginUser")
    Observable<BaseRep<SaasLoginRep>> loginSaas(@Body SassLoginReq request);

    @POST("Api/GetManagerRelOrganize")
    Observable<BaseRep<List<GetManagerOrganizeRep>>> getProvidersByToken(@Body String Token);

    @POST("Api/ChangeOrganize")
    Observable<BaseRep<String>> switchProvider(@Body SwitchProviderReq request);

    /**
     * Spells out the Carpack/Api/ prefix because this interface's base is the server root.
     */
    @POST("Carpack/Api/UserBindApplication")
    Observable<BaseRep> bindECarCard2(@Body BindBusReq request);

    @POST("Carpack/Api/SearchPlaformUserBus")
    Observable<BaseRep<List<QueryBindBusRep>>> queryBus(@Body QueryBindBusReq request);

    /**
     * Raw BaseRep, so any payload the server returns is left untyped.
     */
    @POST("Api/BindElectronicCard")
    Observable<BaseRep> bindECarCard(@Body BindECarCardReq request);

    /**
     * Each map key becomes a multipart part name and each RequestBody that part's content; the
     * reply payload is typed as a String.
     */
    @Multipart
    @POST("Api/UploadFile")
    Observable<BaseRep<String>> uploadFile(@PartMap() Map<String, RequestBody> maps);
}
