package com.qk.common.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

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
     * 证书不做校验的 https 接口（服务器用的是自签名证书）
     */
    public static <T> T getSSLApiService(Class<T> klazz, String baseUrl) {
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        OkHttpClient.Builder builder = builder();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            Timber.e(e);
        }
        return create(klazz, baseUrl, builder);
    }

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(message -> Timber.i("http response %s", message))
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true);
    }

    private static <T> T create(Class<T> klazz, String baseUrl, OkHttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(klazz);
    }
}
