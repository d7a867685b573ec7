/*
 * Retrofit endpoints that take the full URL on each call and return the raw ResponseBody, so
 * parsing is left to callers; SUCCESS is a string constant.
 */
package com.qk.common.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    String SUCCESS = "200";


    @GET
    Call<ResponseBody> executeGet(
            @Url String url);

    //请求方式为post的请求
    @FormUrlEncoded
    @POST
    Call<ResponseBody> executePost(
            @Url String url,
            @FieldMap Map<String, String> maps);



    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url, @HeaderMap() Map<String, String> headers);

}
