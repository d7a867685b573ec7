/*
 * Lazily builds one shared Retrofit instance for the SOS service. It uses Gson conversion, RxJava2
 * call adapters, and an OkHttp client that logs traffic through Timber.
 */
package com.evlevia.sosjj.mvp.other;

import com.evlevia.sosjj.model.ApiStores;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * SOS 服务的 Retrofit
 */
public class ApiClient {
    private static Retrofit mRetrofitSos;

    /**
     * synchronized keeps two threads from both building a client on the first call; every later
     * call returns the cached instance.
     */
    public static synchronized Retrofit retrofitsos() {
        if (mRetrofitSos == null) {
            // Level BODY makes the interceptor log the headers and full bodies of requests and
            // responses, each line going to Timber at info level.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Timber.i("http response %s", message);
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
            mRetrofitSos = new Retrofit.Builder()
                    .baseUrl(ApiStores.SOSURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return mRetrofitSos;
    }
}
