/*
 * Builds a Retrofit client for the annotation API from scratch on each getService call. The client
 * is an OkHttp client with a 20-second connect timeout and full body logging, plus Gson conversion
 * and RxJava 2 call adaptation, bound to a fixed base address.
 */
package com.qk.simple.http;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class SimpleRetrofitUtil {
    /**
     * Nothing is cached: each call creates a new Retrofit instance, OkHttpClient and proxy, so
     * reuse comes only from callers keeping the returned service.
     */
    public static SimpleApiService getService() {
        return InnerService.getService(SimpleApiService.class,"http://service-b.example/");
    }

    private static class InnerService {
        /**
         * The class parameter accepts any subtype, and Retrofit creates the proxy for exactly the
         * class passed in.
         */
        private static SimpleApiService getService(Class<? extends SimpleApiService> service,
                                                       String baseUrl) {
         Log.d("devlog", "baseUrl==" + baseUrl);
            return new Retrofit.Builder().client(new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .addInterceptor(
                            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                                // At level BODY, headers and full request and response bodies are
                                // logged, and each line goes to both Timber and the Android log
                                // under tag devlog.
                                @Override
                                public void log(String message) {
                                    Timber.i("http response %s", message);
                                    Log.d("devlog",message);
                                }
                            }).setLevel(HttpLoggingInterceptor.Level.BODY)).build()).baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                    .create(service);
        }
    }
}
