/*
 * Builds Retrofit interfaces with a Gson converter, RxJava2 call adapter and full body logging.
 * Each call creates a new OkHttpClient and Retrofit, so callers cache the result, as
 * HlyRetrofitUtil does.
 */
package com.qk.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * 统一创建 Retrofit 接口：Gson 转换、RxJava2 适配、打印请求日志
 */
public class RetrofitUtil {

    public static <T> T getApiService(Class<T> klazz, String baseUrl) {
        return create(klazz, baseUrl, builder());
    }

    /**
     * https 接口：证书和主机名按系统默认校验
     */
    public static <T> T getSSLApiService(Class<T> klazz, String baseUrl) {
        // Identical to getApiService: https uses OkHttp's default certificate and hostname checks.
        return getApiService(klazz, baseUrl);
    }

    private static OkHttpClient.Builder builder() {
        // BODY level logs headers and full bodies through Timber; connects time out after 15
        // seconds and reads after 30.
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(message -> Timber.i("http response %s", message))
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true);
    }

    private static <T> T create(Class<T> klazz, String baseUrl, OkHttpClient.Builder builder) {
        // baseUrl must end in "/", or Retrofit throws IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(klazz);
    }
}
