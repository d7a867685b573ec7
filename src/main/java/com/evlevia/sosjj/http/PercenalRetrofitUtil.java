/*
 * Supplies two process-wide service instances through a nested holder class. The first call to
 * either getter loads InnerService, whose static initializer builds both services once; later
 * calls return the same objects. The SOS service gets a logging OkHttp client, a Gson converter
 * and an RxJava2 call adapter, while the HlyApiService one is delegated to
 * RetrofitUtil.getApiService.
 */
package com.evlevia.sosjj.http;

import com.qk.common.http.RetrofitUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class PercenalRetrofitUtil {

    public static PercenalApiService getSosService(){
        return InnerService.SOS_SERVICE;
    }

    public static HlyApiService getHlyService(){
        return InnerService.HLY_SERVICE;
    }

    private static class InnerService{
        private final static PercenalApiService SOS_SERVICE = getSosService(PercenalApiService.class, "https://sos.api.example/");
        private final static HlyApiService HLY_SERVICE = getHlyService(HlyApiService.class, "https://pay.api.example/");

        /**
         * Called from the SOS_SERVICE initializer; this two-argument overload is separate from the
         * outer no-argument getter, which only reads the field.
         */
        private static PercenalApiService getSosService(Class<? extends PercenalApiService> clazz, String baseUrl){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
                        @Override
                        public void log(String message) {
                            // At BODY level, headers and full bodies of requests and responses
                            // reach this logger line by line.
                            Timber.i("http response %s", message);
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                            .build())
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();


            return retrofit.create(clazz);
        }

        private static HlyApiService getHlyService(Class<? extends HlyApiService> clazz, String baseUrl){
            return RetrofitUtil.getApiService(clazz, baseUrl);
        }
    }
}
